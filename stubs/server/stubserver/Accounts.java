/*
 * Part of the stub server (see StubServer): sign-up, tokens, the user's profile and settings.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Accounts {

    static final long TOKEN_LIFETIME_SECONDS = 3600;

    private static final Map<String, Long> accessTokenExpiry = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> usersByAccessToken = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> usersByRefreshToken = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> usersByEmail = new ConcurrentHashMap<>();

    static boolean isValidAccessToken(String token) {
        Long expiry = token == null ? null : accessTokenExpiry.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    /** The signed-up user whose access token the request carries. */
    static Map<String, Object> user(StubServer.Request request) {
        return usersByAccessToken.get(request.bearerToken());
    }

    static void register(StubServer server) {
        server.post("/api/register", false, r -> {
            String email = r.fields.getOrDefault("email", "").trim();
            String name = r.fields.getOrDefault("name", "").trim();
            if (email.isEmpty() || name.isEmpty()) {
                return StubServer.Reply.json(422, StubServer.error("name and email are required"));
            }
            Map<String, Object> user = usersByEmail.computeIfAbsent(email.toLowerCase(), e -> newUser(name, email));
            user.put("name", name);
            return issueTokens(user, UUID.randomUUID().toString());
        });
        server.post("/api/token", false, r -> {
            Map<String, Object> user = usersByRefreshToken.remove(r.fields.getOrDefault("refresh_token", ""));
            if (user == null || !"refresh_token".equals(r.fields.get("grant_type"))) {
                return StubServer.Reply.json(401, StubServer.error("invalid refresh token"));
            }
            return issueTokens(user, UUID.randomUUID().toString());
        });
        server.get("/api/user", true, r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", user(r));
            body.put("meta", server.data("profile-meta.json"));
            return body;
        });
        server.post("/api/user/profile", true, r -> {
            Map<String, Object> user = user(r);
            for (Map.Entry<String, String> field : r.fields.entrySet()) {
                saveProfileField(user, field.getKey(), field.getValue());
            }
            String division = r.fields.getOrDefault("division", "");
            if (!division.isEmpty()) {
                user.put("address", r.fields.getOrDefault("country", "Bangladesh") + ";" + division + ";"
                        + r.fields.getOrDefault("district", "") + ";" + r.fields.getOrDefault("upazila", ""));
            } else if (!r.fields.getOrDefault("country", "").isEmpty()) {
                user.put("address", r.fields.get("country"));
            }
            if (r.fileParts.containsKey("profile_pic")) {
                user.put("profile_pic_url", server.storeFile(r, r.fileNames.get("profile_pic"), r.fileParts.get("profile_pic")));
            }
            return null;
        });
        server.post("/api/user/picture", true, r -> {
            if (!r.fileParts.containsKey("profile_pic")) {
                return StubServer.Reply.json(422, StubServer.error("profile_pic is required"));
            }
            user(r).put("profile_pic_url", server.storeFile(r, r.fileNames.get("profile_pic"), r.fileParts.get("profile_pic")));
            return null;
        });
        server.post("/api/user/picture-url", true, r -> {
            saveProfileField(user(r), "profile_pic_url", r.fields.getOrDefault("profile_pic_url", ""));
            return null;
        });
        server.post("/api/user/name", true, r -> {
            saveProfileField(user(r), "name", r.fields.getOrDefault("name", "").trim());
            JsonObject body = new JsonObject();
            body.addProperty("name", (String) user(r).get("name"));
            return body;
        });
        server.get("/api/settings", true, r -> {
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("key", "notification");
            setting.put("value", user(r).get("notification"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", new Object[]{setting});
            return body;
        });
        server.post("/api/settings/notification", true, r -> {
            String value = r.fields.getOrDefault("value", "");
            if (!value.equalsIgnoreCase("ON") && !value.equalsIgnoreCase("OFF")) {
                return StubServer.Reply.json(422, StubServer.error("value is ON or OFF"));
            }
            user(r).put("notification", value.toUpperCase());
            return null;
        });
    }

    private static Map<String, Object> newUser(String name, String email) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("notification", "ON");
        return user;
    }

    /** Stores one posted profile value; a blank value leaves the stored one alone. */
    private static void saveProfileField(Map<String, Object> user, String key, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        if (key.startsWith("height[")) {
            @SuppressWarnings("unchecked")
            Map<String, String> height = (Map<String, String>) user.computeIfAbsent("height", k -> new LinkedHashMap<String, String>());
            height.put(key.substring(7, key.length() - 1), value);
        } else {
            user.put(key.replace("[value]", ""), value);
        }
    }

    private static Map<String, Object> issueTokens(Map<String, Object> user, String refreshToken) {
        String accessToken = UUID.randomUUID().toString();
        accessTokenExpiry.put(accessToken, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        usersByAccessToken.put(accessToken, user);
        usersByRefreshToken.put(refreshToken, user);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", accessToken);
        body.put("token_type", "Bearer");
        body.put("refresh_token", refreshToken);
        body.put("expires_in", TOKEN_LIFETIME_SECONDS);
        return body;
    }
}
