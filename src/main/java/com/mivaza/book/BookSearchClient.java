/*
 * Fetches book pages from the site given by ApiUtils.getSiteUrl, scrapes them with Jsoup and hands
 * results to one BookResultListener as JsonObjects tagged by type: 1 for book detail, 2 for the
 * chapter list, 3 for the source list. loadBookDetail is the main path. It checks the URL,
 * downloads the detail page and parses the token, metadata and current source into one result,
 * then reports it. After that it starts fetchSources and, when a token and source were found,
 * fetchChapters. The token helpers and fetchChapterList report to their own callbacks instead. All
 * requests share one lazily built Retrofit service with a persistent cookie jar, and the latest
 * call of each kind is kept in a field so cancelRequests can stop it.
 */
package com.mivaza.book;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import com.book.search.goodsearchbook.persistentcookie.PersistentCookieJar;
import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;
import com.book.search.goodsearchbook.persistentcookie.persistence.SharedPrefsCookiePersistor;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BookSearchClient {
    /**
     * Used for every site and base URL lookup, and on the first getApiService call to build the
     * cookie store.
     */
    private Context context;
    public final int pageSize = 20;
    private BookResultListener callback;
    /**
     * Shared by fetchToken, searchToken and loadBookDetail; each new request overwrites it, so
     * cancelRequests reaches only the most recently started of those page requests.
     */
    private Call<ResponseBody> currentCall;
    /**
     * Set only by fetchSources, which loadBookDetail triggers after a successful detail load.
     */
    private Call<ResponseBody> sourcesCall;
    /**
     * Set only by fetchChapters; calls made by fetchChapterList are never stored here.
     */
    private Call<JsonObject> chaptersCall;
    /**
     * Built once by getApiService and reused for every request; cookieJar is created at the same
     * moment.
     */
    private BookApiService apiService;
    private PersistentCookieJar cookieJar;
    /**
     * Set only by the three-argument constructor; with the default empty string, reloadDetail ends
     * in the status 400 empty-URL result.
     */
    private String detailUrl = "";

    /**
     * Without a listener, every result from loadBookDetail, fetchChapters and fetchSources is
     * dropped, while the token methods and fetchChapterList still report to the callbacks passed
     * to them.
     */
    public BookSearchClient(Context context) {
        this.context = context;
    }

    public BookSearchClient(Context context, BookResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public BookSearchClient(Context context, String url, BookResultListener callback) {
        this.context = context;
        this.detailUrl = url;
        this.callback = callback;
    }

    /**
     * 重新刷新详情页
     */
    public void reloadDetail() {
        loadBookDetail(detailUrl);
    }

    /**
     * 获取token
     */
    public void fetchToken(final String bid, final String site, final String sid, final TokenCallback tokenCallback) {
        // Builds the detail page URL for bid; site and sid are appended only when both are
        // non-empty, so passing just one of them is the same as passing neither.
        String url = ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=" + bid;
        if (!TextUtils.isEmpty(site) && !TextUtils.isEmpty(sid)) {
            url += "&site=" + site;
            url += "&sid=" + sid;
        }

        currentCall = getApiService(context).getPage(url);

        // Every handled outcome ends in onToken: a failed request, an unsuccessful HTTP status, an
        // unreadable or empty body and a page without the token script all yield the empty string.
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        String text = response.body().string();
                        String search_token = "";

                        if (TextUtils.isEmpty(text)) {
                            if (tokenCallback != null) {
                                tokenCallback.onToken(search_token);
                            }
                            return;
                        }
                        Document doc = Jsoup.parse(text);
                        Elements e_scripts = doc.getElementsByTag("script");
                        if (!e_scripts.isEmpty()) {
                            for (Element e_script : e_scripts) {
                                // Takes the first script whose content starts with the assignment,
                                // strips that prefix, then drops the first and last characters to
                                // remove the quotes: window.mbook_token='ab12' leaves 'ab12', and
                                // substring(1, length - 1) gives ab12.
                                if (e_script.data().startsWith("window.mbook_token=")) {
                                    String token_text = e_script.data().replace("window.mbook_token=", "");
                                    search_token = token_text.substring(1, token_text.length() - 1);
                                    break;
                                }
                            }

                        }

                        if (tokenCallback != null) {
                            tokenCallback.onToken(search_token);
                        }

                    } catch (IOException e) {
                        if (tokenCallback != null) {
                            tokenCallback.onToken("");
                        }
                    }
                } else {
                    if (tokenCallback != null) {
                        tokenCallback.onToken("");
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (tokenCallback != null) {
                    tokenCallback.onToken("");
                }
            }
        });
    }

    /**
     * 搜索 获取搜索token
     */
    public void searchToken(final String key, final TokenCallback tokenCallback) {
        // The key is URL-encoded before it goes into the q parameter; the one-argument
        // URLEncoder.encode uses the platform default charset.
        String token_url = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?q=%s&src=sohome&a=search", URLEncoder.encode(key));
        currentCall = getApiService(context).getPage(token_url);

        // Same token extraction and empty-string fallbacks as fetchToken, applied to the search
        // page instead of a detail page.
        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        String text = response.body().string();
                        String search_token = "";

                        if (TextUtils.isEmpty(text)) {
                            if (tokenCallback != null) {
                                tokenCallback.onToken(search_token);
                            }
                            return;
                        }
                        Document doc = Jsoup.parse(text);
                        Elements e_scripts = doc.getElementsByTag("script");
                        if (!e_scripts.isEmpty()) {
                            for (Element e_script : e_scripts) {
                                if (e_script.data().startsWith("window.mbook_token=")) {
                                    String token_text = e_script.data().replace("window.mbook_token=", "");
                                    search_token = token_text.substring(1, token_text.length() - 1);
                                    break;
                                }
                            }

                        }

                        if (tokenCallback != null) {
                            tokenCallback.onToken(search_token);
                        }

                    } catch (IOException e) {
                        if (tokenCallback != null) {
                            tokenCallback.onToken("");
                        }
                    }
                } else {
                    if (tokenCallback != null) {
                        tokenCallback.onToken("");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (tokenCallback != null) {
                    tokenCallback.onToken("");
                }
            }
        });
    }

    /**
     * Reports through callback with type 1 and tells outcomes apart by the status property: 400
     * empty URL, 401 URL outside the site, 402 request failed, 403 empty body or read error, 200
     * parsed page. Each path reports the result object exactly once.
     */
    public void loadBookDetail(final String url) {
        // Final so the async callback can fill the same object; fields from parseDetail and the
        // bid end up in the single reported result.
        final JsonObject result = new JsonObject();
        if (TextUtils.isEmpty(url)) {
            result.addProperty("status", 400);
            result.addProperty("msg", "url地址为空");
            if (callback != null) {
                callback.onResult(1, result);
            }
            return;
        }

        // A plain prefix check against the site URL; loadBookDetailFromSite builds its URL from
        // the same prefix.
        if (!url.startsWith(ApiUtils.getSiteUrl(context))) {
            result.addProperty("status", 401);
            result.addProperty("msg", "url地址是否为360搜书详情页地址");
            if (callback != null) {
                callback.onResult(1, result);
            }
            return;
        }

        // queryParameter returns null when bid is absent; the isEmpty checks below then skip the
        // bid field and the follow-up requests, while the referer is formatted with the text null.
        final String bid = HttpUrl.parse(url).queryParameter("bid");


        // The referer is the plain detail page for bid even when url carries site and sid, and
        // buildHeaders also derives the Host header from it.
        String refererUrl = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=%s", bid);
        Map<String, String> requestHeaders = BookSearchClient.buildHeaders(refererUrl);
        currentCall = getApiService(context).getPageWithHeaders(requestHeaders, url);

        currentCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    try {
                        String html_text = response.body().string();
                        if (TextUtils.isEmpty(html_text)) {
                            result.addProperty("status", 403);
                            result.addProperty("msg", "网页内容为空");
                            if (callback != null) {
                                callback.onResult(1, result);
                            }
                        } else {
                            // Status 200 is written before parseDetail so that parseDetail can
                            // overwrite it with 400 when the page lacks the book block; that
                            // result is still reported and the follow-ups still start.
                            result.addProperty("status", 200);
                            result.addProperty("msg", "success");
                            parseDetail(html_text, result);
                            if (!TextUtils.isEmpty(bid)) {
                                result.addProperty("bid", bid);
                            }

                            // The detail result is delivered before the source and chapter
                            // requests are enqueued, so the listener sees type 1 first; types 2
                            // and 3 then arrive in whatever order their responses complete.
                            if (callback != null) {
                                callback.onResult(1, result);
                            }
                            if (!TextUtils.isEmpty(bid)) {
                                fetchSources(bid);
                            }

                            // Chapters need the page token plus a non-empty sourcesite and
                            // sourceid from the page; if any is missing, no type 2 result is
                            // produced at all.
                            if (!TextUtils.isEmpty(bid) && result.has("token") && !TextUtils.isEmpty(result.get("token").getAsString())) {

                                if (result.has("sourcesite") && result.has("sourceid") && !TextUtils.isEmpty(result.get("sourcesite").getAsString()) && !TextUtils.isEmpty(result.get("sourceid").getAsString())) {
                                    fetchChapters(bid, result.get("sourcesite").getAsString(),result.get("sourceid").getAsString(), result.get("token").getAsString());
                                }

                            }
                        }
                    } catch (IOException e) {
                        // A read failure on the body is reported with the same 403 status as an
                        // empty page; only msg tells them apart.
                        result.addProperty("status", 403);
                        result.addProperty("msg", "异常:" + e.toString());
                        if (callback != null) {
                            callback.onResult(1, result);
                        }
                    }
                } else {
                    result.addProperty("status", 402);
                    result.addProperty("msg", "url地址访问失败");
                    if (callback != null) {
                        callback.onResult(1, result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result.addProperty("status", 402);
                result.addProperty("msg", "url地址访问失败");
                if (callback != null) {
                    callback.onResult(1, result);
                }
            }
        });

    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        // Retrofit delivers onFailure to a cancelled call's callback, so listeners can still
        // receive the 402 or 400 failure results after cancelling.
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
        if (chaptersCall != null && !chaptersCall.isCanceled()) {
            chaptersCall.cancel();
        }
        if (sourcesCall != null && !sourcesCall.isCanceled()) {
            sourcesCall.cancel();
        }
    }

    /**
     * The context argument is only used on the first call; later calls return the service built
     * with the first context.
     */
    public BookApiService getApiService(Context context) {
        if (apiService == null) {
            // SetCookieCache holds cookies in memory and SharedPrefsCookiePersistor saves them to
            // shared preferences, so they outlive this client instance.
            SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(context);
            cookieJar = new PersistentCookieJar(new SetCookieCache(), sharedPrefsCookiePersistor);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires a base URL, but every service method here takes an absolute URL
            // through @Url, which replaces it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiUtils.getBaseUrl(context))
                    .addConverterFactory(GsonConverterFactory.create())           //设置解析工厂
                    .client(okHttpClient) //设置Client工厂
                    .build();
            apiService = retrofit.create(BookSearchClient.BookApiService.class);
        }

        // Runs on every call, not only when building, so each request method triggers
        // cookieJar.clearSession right before creating its call.
        cookieJar.clearSession();

        return apiService;
    }

    /**
     * 详情页
     */
    public void loadBookDetailFromSite(String bid, String site, String sid) {
        // Same detail URL as fetchToken but with site and sid always appended, even when empty;
        // loadBookDetail reads the bid back from this query string.
        loadBookDetail(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=" + bid + "&site=" + site
                + "&sid=" + sid);
    }

    /**
     * Fills result in place from the detail HTML; each field is added only when its element is
     * found, so readers must check has() first.
     */
    private void parseDetail(final String html_text, JsonObject result) {
        Document doc = Jsoup.parse(html_text);

        Elements e_scripts = doc.getElementsByTag("script");
        if (!e_scripts.isEmpty()) {
            for (Element e_script : e_scripts) {
                if (e_script.data().startsWith("window.mbook_token=")) {
                    String token_text = e_script.data().replace("window.mbook_token=", "");
                    // Same quote stripping as in fetchToken, but the token is stored in the result
                    // so loadBookDetail can pass it to fetchChapters.
                    result.addProperty("token", token_text.substring(1, token_text.length() - 1));
                    break;
                }
            }
        }

        // Only the first book block is read; its absence is the only case here that changes
        // status, to 400.
        Element e_detail = doc.select("div.bookMsg").first();
        if (e_detail != null) {
            Element e_image = e_detail.select("div.pic").first();
            if (e_image != null) {
                Element e_img = e_image.getElementsByTag("img").first();
                if (e_img != null) {
                    result.addProperty("cover", e_img.attr("src"));
                }

            }
            Element e_title = e_detail.select("li.booktitlename").first();
            if (e_title != null) {
                result.addProperty("name", e_title.text());
            }
            Element e_type_status = e_detail.select("span.tit").first();
            if (e_type_status != null) {
                // Removes spaces, drops the first slash and splits on the rest: " / Fantasy /
                // Ongoing" becomes "/Fantasy/Ongoing", then "Fantasy/Ongoing", then Fantasy and
                // Ongoing.
                String[] type_status = e_type_status.ownText().trim().replaceAll(" ", "").replaceFirst("\\/", "").split("\\/");
                // Any other part count, such as a missing status, leaves both category and
                // bookstatus unset.
                if (type_status != null && type_status.length == 2) {
                    result.addProperty("category", type_status[0].trim());
                    result.addProperty("bookstatus", type_status[1].trim());
                }
                // The author is looked up inside the same span, so it is only found when the type
                // and status span exists.
                Element e_author = e_type_status.select("author.bookauthor").first();
                if (e_author != null) {
                    result.addProperty("author", e_author.text());
                }

            }
            // data-sid and data-site become sourceid and sourcesite, which loadBookDetail needs
            // before it calls fetchChapters.
            Element e_site = e_detail.select("span#site_text").first();
            if (e_site != null) {
                result.addProperty("sourcename", e_site.text());
                result.addProperty("sourceid", e_site.attr("data-sid"));
                result.addProperty("sourcesite", e_site.attr("data-site"));
            }

        } else {
            result.addProperty("status", 400);
            result.addProperty("msg", "书籍不存在");
        }
        // Searched in the whole document rather than the book block, so a brief is still added
        // when the block is missing.
        Element e_brief = doc.select("p.bookCont_content").first();
        if (e_brief != null) {
            result.addProperty("brief", e_brief.text());
        }
    }

    /**
     * 获取章节目录
     *
     * @param sourceSite 书源站
     * @param sourceId   书源id
     **/
    public void fetchChapters(final String bid, final String sourceSite, final String sourceId, final String token) {
        // Always asks from offset s=0; fetchChapterList pages the same endpoint with a
        // caller-given offset.
        String chapters_url = ApiUtils.getSiteUrl(context) + "mbook/index.php?a=getChapters&s=0&bid=" + URLEncoder.encode(bid) + "&site=" + URLEncoder.encode(sourceSite) + "&sid=" + URLEncoder.encode(sourceId) + "&src=sohome&token=" + URLEncoder.encode(token);
        final JsonObject result = new JsonObject();
        String refererUrl = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=%s", bid);
        Map<String, String> requestHeaders = BookSearchClient.buildHeaders(refererUrl);
        chaptersCall = getApiService(context).getJsonWithHeaders(requestHeaders, chapters_url);

        chaptersCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    JsonObject data = response.body();
                    // Success needs a body whose errno is 0, and then the server JSON goes to the
                    // listener unchanged as type 2; otherwise a local object with errno "1" is
                    // sent. All these objects are built only when callback is set.
                    if (data == null || data.get("errno").getAsInt() != 0) {
                        if (callback != null) {
                            result.addProperty("errno", "1");
                            result.addProperty("msg", "获取章节列表为空");
                            callback.onResult(2, result);
                        }

                    } else {
                        if (callback != null) {
                            callback.onResult(2, data);
                        }
                    }

                } else {
                    if (callback != null) {
                        // Transport and HTTP failures report status as the string "400", unlike
                        // the numeric statuses of types 1 and 3.
                        result.addProperty("status", "400");
                        result.addProperty("msg", "获取章节列表失败");
                        callback.onResult(2, result);
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (callback != null) {
                    result.addProperty("status", "400");
                    result.addProperty("msg", "获取章节列表失败");
                    callback.onResult(2, result);
                }

            }
        });
    }

    /**
     * Fetches the source list page for bid and reports it as type 3.
     */
    private void fetchSources(final String bid) {
        if (TextUtils.isEmpty(bid)) {
            return;
        }
        final JsonObject result = new JsonObject();
        String source_url = ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=sources&src=sohome&bid=" + bid;

        String refererUrl = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=%s", bid);
        Map<String, String> requestHeaders = BookSearchClient.buildHeaders(refererUrl);
        sourcesCall = getApiService(context).getSourcesWithHeaders(requestHeaders, source_url);
        sourcesCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The whole handler sits inside this check, so with no listener the response is
                // not read at all.
                if (callback != null) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            String sources_text = response.body().string();

                            if (TextUtils.isEmpty(sources_text)) {
                                result.addProperty("status", 403);
                                result.addProperty("msg", "网页内容为空");
                                if (callback != null) {
                                    callback.onResult(3, result);
                                }
                            } else {
                                // status 200 is written after parseSources, which never sets
                                // status, so a page without source_list still reports success,
                                // only with no sourcelist key.
                                parseSources(sources_text, result);
                                result.addProperty("status", 200);
                                result.addProperty("msg", "success");
                                if (callback != null) {
                                    callback.onResult(3, result);
                                }
                            }

                        } catch (IOException e) {
                            result.addProperty("status", 403);
                            result.addProperty("msg", "异常:" + e.toString());
                            callback.onResult(3, result);
                        }
                    } else {
                        result.addProperty("status", 400);
                        result.addProperty("msg", "请求书源列表失败");
                        callback.onResult(3, result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null) {
                    result.addProperty("status", 400);
                    result.addProperty("msg", "请求书源列表失败");
                    callback.onResult(3, result);
                }
            }
        });
    }

    /**
     * Builds sourcelist from each li under the element with id source_list. An li is kept only
     * when it has an h1, non-empty data-sid and data-site, an a and a p; partial entries are
     * dropped.
     */
    private void parseSources(String htmlText, JsonObject result) {
        final Document doc = Jsoup.parse(htmlText);
        Element elementSourceList = doc.getElementById("source_list");
        if (elementSourceList != null) {
            Elements liList = elementSourceList.select("li");
            // With no li at all, no sourcelist key is added, so callers must check for it.
            if (!liList.isEmpty()) {
                JsonArray sourcelist = new JsonArray();
                for (Element li : liList) {
                    if (li != null) {
                        JsonObject object = new JsonObject();
                        if (li.getElementsByTag("h1") != null && li.getElementsByTag("h1").size() != 0) {
                            object.addProperty("sourcename", li.getElementsByTag("h1").first().ownText());
                            if (!TextUtils.isEmpty(li.attr("data-sid"))) {
                                object.addProperty("sourceid", li.attr("data-sid"));
                                if (!TextUtils.isEmpty(li.attr("data-site"))) {
                                    object.addProperty("sourcesite", li.attr("data-site"));
                                    if (li.getElementsByTag("a") != null && li.getElementsByTag("a").size() != 0) {
                                        object.addProperty("sourcenewchapter", li.getElementsByTag("a").first().text());
                                        if (li.getElementsByTag("p") != null && li.getElementsByTag("p").size() != 0) {
                                            String updateTime = li.getElementsByTag("p").first().text();
                                            if (!TextUtils.isEmpty(updateTime)) {
                                                // Keeps the text after the last hyphen, so
                                                // "Updated-10:30" gives 10:30; with no hyphen,
                                                // lastIndexOf is -1 and the whole text is kept. An
                                                // empty p text still adds the entry, just without
                                                // sourceupdatetime.
                                                object.addProperty("sourceupdatetime", updateTime.substring(updateTime.lastIndexOf("-") + 1));
                                            }
                                            sourcelist.add(object);

                                        }

                                    }

                                }
                            }

                        }
                    }
                }
                result.add("sourcelist", sourcelist);
            }

        }
    }

    /**
     * 分页获取目录列表
     *
     * @param sourceSite 站点名称
     * @param sourceId   站点id
     **/
    public void fetchChapterList(int start, final String bid, final String sourceSite, final String sourceId, final String token, final ChapterListCallback listener) {
        // start becomes the s offset; unlike fetchChapters, the result goes to listener instead of
        // the shared BookResultListener.
        String chapters_url = ApiUtils.getSiteUrl(context) + "mbook/index.php?a=getChapters&s=" + start + "&bid=" + URLEncoder.encode(bid) + "&site=" + URLEncoder.encode(sourceSite) + "&sid=" + URLEncoder.encode(sourceId) + "&src=sohome&token=" + URLEncoder.encode(token);

        String refererUrl = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=%s", bid);
        Map<String, String> requestHeaders = BookSearchClient.buildHeaders(refererUrl);
        BookSearchClient.BookApiService service = getApiService(context);
        // Kept in a local variable only, so cancelRequests cannot cancel it.
        Call<JsonObject> call = service.getJsonWithHeaders(requestHeaders, chapters_url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        JsonObject data = response.body();
                        // A non-zero errno passes the server JSON with status 400. A null body or
                        // failed request passes null, so listeners must null-check data. A body
                        // without errno throws inside the try and ends as 400 with null from the
                        // catch.
                        if (data == null || data.get("errno").getAsInt() != 0) {
                            if (listener != null) {
                                listener.onChapterList(400, data);
                            }

                        } else {
                            if (listener != null) {
                                listener.onChapterList(200, data);
                            }

                        }

                    } else {
                        if (listener != null) {
                            listener.onChapterList(400, null);
                        }

                    }
                } catch (Exception e) {
                    listener.onChapterList(400, null);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onChapterList(400, null);
            }
        });
    }

    /**
     * Returns Referer set to refererUrl and Host set to its host part; if the URL cannot be
     * parsed, the trace is printed and only Referer is returned.
     */
    public static Map<String, String> buildHeaders(String refererUrl) {
        Map<String, String> requestHeaders = new HashMap<>();
        try {
            URL url = new URL(refererUrl);
            String host = url.getHost();
            requestHeaders.put("Host", host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        requestHeaders.put("Referer", refererUrl);
        return requestHeaders;
    }

    public interface BookApiService {

        @GET
        Call<ResponseBody> getPage(@Url String url);

        @GET
        Call<ResponseBody> getPageWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);

        @GET
        Call<Map> getPageHeaders(@Url String url);

        @GET
        Call<ResponseBody> getSourcesWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);

        @GET
        Call<JsonObject> getJsonWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);

    }

    /**
     * Receives the scraped token, or the empty string on every handled failure.
     */
    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * status is 200 or 400 as set by fetchChapterList; on 400, data may be null.
     */
    public interface ChapterListCallback {
        void onChapterList(int status, JsonObject data);
    }

    /**
     * type is 1 for book detail, 2 for the chapter list and 3 for the source list.
     */
    public interface BookResultListener {
        void onResult(final int type, JsonObject result);
    }
}
