// Stand-in for the outside book search site (its mbook/index.php pages: search, detail, sources, and the getSearch and
// getChapters JSON) and for the source sites that its chapters link to, which can't be had here: small servers on
// loopback answering from the catalogue in stubs/site.json and from what the app sends. Each source site has its own
// loopback host (127.0.0.1, localhost, 127.0.0.2), so the app's transcoding rules, looked up by host, can tell them
// apart; the GB18030 site sends its pages without a charset, an "untyped" one (听雨楼) without a content type. The
// launcher and the tests start it and point the app's site setting (siteurl) at it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SiteServer {
    /** Chapters per getChapters answer, from the asked start s on. */
    private static final int BATCH = 11;
    /** Books per getSearch page. */
    private static final int PAGE_SIZE = 20;

    private final JsonObject sites;
    private final Map<String, JsonObject> books = new HashMap<>();
    /** The book id that each issued token was given for ("" for a search page's token). */
    private final Map<String, String> tokens = new HashMap<>();
    /** Each source host's base URL, ending in '/'. */
    private final Map<String, String> hostUrls = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private String siteUrl;

    public SiteServer(File catalogueFile) throws IOException {
        JsonObject catalogue;
        try (Reader reader = new InputStreamReader(Files.newInputStream(catalogueFile.toPath()), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        sites = catalogue.getAsJsonObject("sites");
        for (JsonElement book : catalogue.getAsJsonArray("books")) {
            books.put(book.getAsJsonObject().get("bid").getAsString(), book.getAsJsonObject());
        }
    }

    /** Starts the site on 127.0.0.1 and each source host on loopback; returns the site's URL, ending in '/'. */
    public String start() throws IOException {
        siteUrl = "http://127.0.0.1:" + port("127.0.0.1") + "/";
        for (Map.Entry<String, JsonElement> site : sites.entrySet()) {
            String host = site.getValue().getAsJsonObject().get("host").getAsString();
            if (!hostUrls.containsKey(host)) hostUrls.put(host, "http://" + host + ":" + port(host) + "/");
        }
        return siteUrl;
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
    }

    /** The URL of a chapter's page (index from 0) on the source site, as getChapters gives it. */
    public String chapterUrl(String bid, String site, int index) {
        JsonObject source = source(books.get(bid), site, null);
        return hostUrls.get(host(site)) + site + "/" + source.get("sid").getAsString() + "/" + (index + 1) + ".html";
    }

    /** The port of the server bound to the host's address, started when none is yet. */
    private int port(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        for (HttpServer server : servers) {
            if (server.getAddress().getAddress().equals(address)) return server.getAddress().getPort();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(address, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = ApiServer.parseForm(exchange.getRequestURI().getRawQuery());
        Matcher page = Pattern.compile("/([^/]+)/([^/]+)/(\\d+)\\.html").matcher(path);
        if (path.equals("/mbook/index.php")) {
            String a = params.containsKey("a") ? params.get("a") : "";
            switch (a) {
                case "search":
                    ApiServer.send(exchange, "text/html; charset=UTF-8", searchPage(params.get("q")).getBytes(StandardCharsets.UTF_8));
                    return;
                case "getSearch":
                    sendJson(exchange, search(params));
                    return;
                case "detail":
                    ApiServer.send(exchange, "text/html; charset=UTF-8", detailPage(params).getBytes(StandardCharsets.UTF_8));
                    return;
                case "sources":
                    ApiServer.send(exchange, "text/html; charset=UTF-8", sourcesPage(books.get(params.get("bid"))).getBytes(StandardCharsets.UTF_8));
                    return;
                case "getChapters":
                    sendJson(exchange, chapters(params));
                    return;
                default:
                    break;
            }
        } else if (page.matches() && sites.has(page.group(1))) {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            JsonObject site = sites.getAsJsonObject(page.group(1));
            JsonObject book = null;
            JsonObject source = null;
            for (JsonObject b : books.values()) {
                JsonObject s = source(b, page.group(1), page.group(2));
                if (s != null) {
                    book = b;
                    source = s;
                }
            }
            int n = Integer.parseInt(page.group(3));
            // A source site serves its own pages only, under its own host.
            if (source != null && host.equals(site.get("host").getAsString()) && n >= 1 && n <= source.getAsJsonArray("chapters").size()) {
                JsonArray chapter = source.getAsJsonArray("chapters").get(n - 1).getAsJsonArray();
                String name = site.get("name").getAsString();
                String html = "<html><head><title>" + esc(chapter.get(0).getAsString()) + " - " + esc(book.get("name").getAsString()) + " - " + name
                        + "</title></head><body><div class=\"nav\"><a href=\"/\">" + name + "</a> &gt; " + esc(book.get("name").getAsString())
                        + "</div><h1>" + esc(chapter.get(0).getAsString()) + "</h1><div id=\"content\"><p>" + esc(chapter.get(1).getAsString())
                        + "</p></div><div class=\"footer\">" + name + "</div></body></html>";
                if (site.has("charset")) {
                    ApiServer.send(exchange, "text/html", html.getBytes(Charset.forName(site.get("charset").getAsString())));
                } else if (site.has("untyped")) {
                    byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                } else {
                    ApiServer.send(exchange, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private String token(String bid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, bid);
        return token;
    }

    /** The books whose name or author holds the keys. */
    private List<JsonObject> found(String keys) {
        List<JsonObject> found = new ArrayList<>();
        String key = keys == null ? "" : keys.trim();
        for (JsonObject book : books.values()) {
            if (!key.isEmpty() && (book.get("name").getAsString().contains(key) || book.get("author").getAsString().contains(key))) found.add(book);
        }
        found.sort((x, y) -> x.get("bid").getAsString().compareTo(y.get("bid").getAsString()));
        return found;
    }

    private String searchPage(String keys) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + esc(keys) + " - 搜书</title><script>window.mbook_token='"
                + token("") + "'</script></head><body><form action=\"" + siteUrl + "mbook/index.php\"><input name=\"q\" value=\"" + esc(keys)
                + "\"><input type=\"hidden\" name=\"a\" value=\"search\"></form>");
        List<JsonObject> found = found(keys);
        if (found.isEmpty()) html.append("<p class=\"empty\">没有找到相关书籍</p>");
        html.append("<ul class=\"result\">");
        for (JsonObject book : found) {
            html.append("<li><a href=\"").append(siteUrl).append("mbook/index.php?m=mbook&amp;c=index&amp;a=detail&amp;src=sohome&amp;bid=")
                    .append(book.get("bid").getAsString()).append("\"><img src=\"").append(cover(book)).append("\"><h3>")
                    .append(esc(book.get("name").getAsString())).append("</h3><p>").append(esc(book.get("author").getAsString())).append(" · ")
                    .append(esc(book.get("category").getAsString())).append(" · ").append(esc(book.get("status").getAsString()))
                    .append("</p><p>").append(esc(book.get("brief").getAsString())).append("</p></a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** A page (from 1) of the books found, for the search token the search page gave. */
    private JsonObject search(Map<String, String> params) {
        if (!"".equals(tokens.get(params.get("token")))) return errno(403, "token错误");
        int page = Integer.parseInt(params.containsKey("page") ? params.get("page") : "1");
        List<JsonObject> found = found(params.get("q"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && i < page * PAGE_SIZE; i++) {
            JsonObject book = found.get(i);
            JsonObject item = new JsonObject();
            item.add("id", book.get("bid"));
            item.addProperty("cover", "http:" + cover(book));
            item.add("name", book.get("name"));
            item.add("desc", book.get("brief"));
            item.add("classify", book.get("category"));
            item.add("author", book.get("author"));
            item.addProperty("status", book.get("status").getAsString().equals("完结") ? 1 : 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("list", list);
        JsonObject reply = errno(0, "");
        reply.add("data", data);
        return reply;
    }

    /** The book's page with its token, its block and the current source: the one asked by site and sid, else its first. */
    private String detailPage(Map<String, String> params) {
        JsonObject book = books.get(params.get("bid"));
        if (book == null) {
            return "<html><head><meta charset=\"utf-8\"><title>书籍不存在</title></head><body><p class=\"empty\">书籍不存在</p></body></html>";
        }
        JsonObject source = source(book, params.get("site"), params.get("sid"));
        if (source == null) source = book.getAsJsonArray("sources").get(0).getAsJsonObject();
        String site = source.get("site").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(book.get("name").getAsString()) + "</title><script>window.mbook_token='"
                + token(book.get("bid").getAsString()) + "'</script></head><body><div class=\"bookMsg\"><div class=\"pic\"><img src=\"" + cover(book)
                + "\"></div><ul><li class=\"booktitlename\">" + esc(book.get("name").getAsString()) + "</li><li><span class=\"tit\"><author class=\"bookauthor\">"
                + esc(book.get("author").getAsString()) + "</author> / " + esc(book.get("category").getAsString()) + " / " + esc(book.get("status").getAsString())
                + "</span></li><li>来源：<span id=\"site_text\" data-sid=\"" + source.get("sid").getAsString() + "\" data-site=\"" + site + "\">"
                + sites.getAsJsonObject(site).get("name").getAsString() + "</span> <a href=\"" + siteUrl + "mbook/index.php?m=mbook&amp;c=index&amp;a=sources&amp;src=sohome&amp;bid="
                + book.get("bid").getAsString() + "\">换源</a></li></ul></div><div class=\"bookCont\"><p class=\"bookCont_content\">"
                + esc(book.get("brief").getAsString()) + "</p></div></body></html>";
    }

    private String sourcesPage(JsonObject book) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>来源</title></head><body><ul id=\"source_list\">");
        for (JsonElement element : book == null ? new JsonArray() : book.getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            String site = source.get("site").getAsString();
            JsonArray chapters = source.getAsJsonArray("chapters");
            html.append("<li data-sid=\"").append(source.get("sid").getAsString()).append("\" data-site=\"").append(site).append("\"><h1>")
                    .append(sites.getAsJsonObject(site).get("name").getAsString()).append("</h1><a href=\"")
                    .append(chapterUrl(book.get("bid").getAsString(), site, chapters.size() - 1)).append("\">")
                    .append(esc(chapters.get(chapters.size() - 1).getAsJsonArray().get(0).getAsString())).append("</a><p>")
                    .append(site).append(" 更新于-").append(source.get("updated").getAsString()).append("</p></li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The chapters [s, s + BATCH) of a book's source, with the total and the newest, for a token its detail page gave. */
    private JsonObject chapters(Map<String, String> params) {
        String bid = params.get("bid");
        if (bid == null || !bid.equals(tokens.get(params.get("token")))) return errno(403, "token错误");
        JsonObject source = source(books.get(bid), params.get("site"), params.get("sid"));
        if (source == null) return errno(404, "来源不存在");
        int start = Math.max(0, Integer.parseInt(params.containsKey("s") ? params.get("s") : "0"));
        int count = source.getAsJsonArray("chapters").size();
        JsonArray chapters = new JsonArray();
        for (int i = start; i < count && i < start + BATCH; i++) chapters.add(chapter(bid, source, i));
        JsonObject meta = new JsonObject();
        meta.add("latest", chapter(bid, source, count - 1));
        meta.add("update_time", source.get("updated"));
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        data.add("chapters", chapters);
        data.add("meta", meta);
        JsonObject reply = errno(0, "");
        reply.add("data", data);
        return reply;
    }

    private JsonObject chapter(String bid, JsonObject source, int index) {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("cid", source.get("sid").getAsString() + "_" + (index + 1));
        chapter.addProperty("index", index);
        chapter.add("title", source.getAsJsonArray("chapters").get(index).getAsJsonArray().get(0));
        chapter.addProperty("url", chapterUrl(bid, source.get("site").getAsString(), index));
        chapter.addProperty("vip", 0);
        return chapter;
    }

    /** The book's source on the site (and with the sid, when one is given), or null. */
    private static JsonObject source(JsonObject book, String site, String sid) {
        if (book == null) return null;
        for (JsonElement element : book.getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            if (source.get("site").getAsString().equals(site) && (sid == null || source.get("sid").getAsString().equals(sid))) return source;
        }
        return null;
    }

    private String host(String site) {
        return sites.getAsJsonObject(site).get("host").getAsString();
    }

    /** A cover as the site's pages give it, without a scheme (its JSON adds one). */
    private String cover(JsonObject book) {
        return siteUrl.substring("http:".length()) + book.get("cover").getAsString();
    }

    private static JsonObject errno(int errno, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        ApiServer.send(exchange, "application/json; charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
