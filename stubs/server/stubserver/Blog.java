/*
 * Part of the stub server (see StubServer): the blog, in the shape of the WordPress REST API (v2)
 * posts with {rendered} fields, over stubs/data/blog-posts.json; and the feedback mail API, in the
 * shape of SparkPost's transmissions, which keeps each mail in memory and lists them back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

class Blog {

    /** Mails posted to the transmissions API, oldest first. */
    static final List<JsonObject> mails = new CopyOnWriteArrayList<>();

    static void register(StubServer server) {
        server.get("/wp-json/wp/v2/posts", false, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.data("blog-posts.json").getAsJsonArray()) {
                JsonObject post = element.getAsJsonObject();
                if (matches(post, r.query)) {
                    found.add(withUrls(post, r));
                }
            }
            Comparator<JsonObject> order = "title".equals(r.query.get("filter[orderby]"))
                    ? Comparator.comparing(p -> p.getAsJsonObject("title").get("rendered").getAsString())
                    : Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed();
            if ("asc".equalsIgnoreCase(r.query.get("order"))) {
                order = order.reversed();
            }
            found.sort(order);
            // WordPress rejects a per_page outside 1 to 100 with a 400 error, but this stub clamps
            // it instead: per_page=500 gives pages of 100 posts, and per_page=0 gives pages of
            // one.
            int perPage = Math.min(100, Math.max(1, r.intQuery("per_page", 10)));
            return StubServer.page(found, r.intQuery("page", 1), perPage);
        });
        server.get("/wp-json/wp/v2/posts/(\\d+)", false, r -> {
            for (JsonElement element : server.data("blog-posts.json").getAsJsonArray()) {
                if (element.getAsJsonObject().get("id").getAsString().equals(r.group(1))) {
                    return withUrls(element.getAsJsonObject(), r);
                }
            }
            Map<String, Object> error = StubServer.error("Invalid post ID.");
            error.put("code", "rest_post_invalid_id");
            return StubServer.Reply.json(404, error);
        });
        server.get("/wp-content/uploads/([A-Za-z0-9-]+)\\.png", false, r -> {
            // A plain placeholder picture, one colour per name.
            BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor((r.group(1).hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            g.fillRect(0, 0, 96, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StubServer.Reply(200, "image/png", out.toByteArray());
        });

        server.post("/api/v1/transmissions", false, r -> {
            JsonObject mail = JsonParser.parseString(r.bodyText()).getAsJsonObject();
            JsonArray recipients = mail.has("recipients") ? mail.getAsJsonArray("recipients") : new JsonArray();
            JsonObject content = mail.has("content") ? mail.getAsJsonObject("content") : new JsonObject();
            // SparkPost takes text content in place of html and needs content.from, but this stub
            // insists on html and never checks from.
            if (recipients.size() == 0 || !content.has("subject") || !content.has("html")) {
                return StubServer.Reply.json(422, StubServer.error("recipients, content.subject and content.html are required"));
            }
            mail.addProperty("id", String.valueOf(mails.size() + 1));
            mails.add(mail);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("total_rejected_recipients", 0);
            results.put("total_accepted_recipients", recipients.size());
            results.put("id", mail.get("id").getAsString());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("results", results);
            return body;
        });
        server.get("/api/v1/transmissions", false, r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("results", mails);
            return body;
        });
    }

    /** WordPress's filters: search (title and content), categories (ids, comma-separated), year and month. */
    private static boolean matches(JsonObject post, Map<String, String> query) {
        String search = query.get("search");
        if (search != null && !search.trim().isEmpty()) {
            String text = (post.getAsJsonObject("title").get("rendered").getAsString() + " "
                    + post.getAsJsonObject("content").get("rendered").getAsString()).toLowerCase(Locale.ROOT);
            // WordPress splits the search into words and also looks in the excerpt, but here the
            // whole trimmed text must appear as one piece in the title or the content.
            if (!text.contains(search.trim().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        String categories = query.get("categories");
        if (categories != null && !categories.isEmpty()) {
            boolean inOne = false;
            for (JsonElement category : post.getAsJsonArray("categories")) {
                for (String wanted : categories.split(",")) {
                    inOne |= category.getAsString().equals(wanted.trim());
                }
            }
            if (!inOne) {
                return false;
            }
        }
        String date = post.get("date").getAsString();
        String year = query.get("filter[year]");
        String month = query.get("filter[monthnum]");
        return (year == null || date.startsWith(year + "-"))
                && (month == null || Integer.parseInt(date.substring(5, 7)) == Integer.parseInt(month.trim()));
    }

    /** A copy of the post whose picture and guid point at this server. */
    private static JsonObject withUrls(JsonObject post, StubServer.Request request) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("featured_image_thumbnail_url", request.baseUrl() + post.get("featured_image_thumbnail_url").getAsString());
        JsonObject guid = new JsonObject();
        guid.addProperty("rendered", request.baseUrl() + post.getAsJsonObject("guid").get("rendered").getAsString());
        copy.add("guid", guid);
        return copy;
    }
}
