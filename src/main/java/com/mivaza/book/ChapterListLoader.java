/*
 * Fetches a book's chapter list in two HTTP stages and hands the sorted result to a callback.
 * loadChapterRange first requests the book's detail page and pulls a token out of one of its
 * script tags. It then splits the requested index range into batches of 11 and queues one JSON
 * request per batch, each carrying that token. parseChapters turns each batch response into
 * chapters, which go into a list shared by all batches of that load. When RequestRegistry reports
 * no requests left for the book, the list is sorted by index and delivered; getInstance must run
 * first, since it installs the listener and context the load reads.
 */
package com.mivaza.book;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaza.book.bean.Chapter360Bean;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ChapterListLoader {

    /**
     * Single shared instance; getInstance replaces its listener and context on every call, so a
     * new load picks up the most recent caller's listener.
     */
    private static ChapterListLoader instance;
    private ChapterCallback listener;
    private Context context;

    /**
     * Double-checked lazy creation. Only the application context is kept, so the long-lived
     * singleton does not hold on to an activity passed in here.
     */
    public static ChapterListLoader getInstance(Context context, ChapterCallback listener) {
        if (instance == null) {
            synchronized (ChapterListLoader.class) {
                if (instance == null) {
                    instance = new ChapterListLoader();
                }
            }
        }
        instance.setListener(listener);
        instance.context = context.getApplicationContext();
        return instance;
    }

    private void setListener(ChapterCallback listener) {
        this.listener = listener;
    }

    private ChapterListLoader() {
    }

    /**
     * Covers indices from 0 up to chapterCount; e.g. chapterCount 25 is sent as three batches
     * starting at 0, 11 and 22.
     */
    public void loadChapterList(int chapterCount, String bid, String site, String sid) {
        loadChapterRange(0, chapterCount, bid, site, sid);
    }

    /**
     * Needs endIdx greater than beginIdx. If the range is empty, the detail page is empty or it
     * holds no token, the load stops and the callback is never invoked. site and sid are sent only
     * when both are non-empty.
     */
    public void loadChapterRange(int beginIdx, int endIdx, String bookId, String site, String sid) {
        // each load gathers its own list for the callback given with it, so a later load (of this
        // or another book) neither clears nor adds to what an earlier one handed out
        final List<Chapter360Bean> chapters = new ArrayList<>();
        // Captured now because a later getInstance can replace the singleton's listener before
        // these asynchronous responses arrive.
        final ChapterCallback callback = listener;
        String api = ApiUtils.getSiteUrl(context) + "mbook/index.php?" +
                "m=mbook&c=index&a=detail&src=sohome&bid=" + bookId;
        if (!TextUtils.isEmpty(site) && !TextUtils.isEmpty(sid)) {   //site和sid : 如果 site和sid都有值，才进行拼接
            api += "&site=" + site;
            api += "&sid=" + sid;
        }
        StringRequest request = new StringRequest(api);

        RequestManager.getInstance().enqueue(0, request, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 0) {
                    String html = response.get();
                    // An empty page ends the load here, before any batch is queued.
                    if (TextUtils.isEmpty(html)) {
                        LogUtils.d("获取token失败");
                        return;
                    }
                    Document doc = Jsoup.parse(html);
                    Elements needScriptElements = doc.getElementsByTag("script");
                    String token = "";
                    if (!needScriptElements.isEmpty()) {
                        for (Element ele : needScriptElements) {
                            // Only the first script whose content begins with the assignment is
                            // used; e.g. window.mbook_token='abc' leaves 'abc', which is trimmed
                            // to abc.
                            if (ele.data().startsWith("window.mbook_token=")) {
                                token = ele.data().replace("window.mbook_token=", "");
                                token = token.substring(1, token.length() - 1); //去掉char字符串左右的<'>
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(token)) {
                        // This check runs only after the detail page has been fetched, so an empty
                        // range still costs one request but never reaches the callback.
                        if (endIdx <= beginIdx) {
                            LogUtils.d("开始索引应该小于总个数");
                            return;
                        }
                        int count = (endIdx - beginIdx);
                        //每批请求的章节数
                        int batchSize = 11;
                        // Ceiling division. For beginIdx 0 and endIdx 25, count is 25 and 25 % 11
                        // is 3, so batchCount is 25 / 11 + 1 = 3, and s below takes 0, 11 and 22.
                        int batchCount = (count % batchSize == 0) ? (count / batchSize) : (count / batchSize + 1);
                        String baseLink = ApiUtils.getSiteUrl(context) + "mbook/index.php?" +
                                "a=getChapters&s=";
                        for (int i = 0; i < batchCount; i++) {
                            // Only the start offset s is sent, not a batch end. bookId, site, sid
                            // and token are URL-encoded, and site and sid are added only when both
                            // are non-empty, as in the detail request.
                            String api = baseLink + (beginIdx + i * batchSize) +
                                    "&bid=" + URLEncoder.encode(bookId) +
                                    (TextUtils.isEmpty(site) || TextUtils.isEmpty(sid) ? "" :
                                            "&site=" + URLEncoder.encode(site) + "&sid=" + URLEncoder.encode(sid)) +
                                    "&src=sohome&token=" + URLEncoder.encode(token);
                            Request request = new StringRequest(api);
                            try {
                                // The Host header is taken from the URL just built; if it cannot
                                // be parsed, the header is left out but the request is still
                                // queued.
                                String host = new URL(api).getHost();
                                request.addHeader("Host", host);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // Referer names the same detail page the token was read from.
                            String referer = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=%s", bookId);
                            request.addHeader("Referer", referer);
                            // Each batch gets its own id from RequestRegistry as its what value,
                            // and bookId as its cancel sign, so all batches of one book share one
                            // sign.
                            RequestManager.getInstance().enqueueWithTag(RequestRegistry.registerAndGetId(bookId), request, new SimpleResponseListener<String>() {
                                @Override
                                public void onStart(int what) {
                                    super.onStart(what);
                                }

                                @Override
                                public void onFinish(int what) {
                                    super.onFinish(what);
                                    // Each finished batch releases its id, and the list is
                                    // delivered only once isAbsent says none remain for this book.
                                    // With several batches that is after the last of them
                                    // finishes.
                                    RequestRegistry.unregister(what);
                                    if (RequestRegistry.isAbsent(bookId) && callback != null) {
                                        // Batches can finish in any order, so chapters are sorted
                                        // by index ascending before delivery; e.g. indexes 12, 1,
                                        // 23 come out as 1, 12, 23.
                                        Collections.sort(chapters, new Comparator() {
                                            @Override
                                            public int compare(Object obj1, Object obj2) {
                                                return compareIndex((Chapter360Bean) obj1, (Chapter360Bean) obj2);
                                            }

                                            public int compareIndex(Chapter360Bean a, Chapter360Bean b) {
                                                return a.getIndex() - b.getIndex();
                                            }
                                        });
                                        callback.onChaptersLoaded(bookId, chapters);
                                    }
                                }

                                @Override
                                public void onSucceed(int what, Response<String> response) {
                                    super.onSucceed(what, response);
                                    String body = response.get();
                                    // A successful batch appends its parsed chapters to the list
                                    // shared by this load's batches; an empty body adds nothing.
                                    if (!TextUtils.isEmpty(body)) {
                                        try {
                                            JsonObject object = new JsonParser().parse(response.get()).getAsJsonObject();
                                            if (object == null) return;
                                            chapters.addAll(parseChapters(object));
                                        } catch (RuntimeException e) {   // not a JSON object, e.g. an error page
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // A failed batch adds no chapters to the list.
                                @Override
                                public void onFailed(int what, Response<String> response) {
                                    super.onFailed(what, response);
                                }
                            }, bookId);
                        }
                    }
                }
            }
        });
    }


    /**
     * Turns one batch response into chapters, each needing cid, index, title, url and vip. An
     * errno other than 0 gives an empty list. If any field is missing or has the wrong type,
     * parsing stops and the chapters built so far are returned, so a batch can yield a partial
     * list.
     */
    private List<Chapter360Bean> parseChapters(JsonObject object) {
        List<Chapter360Bean> chapters = new ArrayList<>();
        try {
            int errno = object.get("errno").getAsInt();
            if (errno == 0) {
                JsonObject data = object.get("data").getAsJsonObject();
                if (data == null) return chapters;
                JsonArray chapterArray = data.get("chapters").getAsJsonArray();
                if (chapterArray == null) return chapters;
                for (int i = 0; i < chapterArray.size(); i++) {
                    JsonObject chapterJson = chapterArray.get(i).getAsJsonObject();
                    if (chapterJson == null) continue;
                    Chapter360Bean chapter = new Chapter360Bean();
                    chapter.setCid(chapterJson.get("cid").getAsString());
                    chapter.setIndex(chapterJson.get("index").getAsInt());
                    chapter.setTitle(chapterJson.get("title").getAsString());
                    chapter.setUrl(chapterJson.get("url").getAsString());
                    chapter.setVip(chapterJson.get("vip").getAsInt());
                    chapters.add(chapter);
                }
            } else {
                return chapters;
            }

        } catch (Exception e) {
            return chapters;
        }
        return chapters;
    }


    /**
     * Receives the book id together with its chapters sorted by index.
     */
    public interface ChapterCallback {
        void onChaptersLoaded(String bookId, List<Chapter360Bean> chapters);
    }
}
