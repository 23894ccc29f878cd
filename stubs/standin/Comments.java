// Part of the API stand-in (see ApiServer): the comments' calls. Keeps the reviews and chapter complaints that signed-in
// users post per book (a complaint with its chapter), the replies to each, who liked which, and how often each comment's
// replies were viewed; lists them newest first in pages, and gives the book detail (Reading) its newest comments and their
// count. The catalogue's reviews are there from the start.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

class Comments implements ApiServer.Area {
    private static final int MAX_LENGTH = 300;
    /** The comments shown on the book detail. */
    private static final int DETAIL_COUNT = 6;
    private final ApiServer api;
    /** Every comment and reply, in the order posted; a reply has its comment's id as pid, a comment pid 0. */
    private final List<Posted> posted = new ArrayList<>();

    private static class Posted {
        int id, pid, type, chapterIndex, visits;
        String bookid, userId, text, chapterTitle;
        float rating;
        long time;
        final Set<String> likedBy = new HashSet<>();
    }

    Comments(ApiServer api) {
        this.api = api;
        // The catalogue's reviews of a book, as its readers posted them, each reader a user without sign-in.
        for (JsonObject book : api.books.values()) {
            for (JsonElement element : book.has("comments") ? book.getAsJsonArray("comments") : new JsonArray()) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject reader = new JsonObject();
                reader.addProperty("id", 10000 + api.users.size() + 1);
                reader.add("username", sent.get("user"));
                reader.addProperty("headimg", "");
                api.users.put(reader.get("id").getAsString(), reader);
                Posted c = new Posted();
                c.id = posted.size() + 1;
                c.bookid = book.get("bookid").getAsString();
                c.userId = reader.get("id").getAsString();
                c.text = sent.get("comment").getAsString();
                c.rating = sent.get("rating").getAsFloat();
                c.time = System.currentTimeMillis() / 1000 - 86400 + posted.size();
                posted.add(c);
            }
        }
    }

    @Override
    public JsonObject route(String path, Map<String, String> params, String body, JsonObject user) {
        Matcher m;
        if (!path.startsWith("/app/bookcomment/")) return null;
        JsonObject sent = ApiServer.json(body);
        switch (path.substring("/app/bookcomment/".length())) {
            case "getallbookcomment": {
                String bookid = ApiServer.text(sent, "bookid");
                JsonObject book = api.books.get(bookid);
                if (book == null) return ApiServer.status(404, "书籍不存在");
                String type = ApiServer.text(sent, "type");
                JsonArray found = new JsonArray();
                for (Posted c : newest(bookid, 0)) {
                    if (type.isEmpty() || type.equals(c.type + "") && (c.type == 0 || ApiServer.text(sent, "currentchapterindex").equals(c.chapterIndex + ""))) {
                        found.add(json(c));
                    }
                }
                JsonObject result = paged(found, ApiServer.text(sent, "page"));
                JsonObject bookinfo = new JsonObject();
                bookinfo.add("name", book.get("name"));
                bookinfo.add("author", book.get("author"));
                bookinfo.addProperty("cover", api.baseUrl + "covers/" + bookid + ".png");
                bookinfo.addProperty("commentnums", found.size());
                result.add("bookinfo", bookinfo);
                return ApiServer.ok(result);
            }
            case "getcommentchildren": {
                Posted parent = find(ApiServer.text(sent, "pid"));
                if (parent == null) return ApiServer.status(404, "评论不存在");
                String page = ApiServer.text(sent, "page");
                if (page.isEmpty() || Integer.parseInt(page) <= 1) parent.visits++;
                JsonArray found = new JsonArray();
                for (Posted c : posted) {
                    if (c.pid == parent.id) found.add(json(c));
                }
                return ApiServer.ok(paged(found, page));
            }
            case "addbookcomment":
            case "replaycomment": {
                if (user == null) return ApiServer.status(401, "未登录");
                String text = ApiServer.text(sent, "comment");
                if (text.trim().isEmpty()) return ApiServer.status(400, "评论内容不能为空");
                if (text.length() > MAX_LENGTH) return ApiServer.status(400, "评论不能超过" + MAX_LENGTH + "字");
                Posted c = new Posted();
                c.bookid = ApiServer.text(sent, "bookid");
                if (path.endsWith("replaycomment")) {
                    Posted parent = find(ApiServer.text(sent, "pid"));
                    if (parent == null || !parent.bookid.equals(c.bookid)) return ApiServer.status(404, "评论不存在");
                    c.pid = parent.id;
                    c.type = parent.type;
                } else {
                    if (!api.books.containsKey(c.bookid)) return ApiServer.status(404, "书籍不存在");
                    c.type = ApiServer.text(sent, "type").equals("1") ? 1 : 0;
                    c.rating = ApiServer.text(sent, "ratingstarnum").isEmpty() ? 0 : Float.parseFloat(ApiServer.text(sent, "ratingstarnum"));
                    if (c.type == 1) {
                        if (!ApiServer.text(sent, "currentChapterIndex").matches("\\d+")) return ApiServer.status(400, "章节为空");
                        c.chapterTitle = ApiServer.text(sent, "chaptertitle");
                        c.chapterIndex = Integer.parseInt(ApiServer.text(sent, "currentChapterIndex"));
                    }
                }
                c.id = posted.size() + 1;
                c.userId = user.get("id").getAsString();
                c.text = text;
                c.time = System.currentTimeMillis() / 1000;
                posted.add(c);
                return ApiServer.status(200, "成功");
            }
            case "addzan": {
                if (user == null) return ApiServer.status(401, "未登录");
                Posted c = find(ApiServer.text(sent, "commentid"));
                if (c == null) return ApiServer.status(404, "评论不存在");
                if (!c.likedBy.add(user.get("id").getAsString())) return ApiServer.status(400, "已经赞过了");
                return ApiServer.status(200, "成功");
            }
            default:
                return null;
        }
    }

    /** The detail answers' comment part: the book's newest comments and how many it has. */
    void addDetail(JsonObject result, String bookid) {
        List<Posted> all = newest(bookid, 0);
        JsonArray comments = new JsonArray();
        for (int i = 0; i < all.size() && i < DETAIL_COUNT; i++) comments.add(json(all.get(i)));
        result.add("bookcomments", comments);
        result.addProperty("commentscount", all.size());
    }

    /** The book's comments under pid, newest first. */
    private List<Posted> newest(String bookid, int pid) {
        List<Posted> found = new ArrayList<>();
        for (Posted c : posted) {
            if (c.bookid.equals(bookid) && c.pid == pid) found.add(0, c);
        }
        return found;
    }

    private Posted find(String id) {
        for (Posted c : posted) {
            if ((c.id + "").equals(id)) return c;
        }
        return null;
    }

    /** A page (the app asks for 0 first, then the page after the one answered) under "comments". */
    private static JsonObject paged(JsonArray found, String page) {
        JsonObject result = new JsonObject();
        result.add("comments", ApiServer.page(found, Math.max(1, page.isEmpty() ? 1 : Integer.parseInt(page))));
        return result;
    }

    /** A comment as the app's NetBookCommentBean reads it. */
    private JsonObject json(Posted c) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.id);
        item.addProperty("bookid", c.bookid);
        item.addProperty("comment", c.text);
        item.addProperty("time", c.time);
        int replies = 0;
        for (Posted r : posted) {
            if (r.pid == c.id) replies++;
        }
        item.addProperty("commentnum", replies);
        item.addProperty("zannum", c.likedBy.size());
        item.addProperty("visitnum", c.visits);
        item.addProperty("ratingstartnum", c.rating);
        item.addProperty("type", c.type);
        if (c.chapterTitle != null) item.addProperty("chaptertitle", c.chapterTitle);
        JsonObject author = api.users.get(c.userId);
        JsonObject by = new JsonObject();
        by.add("username", author.get("username"));
        by.add("headimg", author.get("headimg"));
        item.add("user", by);
        return item;
    }
}
