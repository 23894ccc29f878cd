// Part of the API stand-in (see ApiServer): a book's detail and the reading calls. The detail answers the book with
// its chapters, recommendations (other books of its category, then the rest) and its newest comments (Comments); a chapter's
// content is the catalogue's text for a free chapter or a VIP chapter (from the book's "vipfrom" on) the user bought
// (Billing), else the not-bought status with its price, the buy sheet's options and the user's auto-charge switch for
// that book (Billing); error reports are kept. Shelf adds, reads and read-over reports
// (of the catalogue's books; read-over of the outside site's too) are counted by book here and handed on to Personal,
// which keeps them (and the read time) per user. It also answers whether an outside site's book was taken off (the
// catalogue's "offshelf" bids).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class Reading implements ApiServer.Area {
    private final ApiServer api;
    /** How often each book was added to a shelf and reported read, by book id. */
    public final Map<String, Integer> shelfAdds = new HashMap<>();
    public final Map<String, Integer> reads = new HashMap<>();
    /** The books reported read to the end, and the error reports, in the order sent. */
    public final List<String> readOver = new ArrayList<>();
    public final List<String> errorReports = new ArrayList<>();

    Reading(ApiServer api) {
        this.api = api;
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        Matcher m;
        if ((m = ApiServer.match(path, "/app/searchbook_v3/getbookinfo/id/([^/]+)")) != null
                || (m = ApiServer.match(path, "/app/searchbook/bookdetails/bookid/([^/]+)/appid/([^/]*)")) != null) {
            JsonObject book = api.books.get(m.group(1));
            if (book == null) return ApiServer.status(404, "书籍不存在");
            return ApiServer.ok(detail(book, path.contains("getbookinfo")));
        }
        if ((m = ApiServer.match(path, "/app/searchbook/addbookshelf/bookid/([^/]+)")) != null) {
            if (!api.books.containsKey(m.group(1))) return ApiServer.status(404, "书籍不存在");
            shelfAdds.merge(m.group(1), 1, Integer::sum);
            return null;
        }
        if ((m = ApiServer.match(path, "/app/searchbook/readbook/bookid/([^/]+)")) != null) {
            reads.merge(m.group(1), 1, Integer::sum);
            return null;
        }
        if ((m = ApiServer.match(path, "/app/searchbook/getchaptercontent/chapterid/(\\d+)/appid/([^/]*)")) != null) {
            return content(Long.parseLong(m.group(1)), user);
        }
        switch (path) {
            case "/app/searchbook/getchaptercontent": // the download service's form: the chapter id as a parameter
                return content(Long.parseLong(params.get("chapterid")), user);
            case "/app/usercenter/readover": {
                String bookid = ApiServer.text(ApiServer.json(body), "bookid");
                if (!api.books.containsKey(bookid) && !api.siteBooks.containsKey(bookid)) return ApiServer.status(400, "书籍不存在");
                readOver.add(bookid);
                return null;
            }
            case "/app/freebookfilter/filter": // the outside-site book detail's off-shelf check: result 1 for a book taken off
                return ApiServer.ok(new JsonPrimitive(api.catalogue.getAsJsonArray("offshelf").contains(ApiServer.json(body).get("bid")) ? 1 : 0));
            case "/app/feederror/feed": {
                String msg = ApiServer.text(ApiServer.json(body), "msg");
                if (msg.trim().isEmpty()) return ApiServer.status(400, "反馈内容为空");
                errorReports.add(msg);
                return ApiServer.status(200, "成功");
            }
            default:
                return null;
        }
    }

    private JsonObject detail(JsonObject book, boolean withBook) {
        JsonObject result = new JsonObject();
        if (withBook) result.add("bookinfo", api.netBook(book));
        JsonArray recommend = new JsonArray();
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject other : api.books.values()) {
                boolean same = other.get("category").equals(book.get("category"));
                if (other != book && (pass == 0) == same && recommend.size() < 3) recommend.add(api.netBook(other));
            }
        }
        result.add("recommendbooks", recommend);
        result.add("chapters", api.chapters(book));
        api.area(Comments.class).addDetail(result, book.get("bookid").getAsString());
        return result;
    }

    /** A chapter's content by its id (book id * 1000 + chapter number, as ApiServer.chapters numbers them). */
    private JsonObject content(long chapterid, JsonObject user) {
        JsonObject book = api.books.get(String.valueOf(chapterid / 1000));
        int n = (int) (chapterid % 1000);
        if (book == null || n < 1 || n > book.getAsJsonArray("texts").size()) return ApiServer.status(400, "章节不存在");
        String title = book.getAsJsonArray("chapters").get(n - 1).getAsString();
        String text = book.getAsJsonArray("texts").get(n - 1).getAsString();
        Billing billing = api.area(Billing.class);
        if (!book.has("vipfrom") || n < book.get("vipfrom").getAsInt() || billing.hasBought(user, chapterid)) {
            return ApiServer.ok(new JsonPrimitive("<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>"));
        }
        JsonObject reply = user == null ? ApiServer.status(401, "请先登录") : billing.notBought(user, book, chapterid);
        reply.addProperty("chapterid", chapterid);
        reply.addProperty("chaptertitle", title);
        reply.addProperty("cbrief", text.substring(0, Math.min(40, text.length())));
        reply.add("chaptervipfee", book.get("vipfee"));
        reply.addProperty("amount", user == null ? 0 : user.get("amount").getAsInt());
        reply.addProperty("ticket", user == null ? 0 : user.get("giveticket").getAsInt());
        reply.addProperty("autocharge", user == null ? 0 : billing.autocharge.getOrDefault(user.get("id").getAsString(), new HashMap<>())
                .getOrDefault(book.get("bookid").getAsString(), 0));
        return reply;
    }
}
