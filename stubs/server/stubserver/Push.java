/*
 * Part of the stub server (see StubServer): the push backend. It registers an app for the messages of
 * one or more sender ids (GCM's rule: a sender id is a project number) and keeps each registration.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Push {

    /** The app and sender ids of each registration id issued. */
    private static final Map<String, String> registrations = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.post("/push/register", false, r -> {
            String senders = r.fields.getOrDefault("sender", "").trim();
            String app = r.fields.getOrDefault("app", "").trim();
            if (!senders.matches("\\d+(,\\d+)*")) {
                return StubServer.Reply.json(400, StubServer.error("INVALID_SENDER"));
            }
            if (app.isEmpty()) {
                return StubServer.Reply.json(400, StubServer.error("INVALID_PARAMETERS"));
            }
            String registrationId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
            registrations.put(registrationId, app + " " + senders);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("registration_id", registrationId);
            return body;
        });
    }
}
