/*
 * Part of the stub server (see StubServer): food and nutrition. Foods, their groups and nutrients
 * (per unit: water, macronutrients, vitamins, minerals) come from stubs/data/foods.json; lists are
 * paged, searched and filtered here, and a food's details (attributes, chart, facts, nutrient
 * groups) are built from its nutrient values.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Foods {

    static final int PER_PAGE = 10;

    /** The nutrient kinds, as the browse lists name them, with their group titles on a food's page. */
    private static final String[][] KINDS = {
            {"macro_nutrient", "Macronutrients"}, {"vitamin", "Vitamins"}, {"mineral", "Minerals"}};

    private static final Color[] GROUP_COLORS = {new Color(0xE53935), new Color(0x43A047), new Color(0xFDD835),
            new Color(0x1E88E5), new Color(0x8E24AA), new Color(0xFB8C00)};

    static void register(StubServer server) {
        server.get("/api/foods", true, r -> page(r, sortedByName(server)));
        server.get("/api/foods/random", true, r -> {
            // Shuffled once per user (by token), so the pages of one user's random list never overlap.
            List<JsonObject> foods = sortedByName(server);
            Collections.shuffle(foods, new Random(String.valueOf(r.bearerToken()).hashCode()));
            return page(r, foods);
        });
        server.get("/api/foods/search", true, r -> {
            // One letter lists the foods starting with it; longer text finds the foods containing it.
            String q = r.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject food : sortedByName(server)) {
                String name = food.get("name").getAsString().toLowerCase(Locale.ROOT);
                if (q.length() <= 1 ? name.startsWith(q) : name.contains(q)) {
                    found.add(food);
                }
            }
            return page(r, found);
        });
        server.get("/api/foods/group/([^/]+)", true, r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject food : sortedByName(server)) {
                if (food.get("group").getAsString().equals(r.group(1))) {
                    found.add(food);
                }
            }
            return page(r, found);
        });
        server.get("/api/foods/(vitamin|mineral|macro-nutrient)/([^/]+)", true, r -> {
            // The foods holding the nutrient, richest first.
            JsonObject nutrient = nutrient(server, r.group(1).replace('-', '_'), r.group(2));
            List<JsonObject> found = new ArrayList<>();
            if (nutrient != null) {
                final String key = nutrient.get("key").getAsString();
                for (JsonObject food : sortedByName(server)) {
                    if (amount(food, key) > 0) {
                        found.add(food);
                    }
                }
                found.sort(Comparator.comparingDouble((JsonObject food) -> amount(food, key)).reversed());
            }
            return page(r, found);
        });
        server.get("/api/foods/browse", true, r -> {
            JsonObject data = new JsonObject();
            data.add("group", server.data("foods.json").getAsJsonObject().get("groups"));
            for (String[] kind : KINDS) {
                JsonArray list = new JsonArray();
                for (JsonElement n : nutrients(server)) {
                    if (n.getAsJsonObject().get("kind").getAsString().equals(kind[0])) {
                        JsonObject item = new JsonObject();
                        item.add("id", n.getAsJsonObject().get("id"));
                        item.add("value", n.getAsJsonObject().get("name"));
                        list.add(item);
                    }
                }
                data.add(kind[0], list);
            }
            return wrap(data);
        });
        server.get("/api/foods/(\\d+)", true, r -> {
            JsonObject food = food(server, Integer.parseInt(r.group(1)));
            return food == null ? StubServer.Reply.json(404, StubServer.error("no such food")) : wrap(details(server, r, food));
        });
        server.get("/api/foods/(\\d+)/image", false, r -> {
            JsonObject food = food(server, Integer.parseInt(r.group(1)));
            if (food == null) {
                return StubServer.Reply.json(404, StubServer.error("no such food"));
            }
            return new StubServer.Reply(200, "image/png", picture(GROUP_COLORS[(food.get("group").getAsInt() - 1) % GROUP_COLORS.length]));
        });
    }

    private static List<JsonObject> sortedByName(StubServer server) throws Exception {
        List<JsonObject> foods = new ArrayList<>();
        for (JsonElement food : server.data("foods.json").getAsJsonObject().getAsJsonArray("foods")) {
            foods.add(food.getAsJsonObject());
        }
        foods.sort(Comparator.comparing((JsonObject food) -> food.get("name").getAsString().toLowerCase(Locale.ROOT)));
        return foods;
    }

    private static JsonArray nutrients(StubServer server) throws Exception {
        return server.data("foods.json").getAsJsonObject().getAsJsonArray("nutrients");
    }

    private static JsonObject nutrient(StubServer server, String kind, String id) throws Exception {
        for (JsonElement n : nutrients(server)) {
            JsonObject nutrient = n.getAsJsonObject();
            if (nutrient.get("kind").getAsString().equals(kind) && nutrient.get("id").getAsString().equals(id)) {
                return nutrient;
            }
        }
        return null;
    }

    private static JsonObject food(StubServer server, int id) throws Exception {
        for (JsonObject food : sortedByName(server)) {
            if (food.get("id").getAsInt() == id) {
                return food;
            }
        }
        return null;
    }

    private static double amount(JsonObject food, String key) {
        return food.has(key) ? food.get(key).getAsDouble() : 0d;
    }

    /** A number as the app shows it: 13.8, 52, 0.04. */
    private static String number(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static Map<String, Object> wrap(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        return body;
    }

    /** One page of foods as list items. */
    private static Map<String, Object> page(StubServer.Request r, List<JsonObject> foods) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject food : StubServer.page(foods, r.intQuery("page", 1), PER_PAGE)) {
            JsonObject item = new JsonObject();
            item.add("id", food.get("id"));
            item.add("name", food.get("name"));
            item.addProperty("image", r.baseUrl() + "/api/foods/" + food.get("id").getAsInt() + "/image");
            item.add("unit_value", food.get("unit_value"));
            item.add("unit_name", food.get("unit_name"));
            items.add(item);
        }
        return wrap(items);
    }

    private static JsonObject pair(String nameKey, String name, String valueKey, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty(nameKey, name);
        pair.addProperty(valueKey, value);
        return pair;
    }

    private static JsonObject details(StubServer server, StubServer.Request r, JsonObject food) throws Exception {
        int id = food.get("id").getAsInt();
        String size = food.get("unit_value").getAsString() + " " + food.get("unit_name").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.add("name", food.get("name"));
        data.addProperty("image", r.baseUrl() + "/api/foods/" + id + "/image");
        data.addProperty("share_url", r.baseUrl() + "/foods/" + id);

        JsonArray attributes = new JsonArray();
        attributes.add(pair("name", "Size", "value", size));
        attributes.add(pair("name", "Type", "value", food.get("type").getAsString()));
        attributes.add(pair("name", "Calorie", "value", number(amount(food, "kcal")) + " kcal"));
        data.add("attributes", attributes);

        // What one unit is made of, by weight.
        JsonArray chart = new JsonArray();
        for (String[] part : new String[][]{{"water", "Water"}, {"protein", "Protein"}, {"fat", "Fat"}, {"carbohydrate", "Carbohydrate"}}) {
            if (amount(food, part[0]) > 0) {
                chart.add(pair("name", part[1], "weight", number(amount(food, part[0]))));
            }
        }
        data.add("chart", chart);

        JsonArray facts = new JsonArray();
        facts.add(pair("title", "Calories", "value", number(amount(food, "kcal")) + " kcal"));
        for (String[] fact : new String[][]{{"fat", "Total fat"}, {"carbohydrate", "Carbohydrate"}, {"fiber", "Dietary fiber"}, {"protein", "Protein"}}) {
            facts.add(pair("title", fact[1], "value", number(amount(food, fact[0])) + " g"));
        }
        data.add("total_food_nutrients", facts);

        JsonArray groups = new JsonArray();
        for (String[] kind : KINDS) {
            JsonArray values = new JsonArray();
            for (JsonElement n : nutrients(server)) {
                JsonObject nutrient = n.getAsJsonObject();
                double value = amount(food, nutrient.get("key").getAsString());
                if (nutrient.get("kind").getAsString().equals(kind[0]) && value > 0) {
                    values.add(pair("name", nutrient.get("name").getAsString(), "value", number(value) + " " + nutrient.get("unit").getAsString()));
                }
            }
            if (values.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("name", kind[1]);
                group.add("value", values);
                groups.add(group);
            }
        }
        data.add("groups", groups);
        return data;
    }

    /** A plain placeholder picture: a disc in the food group's colour. */
    private static byte[] picture(Color color) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
