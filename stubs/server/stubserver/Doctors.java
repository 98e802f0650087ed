/*
 * Part of the stub server (see StubServer): the doctors directory. Specialities, locations and
 * doctors come from stubs/data/doctors*.json; lists are filtered and paged, one doctor is served
 * with its chambers and schedule, avatar and visiting card are drawn as plain images, and posted
 * reviews are kept in memory under their doctor.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Doctors {

    static final int PER_PAGE = 10;
    /** Attachments above this size are refused with 422, which the app shows as "file too big". */
    static final int MAX_ATTACHMENT_BYTES = 2 * 1024 * 1024;

    private static final Map<String, List<Map<String, Object>>> reviewsByDoctor = new ConcurrentHashMap<>();

    static void register(StubServer server) throws IOException {
        JsonObject primary = server.data("doctors-primary.json").getAsJsonObject();
        Map<String, String> specialityNames = names(primary.getAsJsonArray("specialities"));
        Map<String, JsonObject> doctors = new LinkedHashMap<>();
        for (JsonElement doctor : server.data("doctors.json").getAsJsonArray()) {
            doctors.put(doctor.getAsJsonObject().get("id").getAsString(), doctor.getAsJsonObject());
        }

        server.get("/api/doctor/primary", true, r -> wrap(primary));
        // Browsing by speciality (and location) and the search screen's filters and name search
        // share one filter: a missing or "all" value matches every doctor.
        StubServer.Handler list = r -> {
            List<Object> found = new ArrayList<>();
            String name = r.query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
            for (JsonObject doctor : doctors.values()) {
                if (matches(doctor, "location", r.query.get("location")) && matches(doctor, "speciality", r.query.get("speciality"))
                        && doctor.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                    found.add(summary(r, doctor, specialityNames));
                }
            }
            return wrap(StubServer.page(found, r.intQuery("page", 1), PER_PAGE));
        };
        server.get("/api/doctor", true, list);
        server.get("/api/doctor/search", true, list);
        server.get("/api/doctor/(\\d+)", true, r -> {
            JsonObject doctor = doctors.get(r.group(1));
            return doctor == null ? StubServer.Reply.json(404, StubServer.error("no such doctor")) : wrap(details(r, doctor, specialityNames));
        });
        server.get("/api/doctor/(\\d+)/(avatar|card)\\.png", false, r -> {
            JsonObject doctor = doctors.get(r.group(1));
            if (doctor == null) {
                return StubServer.Reply.json(404, StubServer.error("no such doctor"));
            }
            boolean card = r.group(2).equals("card");
            return new StubServer.Reply(200, "image/png", image(card ? 350 : 96, card ? 200 : 96, Integer.parseInt(r.group(1)) * 47 + (card ? 180 : 0)));
        });
        server.post("/api/doctor/(\\d+)/review", true, r -> {
            if (!doctors.containsKey(r.group(1))) {
                return StubServer.Reply.json(404, StubServer.error("no such doctor"));
            }
            byte[] file = r.fileParts.get("attachment");
            if (r.fields.getOrDefault("comment", "").trim().isEmpty() || (file != null && file.length > MAX_ATTACHMENT_BYTES)) {
                return StubServer.Reply.json(422, StubServer.error("a comment is required and the file may hold at most 2 MB"));
            }
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("comment", r.fields.get("comment"));
            review.put("review", r.fields.getOrDefault("review", "0"));
            review.put("user", Accounts.user(r).get("name"));
            if (file != null) {
                review.put("attachment", server.storeFile(r, r.fileNames.get("attachment"), file));
            }
            reviewsByDoctor.computeIfAbsent(r.group(1), k -> new CopyOnWriteArrayList<>()).add(review);
            return null;
        });
        server.get("/api/doctor/(\\d+)/review", true, r -> wrap(reviewsByDoctor.getOrDefault(r.group(1), new ArrayList<>())));
    }

    private static Map<String, String> names(JsonArray items) {
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonElement item : items) {
            names.put(item.getAsJsonObject().get("id").getAsString(), item.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static boolean matches(JsonObject doctor, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase("all") || doctor.get(key).getAsString().equals(wanted);
    }

    private static Map<String, Object> wrap(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        return body;
    }

    private static String imageUrl(StubServer.Request r, JsonObject doctor, String kind) {
        return r.baseUrl() + "/api/doctor/" + doctor.get("id").getAsString() + "/" + kind + ".png";
    }

    private static Map<String, Object> summary(StubServer.Request r, JsonObject doctor, Map<String, String> specialityNames) {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("id", doctor.get("id").getAsString());
        summary.put("name", doctor.get("name").getAsString());
        summary.put("speciality", specialityNames.get(doctor.get("speciality").getAsString()));
        summary.put("degrees", doctor.get("degrees").getAsString());
        summary.put("avatar", imageUrl(r, doctor, "avatar"));
        summary.put("contact_no", doctor.get("contact_no").getAsString());
        return summary;
    }

    private static Map<String, Object> details(StubServer.Request r, JsonObject doctor, Map<String, String> specialityNames) {
        Map<String, Object> details = summary(r, doctor, specialityNames);
        details.put("degree", details.remove("degrees"));
        details.put("visiting_card", imageUrl(r, doctor, "card"));
        details.put("share_url", r.baseUrl() + "/doctors/" + doctor.get("id").getAsString());
        details.put("education", wrap(doctor.get("education")));
        List<Object> chambers = new ArrayList<>();
        for (JsonElement element : doctor.getAsJsonArray("chamber")) {
            JsonObject chamber = element.getAsJsonObject();
            List<Object> weekDays = new ArrayList<>();
            for (JsonElement day : chamber.getAsJsonArray("schedule")) {
                Map<String, Object> weekDay = new LinkedHashMap<>();
                weekDay.put("week_day", day.getAsJsonArray().get(0).getAsString());
                weekDay.put("time_between", day.getAsJsonArray().get(1).getAsString());
                weekDays.add(weekDay);
            }
            Map<String, Object> chamberData = new LinkedHashMap<>();
            chamberData.put("institute_name", chamber.get("institute_name").getAsString());
            chamberData.put("contact_no", chamber.get("contact_no").getAsString());
            chamberData.put("chamber_week_day", wrap(weekDays));
            chambers.add(chamberData);
        }
        details.put("chamber", wrap(chambers));
        return details;
    }

    /** A plain PNG of one colour, told apart by hue. */
    private static byte[] image(int width, int height, int hue) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((hue % 360) / 360f, 0.5f, 0.85f));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
