/*
 * Part of the stub server (see StubServer): the knowledge base's details of one symptom or disease,
 * with the sections the request's include parameter names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Knowledge {

    static void register(StubServer server) {
        server.get("/api/(symptom|disease)/([^/]+)/?", true, r -> {
            JsonObject record = null;
            for (JsonElement element : server.data("kdb-" + r.group(1) + "s.json").getAsJsonArray()) {
                if (element.getAsJsonObject().get("id").getAsString().equals(r.group(2))) {
                    record = element.getAsJsonObject();
                }
            }
            if (record == null) {
                return StubServer.Reply.json(404, StubServer.error("no such " + r.group(1)));
            }
            JsonObject data = new JsonObject();
            data.add("id", record.get("id"));
            data.add("name", record.get("name"));
            // Each included section is sent, as {"data": []} when the record has none.
            for (String section : r.query.getOrDefault("include", "").split(",")) {
                if (section.trim().isEmpty()) {
                    continue;
                }
                JsonObject included = record.has(section) ? record.getAsJsonObject(section).deepCopy() : empty();
                if (section.equals("specilistDoctors")) {
                    for (JsonElement doctor : included.getAsJsonArray("data")) {
                        doctor.getAsJsonObject().addProperty("avatar_url", r.baseUrl() + "/api/doctor/"
                                + doctor.getAsJsonObject().get("id").getAsString() + "/avatar.png");
                    }
                }
                data.add(section, included);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", data);
            return body;
        });
    }

    private static JsonObject empty() {
        JsonObject section = new JsonObject();
        section.add("data", new JsonArray());
        return section;
    }
}
