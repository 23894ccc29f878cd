// Part of the API stand-in (see ApiServer): the read reports that the app sends when a book is opened from the shelf
// (GET app/searchbook/readbook/bookid/{id}). Each report counts one opening of a catalogue book, and the signed-in
// user's reports are kept as the books that user opened; a report without a session counts for the book only.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class Reads implements ApiServer.Area {
    private final ApiServer api;
    /** Openings by book id. */
    private final Map<String, Integer> reads = new HashMap<>();
    /** The books each user opened, by user id, newest last. */
    private final Map<String, List<String>> byUser = new HashMap<>();

    Reads(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        Matcher m = ApiServer.match(path, "/app/searchbook/readbook/bookid/([^/]+)");
        if (m == null) return null;
        String bookid = m.group(1);
        if (!api.books.containsKey(bookid)) return ApiServer.status(404, "书籍不存在");
        reads.merge(bookid, 1, Integer::sum);
        if (user != null) byUser.computeIfAbsent(user.get("id").getAsString(), k -> new ArrayList<>()).add(bookid);
        JsonObject result = new JsonObject();
        result.addProperty("bookid", bookid);
        result.addProperty("reads", reads.get(bookid));
        return ApiServer.ok(result);
    }

    /** How many read reports the book got. */
    public int reads(String bookid) {
        return reads.getOrDefault(bookid, 0);
    }

    /** The books the user opened, in order. */
    public List<String> readBy(String userId) {
        return byUser.getOrDefault(userId, new ArrayList<>());
    }
}
