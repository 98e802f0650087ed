/*
 * Part of the stub server (see StubServer): the hospital directory. Its primary data (locations,
 * types, search suggestions), the hospital list filtered by location, type and ownership or searched
 * by name, a page at a time, one hospital with all its tab data, and the reviews posted to it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Hospitals {

    static final int PER_PAGE = 10;
    static final int MAX_ATTACHMENT_BYTES = 2 * 1024 * 1024;

    private static final Map<String, List<Map<String, Object>>> reviewsByHospital = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.get("/images/hospitals-placeholder\\.png", false, r -> new StubServer.Reply(200, "image/png",
                Files.readAllBytes(new File(server.dataDir, "hospitals-placeholder.png").toPath())));
        server.get("/api/hospital-data", true, r -> {
            JsonObject all = server.data("hospitals.json").getAsJsonObject();
            JsonArray suggestions = new JsonArray();
            for (JsonElement type : all.getAsJsonArray("types")) {
                suggestions.add(suggestion(type.getAsJsonObject(), pageUrl(r, "type", type)));
            }
            for (JsonElement hospital : all.getAsJsonArray("hospitals")) {
                suggestions.add(suggestion(hospital.getAsJsonObject(), pageUrl(r, "hospital", hospital)));
            }
            JsonObject data = new JsonObject();
            data.add("locations", all.getAsJsonArray("locations"));
            data.add("type_list", all.getAsJsonArray("types"));
            data.add("search_suggestion", suggestions);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return body;
        });
        server.get("/api/hospital", true, r -> {
            JsonObject all = server.data("hospitals.json").getAsJsonObject();
            String name = r.query.getOrDefault("name", "").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : all.getAsJsonArray("hospitals")) {
                JsonObject hospital = element.getAsJsonObject();
                if (matches(r.query.get("location"), hospital.get("location").getAsString())
                        && (isAny(r.query.get("type")) || hospital.getAsJsonArray("types").contains(new JsonPrimitive(r.query.get("type"))))
                        && matches(r.query.get("owner"), hospital.get("ownership").getAsString())
                        && hospital.get("name").getAsString().toLowerCase().contains(name)) {
                    found.add(hospital);
                }
            }
            int page = Math.max(1, r.intQuery("page", 1));
            JsonArray rows = new JsonArray();
            for (JsonObject hospital : StubServer.page(found, page, PER_PAGE)) {
                JsonObject row = new JsonObject();
                row.add("id", hospital.get("id"));
                row.add("name", hospital.get("name"));
                row.add("address", hospital.get("address"));
                row.add("contact_no", hospital.get("phone"));
                row.addProperty("image", imageUrl(r));
                row.add("types", section(names(all, "types", hospital.getAsJsonArray("types"))));
                rows.add(row);
            }
            Map<String, Object> pagination = new LinkedHashMap<>();
            pagination.put("total", found.size());
            pagination.put("count", rows.size());
            pagination.put("per_page", PER_PAGE);
            pagination.put("current_page", page);
            pagination.put("total_pages", (found.size() + PER_PAGE - 1) / PER_PAGE);
            JsonObject meta = new JsonObject();
            meta.add("pagination", server.gson.toJsonTree(pagination));
            meta.add("locations", withAll("all", "All locations", all.getAsJsonArray("locations")));
            meta.add("type_list", withAll("", "All types", all.getAsJsonArray("types")));
            meta.add("ownership_list", withAll("all", "All ownerships", all.getAsJsonArray("ownerships")));
            JsonObject body = new JsonObject();
            body.add("data", rows);
            body.add("meta", meta);
            return body;
        });
        server.get("/api/hospital/(\\d+)", true, r -> {
            JsonObject all = server.data("hospitals.json").getAsJsonObject();
            JsonObject hospital = find(all, r.group(1));
            if (hospital == null) {
                return StubServer.Reply.json(404, StubServer.error("no such hospital"));
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "name", "address", "phone", "email", "website", "start_of_operation"}) {
                data.add(key, hospital.get(key));
            }
            data.add("ownership", names(all, "ownerships", single(hospital.get("ownership"))).get(0).getAsJsonObject().get("name"));
            data.addProperty("share_url", pageUrl(r, "hospital", hospital));
            data.addProperty("thumb_url", imageUrl(r));
            data.add("types", section(names(all, "types", hospital.getAsJsonArray("types"))));
            for (String key : new String[]{"departments", "medical_procedures", "reproductive_healths", "immunizations", "special_services"}) {
                JsonArray items = new JsonArray();
                for (JsonElement item : hospital.getAsJsonArray(key)) {
                    JsonObject named = new JsonObject();
                    named.add("name", item);
                    items.add(named);
                }
                data.add(key, section(items));
            }
            JsonArray doctors = hospital.getAsJsonArray("doctors").deepCopy();
            for (JsonElement doctor : doctors) {
                // The doctors directory serves each doctor's avatar.
                doctor.getAsJsonObject().addProperty("avatar", r.baseUrl() + "/api/doctor/" + doctor.getAsJsonObject().get("id").getAsString() + "/avatar.png");
            }
            data.add("doctors", section(doctors));
            data.add("reviews", section(server.gson.toJsonTree(reviewsByHospital.getOrDefault(r.group(1), new ArrayList<>()))));
            JsonObject body = new JsonObject();
            body.add("data", data);
            return body;
        });
        server.post("/api/hospital/(\\d+)/review", true, r -> {
            if (find(server.data("hospitals.json").getAsJsonObject(), r.group(1)) == null) {
                return StubServer.Reply.json(404, StubServer.error("no such hospital"));
            }
            String comment = r.fields.getOrDefault("comment", "").trim();
            double rating;
            try {
                rating = Double.parseDouble(r.fields.getOrDefault("review", ""));
            } catch (NumberFormatException e) {
                rating = -1;
            }
            byte[] attachment = r.fileParts.get("attachment");
            if (comment.isEmpty() || rating < 0 || rating > 5
                    || (attachment != null && attachment.length > MAX_ATTACHMENT_BYTES)) {
                return StubServer.Reply.json(422, StubServer.error("a comment, a rating of 0 to 5 and a file under 2 MB are required"));
            }
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("user", Accounts.user(r).get("name"));
            review.put("comment", comment);
            review.put("review", rating);
            if (attachment != null) {
                review.put("attachment", server.storeFile(r, r.fileNames.get("attachment"), attachment));
            }
            reviewsByHospital.computeIfAbsent(r.group(1), k -> new CopyOnWriteArrayList<>()).add(review);
            return null;
        });
    }

    /** "all", "" and an absent value mean any. */
    private static boolean isAny(String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase("all");
    }

    private static boolean matches(String wanted, String value) {
        return isAny(wanted) || wanted.equals(value);
    }

    private static JsonObject find(JsonObject all, String id) {
        for (JsonElement hospital : all.getAsJsonArray("hospitals")) {
            if (hospital.getAsJsonObject().get("id").getAsString().equals(id)) {
                return hospital.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray single(JsonElement id) {
        JsonArray ids = new JsonArray();
        ids.add(id);
        return ids;
    }

    /** The {id, name} entries of a top-level list whose ids are given, in the order given. */
    private static JsonArray names(JsonObject all, String list, JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement entry : all.getAsJsonArray(list)) {
                if (entry.getAsJsonObject().get("id").equals(id)) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    private static JsonArray withAll(String id, String name, JsonArray list) {
        JsonObject any = new JsonObject();
        any.addProperty("id", id);
        any.addProperty("name", name);
        JsonArray result = new JsonArray();
        result.add(any);
        result.addAll(list);
        return result;
    }

    private static JsonObject section(JsonElement items) {
        JsonObject section = new JsonObject();
        section.add("data", items);
        return section;
    }

    private static JsonObject suggestion(JsonObject entry, String url) {
        JsonObject suggestion = new JsonObject();
        suggestion.add("id", entry.get("id"));
        suggestion.add("name", entry.get("name"));
        suggestion.addProperty("url", url);
        return suggestion;
    }

    /** The public page of a hospital or a type, as the share link and the search suggestions give it. */
    private static String pageUrl(StubServer.Request r, String kind, JsonElement entry) {
        return r.baseUrl() + "/hospital-directory/" + kind + "/" + entry.getAsJsonObject().get("id").getAsString();
    }

    private static String imageUrl(StubServer.Request r) {
        return r.baseUrl() + "/images/hospitals-placeholder.png";
    }
}
