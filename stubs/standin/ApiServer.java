// Stand-in for the app's own HTTP API server, which can't be had here: a small server on loopback that
// answers the calls the app makes (ApiService and the NoHttp list URLs), computed from the catalogue in
// stubs/catalogue.json and from what the app sends. The launcher and the tests start it and point the
// app's base-URL setting at it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final int PAGE_SIZE = 20;
    static final String SESSION_COOKIE = "session";

    /** One area's calls: answers a path it serves, or null for the next area. user is the signed-in user or null. */
    interface Area {
        JsonObject route(String path, Map<String, String> params, String body, JsonObject user);
    }

    final JsonObject catalogue;
    final Map<String, JsonObject> books = new HashMap<>();
    /** The outside search site's books by bid (its catalogue, stubs/site.json, beside this one): books the app reports on and the ranks list. */
    final Map<String, JsonObject> siteBooks = new LinkedHashMap<>();
    /** Users by id, as NetUserInfo's result reads them; what the app sent to make them is kept in Accounts. */
    final Map<String, JsonObject> users = new HashMap<>();
    /** Signed-in users' ids by session cookie. */
    final Map<String, String> sessions = new HashMap<>();
    private final List<Area> areas = new ArrayList<>();
    /** The session cookie that the call being answered opened (the server answers one call at a time). */
    private String openedSession;
    private HttpServer server;
    String baseUrl;

    public ApiServer(File catalogueFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(catalogueFile.toPath()), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement book : catalogue.getAsJsonArray("books")) {
            books.put(book.getAsJsonObject().get("bookid").getAsString(), book.getAsJsonObject());
        }
        File site = new File(catalogueFile.getParentFile(), "site.json");
        if (site.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(site.toPath()), StandardCharsets.UTF_8)) {
                for (JsonElement book : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("books")) {
                    siteBooks.put(book.getAsJsonObject().get("bid").getAsString(), book.getAsJsonObject());
                }
            }
        }
        areas.add(new Accounts(this));
        areas.add(new Billing(this));
        areas.add(new Search(this));
        areas.add(new Store(this));
        areas.add(new Comments(this));
        areas.add(new Reading(this));
        areas.add(new Personal(this));
    }

    /** The area of the given type, for a test to see its state. */
    public <T> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) return type.cast(area);
        }
        return null;
    }

    /** Starts on a free loopback port and returns the base URL, ending in '/'. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(body));
        }
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Matcher page = match(path, "/chapters/([^/]+)/(\\d+)\\.html");
        if (page != null) {
            sendChapterPage(exchange, books.get(page.group(1)), Integer.parseInt(page.group(2)));
            return;
        }
        String activityPage = Store.activityPage(this, path);
        if (activityPage != null) {
            sendHtml(exchange, activityPage);
            return;
        }
        if (path.equals("/app/searchbook/mianze")) {
            // The disclaimer page that the settings screen opens in its web view (a plain page, not a signed call).
            sendHtml(exchange, "<html><head><meta charset=\"utf-8\"><title>免责声明</title></head><body><h1>免责声明</h1><p>"
                    + catalogue.get("mianze").getAsString() + "</p></body></html>");
            return;
        }
        JsonObject reply;
        openedSession = null;
        if (!params.containsKey("time") || !params.containsKey("sign") || !params.containsKey("appkey")) {
            reply = status(403, "缺少签名参数");
        } else {
            reply = route(path, params, body);
            String session = session(exchange.getRequestHeaders().getFirst("Cookie"));
            JsonObject user = session == null ? null : users.get(sessions.get(session));
            for (int i = 0; reply == null && i < areas.size(); i++) {
                reply = areas.get(i).route(path, params, body, user);
            }
            if (path.equals("/app/usercenter/logout") && session != null) sessions.remove(session);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (openedSession != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + openedSession + "; Path=/; HttpOnly");
        }
        send(exchange, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A chapter page of the book's source site (the chapterurl of a chapter): its text in the div the source rule reads. */
    private void sendChapterPage(HttpExchange exchange, JsonObject book, int index) throws IOException {
        if (book == null || index < 1 || index > book.getAsJsonArray("texts").size()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String title = book.getAsJsonArray("chapters").get(index - 1).getAsString();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><div id=\"content\"><p>" + book.getAsJsonArray("texts").get(index - 1).getAsString() + "</p></div></body></html>";
        sendHtml(exchange, html);
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        send(exchange, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 200 with the bytes as the given content type (the stand-ins' one way of answering a page or a reply). */
    static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(String path, Map<String, String> params, String body) {
        Matcher m;
        if ((m = match(path, "/app/searchbook/appinfo/packagename/([^/]+)")) != null) {
            return ok(catalogue.get("app"));
        }
        if (path.equals("/app/bookshelf/checkupdate")) {
            return ok(checkUpdate(new JsonParser().parse(body).getAsJsonArray()));
        }
        if (path.equals("/app/searchbook_v3/bookstoreindex")) {
            return ok(bookstoreIndex());
        }
        if (path.equals("/app/bookshelf/getapprecommendbook")) {
            JsonArray result = new JsonArray();
            for (JsonObject book : books.values()) {
                if (book.get("recommend").getAsBoolean()) {
                    JsonObject item = netBook(book);
                    item.add("bookchapters", chapters(book));
                    result.add(item);
                }
            }
            return ok(result);
        }
        if ((m = match(path, "/app/searchbook/chapter/bookid/([^/]+)")) != null) {
            JsonObject book = books.get(m.group(1));
            if (book == null) return status(404, "书籍不存在");
            JsonObject result = netBook(book);
            result.add("chapters", chapters(book));
            return ok(result);
        }
        if ((m = match(path, "/app/searchbook/categorybooks/categoryid/([^/]+)/page/(\\d+)")) != null) {
            JsonArray found = new JsonArray();
            for (JsonObject book : books.values()) {
                if (book.get("category").getAsString().equals(m.group(1))) found.add(netBook(book));
            }
            return booksPage(found, m.group(2));
        }
        if ((m = match(path, "/app/searchbook/channelbooks/channel/([012])/page/(\\d+)")) != null) {
            String type = m.group(1).equals("0") ? "boy" : "girl";
            JsonArray found = new JsonArray();
            for (JsonObject book : books.values()) {
                boolean in = m.group(1).equals("2") ? book.get("finish").getAsInt() == 1 : type.equals(category(book).get("type").getAsString());
                if (in) found.add(netBook(book));
            }
            return booksPage(found, m.group(2));
        }
        if (path.equals("/app/freerank/list")) {
            return ok(freeRank(Integer.parseInt(params.containsKey("page") ? params.get("page") : "1")));
        }
        return null;
    }

    /** Opens a session for the user: the reply to the call being answered sets its cookie. */
    void signIn(JsonObject user) {
        openedSession = UUID.randomUUID().toString().replace("-", "");
        sessions.put(openedSession, user.get("id").getAsString());
    }

    private static String session(String cookieHeader) {
        if (cookieHeader == null) return null;
        for (String cookie : cookieHeader.split(";\\s*")) {
            if (cookie.startsWith(SESSION_COOKIE + "=")) return cookie.substring(SESSION_COOKIE.length() + 1);
        }
        return null;
    }

    private JsonArray checkUpdate(JsonArray shelf) {
        JsonArray result = new JsonArray();
        for (JsonElement element : shelf) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject book = books.get(entry.get("bookid").getAsString());
            if (book == null) continue;
            String newest = book.get("newestchapterupdatetime").getAsString();
            JsonElement known = entry.get("newestchapterupdatetime");
            JsonObject item = new JsonObject();
            item.addProperty("bookid", entry.get("bookid").getAsString());
            item.addProperty("update", known == null || known.isJsonNull() || newest.compareTo(known.getAsString()) > 0 ? 1 : 0);
            item.addProperty("updatetime", newest);
            result.add(item);
        }
        return result;
    }

    private JsonObject bookstoreIndex() {
        JsonArray topics = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("name", topic.get("name"));
            item.add("cover", topic.get("cover"));
            JsonArray list = new JsonArray();
            for (JsonElement id : topic.getAsJsonArray("books")) {
                list.add(netBook(books.get(id.getAsString())));
            }
            item.add("books", list);
            topics.add(item);
        }
        JsonObject result = new JsonObject();
        JsonArray carousels = new JsonArray();
        for (JsonElement element : catalogue.getAsJsonArray("carousels")) {
            JsonObject carousel = element.getAsJsonObject().deepCopy();
            if (carousel.get("type").getAsInt() == 1) carousel.addProperty("data", baseUrl + carousel.get("data").getAsString());
            carousels.add(carousel);
        }
        result.add("carousels", carousels);
        result.add("topics", topics);
        return result;
    }

    /** The free books, best rated first. */
    private JsonObject freeRank(int page) {
        JsonArray free = new JsonArray();
        List<JsonObject> ranked = new ArrayList<>(books.values());
        ranked.sort((a, b) -> Double.compare(b.get("bookratingstarnum").getAsDouble(), a.get("bookratingstarnum").getAsDouble()));
        for (JsonObject book : ranked) {
            if (book.get("free").getAsBoolean()) free.add(netBook(book));
        }
        return page(free, page);
    }

    /** One page (from 1) of a list, as the app's paged lists read it. */
    static JsonObject page(JsonArray all, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && i < page * PAGE_SIZE; i++) {
            data.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("currentPage", page);
        result.addProperty("totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.add("data", data);
        return result;
    }

    /** A paged book list (pages from 1; the app asks for 0 first) as the app's LoadMoreBean reads it. */
    static JsonObject booksPage(JsonArray found, String page) {
        JsonObject result = new JsonObject();
        result.add("books", page(found, Math.max(1, Integer.parseInt(page))));
        return ok(result);
    }

    /** The catalogue's category of a book. */
    JsonObject category(JsonObject book) {
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").equals(book.get("category"))) return c.getAsJsonObject();
        }
        return null;
    }

    /** A book as the app's NetBook reads it. */
    JsonObject netBook(JsonObject book) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"bookid", "name", "author", "brief", "tags", "finish", "bookratingstarnum", "newestchapterupdatetime"}) {
            item.add(key, book.get(key));
        }
        item.addProperty("cover", baseUrl + "covers/" + book.get("bookid").getAsString() + ".png");
        JsonArray chapters = book.getAsJsonArray("chapters");
        item.add("newestchaptertitle", chapters.get(chapters.size() - 1));
        JsonObject category = new JsonObject();
        category.add("name", category(book).get("name"));
        item.add("category", category);
        JsonObject source = source(book).deepCopy();
        source.addProperty("baseurl", baseUrl);
        item.add("source", source);
        // authorised by its source; the words of its texts; the reads reported (Reading counts them)
        item.add("auth", source.get("authorize"));
        int words = 0;
        for (JsonElement text : book.getAsJsonArray("texts")) words += text.getAsString().length();
        item.addProperty("words", words);
        item.addProperty("readnum", area(Reading.class).reads.getOrDefault(book.get("bookid").getAsString(), 0));
        return item;
    }

    /** The book's own source when the catalogue gives it one, else the catalogue's. */
    JsonObject source(JsonObject book) {
        return book.has("source") ? book.getAsJsonObject("source") : catalogue.getAsJsonObject("source");
    }

    /** The chapters of a book as the app's ChapterBean reads them. */
    JsonArray chapters(JsonObject book) {
        JsonArray result = new JsonArray();
        String bookid = book.get("bookid").getAsString();
        JsonArray names = book.getAsJsonArray("chapters");
        for (int i = 0; i < names.size(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", Integer.parseInt(bookid) * 1000 + i + 1);
            chapter.addProperty("chapteindex", i); // from 0, as the reader's chapter table counts
            chapter.addProperty("bookid", bookid);
            chapter.addProperty("size", 3000);
            chapter.add("name", names.get(i));
            chapter.addProperty("chapterurl", baseUrl + "chapters/" + bookid + "/" + (i + 1) + ".html");
            chapter.add("chapteruleid", source(book).getAsJsonObject("rule").get("id"));
            boolean vip = book.has("vipfrom") && i + 1 >= book.get("vipfrom").getAsInt();
            chapter.addProperty("isvip", vip ? 1 : 0);
            chapter.addProperty("vipfee", vip ? book.get("vipfee").getAsInt() : 0);
            chapter.addProperty("isbuy", 0);
            result.add(chapter);
        }
        return result;
    }

    /** A JSON body that the app sent (empty when none). */
    static JsonObject json(String body) {
        return body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
    }

    /** A field of what the app sent as text, "" when missing. */
    static String text(JsonObject sent, String key) {
        return sent.has(key) && !sent.get(key).isJsonNull() ? sent.get(key).getAsString() : "";
    }

    static Matcher match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    static JsonObject ok(JsonElement result) {
        JsonObject reply = status(200, "成功");
        reply.add("result", result);
        return reply;
    }

    static JsonObject status(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
