// Part of the API stand-in (see ApiServer): the search's calls. The hot words are the catalogue's; a search finds the
// catalogue's books whose name or author holds the keys, in catalogue order, and answers the page the app asks for
// (the app asks 0 first, then the page after the current one); empty keys are refused.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.regex.Matcher;

class Search implements ApiServer.Area {
    /** Books a page: the catalogue is small, so a few books already fill more than one page. */
    private static final int PAGE_SIZE = 2;
    private final ApiServer api;

    Search(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        if (ApiServer.match(path, "/app/searchbook/hotsearchwords/appid/([^/]+)") != null) {
            JsonArray hotwords = new JsonArray();
            for (JsonElement word : api.catalogue.getAsJsonArray("hotwords")) {
                JsonObject item = new JsonObject();
                item.add("words", word);
                hotwords.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("hotwords", hotwords);
            return ApiServer.ok(result);
        }
        // empty keys leave "words//page": the server reads the path with its slashes merged
        Matcher m = ApiServer.match(path, "/app/searchbook/search/words/(?:([^/]*)/)?page/(\\d+)/appid/([^/]*)");
        if (m == null) return null;
        String keys = m.group(1) == null ? "" : m.group(1).trim();
        if (keys.isEmpty()) return ApiServer.status(400, "请输入书名或作者");
        JsonArray found = new JsonArray();
        for (JsonElement element : api.catalogue.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("name").getAsString().contains(keys) || book.get("author").getAsString().contains(keys)) {
                found.add(api.netBook(book));
            }
        }
        int page = Math.max(1, Integer.parseInt(m.group(2)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            data.add(found.get(i));
        }
        JsonObject books = new JsonObject();
        books.addProperty("currentPage", page);
        books.addProperty("totalPages", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        books.add("data", data);
        JsonObject result = new JsonObject();
        result.add("books", books);
        return ApiServer.ok(result);
    }
}
