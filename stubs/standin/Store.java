// Part of the API stand-in (see ApiServer): the bookstore's lists. Categories by channel type, books by tag,
// the rank topics of a classify and the pages of one rank (the outside site's books, stubs/site.json, ordered by the
// figure the catalogue's rank names), all computed from the catalogues; a bad parameter is refused as the server does
// (status 400 and its msg).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Store implements ApiServer.Area {
    private final ApiServer api;

    Store(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        switch (path) {
            case "/app/bookcategory_v3/getcategory": {
                String type = value(params, "type");
                if (!type.equals("boy") && !type.equals("girl")) return ApiServer.status(400, "分类类型错误");
                JsonArray result = new JsonArray();
                for (JsonElement element : api.catalogue.getAsJsonArray("categories")) {
                    JsonObject category = element.getAsJsonObject();
                    if (!category.get("type").getAsString().equals(type)) continue;
                    JsonArray covers = new JsonArray();
                    for (JsonObject book : api.books.values()) {
                        if (book.get("category").equals(category.get("id"))) covers.add(api.netBook(book).get("cover"));
                    }
                    // A category without books shows the store's own cover.
                    if (covers.size() == 0) covers.add(api.baseUrl + "covers/category.png");
                    JsonObject item = new JsonObject();
                    item.add("id", category.get("id"));
                    item.add("name", category.get("name"));
                    item.add("covers", covers);
                    result.add(item);
                }
                return ApiServer.ok(result);
            }
            case "/app/booktags_v3/index": {
                String tag = value(params, "tags").trim();
                if (tag.isEmpty()) return ApiServer.status(400, "标签不能为空");
                JsonArray found = new JsonArray();
                for (JsonObject book : sorted(api.books.values(), "bookid", false)) {
                    if (Arrays.asList(book.get("tags").getAsString().split("\\s+")).contains(tag)) found.add(api.netBook(book));
                }
                return ApiServer.ok(ApiServer.page(found, page(params)));
            }
            case "/app/freerank": {
                String classify = value(params, "classify");
                if (!classify.matches("|boy|girl|book")) return ApiServer.status(400, "榜单分类错误");
                JsonArray result = new JsonArray();
                for (JsonElement element : api.catalogue.getAsJsonArray("ranks")) {
                    JsonObject rank = element.getAsJsonObject();
                    if (!classify.isEmpty() && !rank.get("classify").getAsString().equals(classify)) continue;
                    JsonArray books = rankBooks(rank);
                    JsonArray top = new JsonArray();
                    for (int i = 0; i < books.size() && i < 3; i++) top.add(books.get(i));
                    JsonObject item = new JsonObject();
                    item.add("type", rank.get("type"));
                    item.add("name", rank.get("name"));
                    item.add("books", top);
                    result.add(item);
                }
                return ApiServer.ok(result);
            }
            case "/app/bookrank_v3/index": {
                for (JsonElement element : api.catalogue.getAsJsonArray("ranks")) {
                    JsonObject rank = element.getAsJsonObject();
                    if (rank.get("type").getAsString().equals(value(params, "type"))) {
                        return ApiServer.ok(ApiServer.page(rankBooks(rank), page(params)));
                    }
                }
                return ApiServer.status(400, "榜单不存在");
            }
            default:
                return null;
        }
    }

    /** The plain page of an activity banner (type 1) whose data is this path, or null: its title and text. */
    static String activityPage(ApiServer api, String path) {
        for (JsonElement element : api.catalogue.getAsJsonArray("carousels")) {
            JsonObject carousel = element.getAsJsonObject();
            if (carousel.get("type").getAsInt() == 1 && path.equals("/" + carousel.get("data").getAsString())) {
                String title = carousel.get("title").getAsString();
                return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + carousel.get("text").getAsString() + "</p></body></html>";
            }
        }
        return null;
    }

    /**
     * The outside site's books of a rank (those of its classify's channel, the catalogue's category of that name, or all for
     * "book"; none taken off), highest figure first, as the rank rows read them: the figure is the site book's rating, or
     * its newest source's update date.
     */
    private JsonArray rankBooks(JsonObject rank) {
        String classify = rank.get("classify").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject book : api.siteBooks.values()) {
            String channel = "";
            for (JsonElement c : api.catalogue.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("name").equals(book.get("category"))) channel = c.getAsJsonObject().get("type").getAsString();
            }
            if (!classify.equals("book") && !classify.equals(channel) || api.catalogue.getAsJsonArray("offshelf").contains(book.get("bid"))) continue;
            JsonObject item = new JsonObject();
            item.add("bookid", book.get("bid"));
            for (String key : new String[]{"name", "author", "brief", "category", "bookratingstarnum"}) item.add(key, book.get(key));
            item.addProperty("cover", api.baseUrl + book.get("cover").getAsString());
            item.addProperty("status", book.get("status").getAsString().equals("完结") ? 1 : 0);
            String newest = "";
            for (JsonElement source : book.getAsJsonArray("sources")) {
                String updated = source.getAsJsonObject().get("updated").getAsString();
                if (updated.compareTo(newest) > 0) newest = updated;
            }
            item.addProperty("newestchapterupdatetime", newest);
            found.add(item);
        }
        JsonArray result = new JsonArray();
        for (JsonObject item : sorted(found, rank.get("order").getAsString(), true)) result.add(item);
        return result;
    }

    /** The books ordered by one of their fields (numbers as numbers, else as text). */
    private static List<JsonObject> sorted(Collection<JsonObject> books, String field, boolean descending) {
        List<JsonObject> list = new ArrayList<>(books);
        Comparator<JsonObject> order = (a, b) -> a.get(field).getAsJsonPrimitive().isNumber()
                ? Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble())
                : a.get(field).getAsString().compareTo(b.get(field).getAsString());
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    private static String value(Map<String, String> params, String key) {
        return params.containsKey(key) ? params.get(key) : "";
    }

    private static int page(Map<String, String> params) {
        String page = value(params, "page");
        return page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
    }
}
