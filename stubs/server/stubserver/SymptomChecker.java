/*
 * Part of the stub server (see StubServer): the symptom checker. Symptoms of a body region for a
 * gender, the related symptoms asked about next, the diseases that match a set of symptoms (with
 * their weight in percent), the doctors for a set of diseases (paged) and the articles of a disease.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SymptomChecker {

    static final int DOCTORS_PER_PAGE = 10;

    static void register(StubServer server) {
        server.get("/api/symptom-checker/symptoms", true, r -> {
            String gender = r.query.getOrDefault("gender", "");
            int region = r.intQuery("region", 0);
            List<Object> found = new ArrayList<>();
            for (JsonElement symptom : server.data("sc-symptoms.json").getAsJsonArray()) {
                JsonObject s = symptom.getAsJsonObject();
                if (forGender(s, gender) && s.getAsJsonArray("regions").contains(new JsonPrimitive(region))) {
                    found.add(symptom(s));
                }
            }
            return data(found);
        });
        server.get("/api/symptom-checker/symptoms/([^/]+)/related", true, r -> {
            JsonArray symptoms = server.data("sc-symptoms.json").getAsJsonArray();
            JsonObject asked = byId(symptoms, r.group(1));
            if (asked == null) {
                return StubServer.Reply.json(404, StubServer.error("no such symptom"));
            }
            List<Object> found = new ArrayList<>();
            for (JsonElement id : asked.getAsJsonArray("related")) {
                found.add(symptom(byId(symptoms, id.getAsString())));
            }
            return data(found);
        });
        server.get("/api/symptom-checker/diseases", true, r -> {
            List<String> symptomIds = ids(r.query.get("symptoms"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement disease : server.data("sc-diseases.json").getAsJsonArray()) {
                JsonObject d = disease.getAsJsonObject();
                double weight = 0;
                for (Map.Entry<String, JsonElement> symptom : d.getAsJsonObject("symptoms").entrySet()) {
                    if (symptomIds.contains(symptom.getKey())) {
                        weight += symptom.getValue().getAsDouble();
                    }
                }
                if (weight > 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", d.get("id").getAsString());
                    item.put("name", d.get("name").getAsString());
                    item.put("weight", String.valueOf(weight));
                    found.add(item);
                }
            }
            found.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("weight")), Double.parseDouble((String) a.get("weight"))));
            return data(found);
        });
        // The doctors of the diseases' specialities, from the doctors directory's data.
        server.get("/api/symptom-checker/doctors", true, r -> {
            List<String> diseaseIds = ids(r.query.get("diseases"));
            List<String> specialities = new ArrayList<>();
            for (JsonElement disease : server.data("sc-diseases.json").getAsJsonArray()) {
                if (diseaseIds.contains(disease.getAsJsonObject().get("id").getAsString())) {
                    disease.getAsJsonObject().getAsJsonArray("specialities").forEach(name -> specialities.add(name.getAsString()));
                }
            }
            Map<String, String> specialityNames = new LinkedHashMap<>();
            for (JsonElement speciality : server.data("doctors-primary.json").getAsJsonObject().getAsJsonArray("specialities")) {
                specialityNames.put(speciality.getAsJsonObject().get("id").getAsString(), speciality.getAsJsonObject().get("name").getAsString());
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (JsonElement element : server.data("doctors.json").getAsJsonArray()) {
                JsonObject doctor = element.getAsJsonObject();
                String speciality = specialityNames.get(doctor.get("speciality").getAsString());
                if (specialities.contains(speciality)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", doctor.get("id").getAsString());
                    item.put("name", doctor.get("name").getAsString());
                    item.put("speciality", speciality);
                    item.put("degrees", doctor.get("degrees").getAsString());
                    item.put("avatar", r.baseUrl() + "/api/doctor/" + doctor.get("id").getAsString() + "/avatar.png");
                    found.add(item);
                }
            }
            return data(StubServer.page(found, r.intQuery("page", 1), DOCTORS_PER_PAGE));
        });
        server.get("/api/symptom-checker/diseases/([^/]+)/articles", true, r -> {
            JsonObject disease = byId(server.data("sc-diseases.json").getAsJsonArray(), r.group(1));
            if (disease == null) {
                return StubServer.Reply.json(404, StubServer.error("no such disease"));
            }
            JsonObject body = new JsonObject();
            body.add("data", disease.getAsJsonArray("articles"));
            return body;
        });
    }

    /** A symptom as the app reads it, without the checker's own keys. */
    private static JsonObject symptom(JsonObject stored) {
        JsonObject s = stored.deepCopy();
        s.remove("gender");
        s.remove("regions");
        s.remove("related");
        s.addProperty("slug", s.get("name").getAsString().toLowerCase().replace(' ', '-'));
        return s;
    }

    private static boolean forGender(JsonObject item, String gender) {
        String of = item.get("gender").getAsString();
        return of.equals("both") || of.equalsIgnoreCase(gender);
    }

    /** The ids of a comma-separated list such as "3,7," or "5, 7, 8". */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> data(Object list) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", list);
        return body;
    }
}
