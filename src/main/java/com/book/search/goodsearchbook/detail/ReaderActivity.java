/*
 * Hosts a native-engine book reader: it loads a book, turns it into the engine's book model, and
 * serves the engine's callbacks for chapter content, purchases, bookshelf saving, progress and
 * reporting. initEngineBook reads the book either from the local database by the intent's bookid
 * or from a Base64 Parcel kept in preferences, then setupReader converts it and calls initreadEnv.
 * When the engine asks for a chapter, shouldDownLoad gets its HTML from the server API or by
 * scraping the chapter's source page with the book's rule, writes it to a file, records the path,
 * and renders it. Chapter lists in bookEntry and in the engine book are both indexed by the same
 * chapterIndex. Engine calls are posted to the GL thread and dialogs to the UI thread.
 */
package com.book.search.goodsearchbook.detail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.PayResultReceiver;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.bookcomment.CommentDialog;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.CharsetDetector;
import com.book.search.goodsearchbook.utils.ChapterBuyHelper;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.FeedErrorDialog;
import com.book.search.goodsearchbook.utils.HtmlUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.library.EngineEChapterEntry;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.EReaderActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

/**
 * Keeps two views of one book: bookEntry holds database entities (URLs, sizes, save paths, rule)
 * and the inherited book field is the engine copy. Each time a chapter file is written, both are
 * updated at the same list position.
 */
public class ReaderActivity extends EReaderActivity {

    /**
     * Set by initEngineBook; null when the database lookup throws, which setupReader checks before
     * anything else reads it.
     */
    private DBBookEntry bookEntry;
    /**
     * Parsed from the cached login JSON; stays null when there is no cache or the JSON fails to
     * parse, and exitRead then skips the read-time report.
     */
    private NetUserInfo userInfo;
    /**
     * exitRead and onBacked both close this dialog first and stop there, so a back press while it
     * is open only dismisses it.
     */
    private CommentDialog commentPopup;
    /**
     * Holds the status of the last chapter-content response, starting at 200; shitsChapter opens
     * the comment dialog only while it is 200.
     */
    private int chapterStatus = 200;

    /**
     * Reset in exitRead after each report so the next report counts only the time since the
     * previous one.
     */
    private long readStartTime = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private PayResultReceiver chargeReceiver;

    /**
     * Created in shouldDownLoad when a content response is not 200; buyChapter calls it with no
     * null check, so a purchase needs such a response first.
     */
    private ChapterBuyHelper autoChargeDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs the inherited setup: 1 when the effect preference is on,
        // 0 when it is off.
        engineRain = AppPreferences.getInstance(this).isShowEffect() ? 1 : 0;
        super.onCreate(savedInstanceState);


        // Opens the source URL of the engine's current chapter in an in-app web view; the engine
        // index is used directly as a position in bookEntry's chapter list.
        eReaderViewTvOrginWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                String url = bookEntry.getChapters().get(currentChapterIndex).getChapterUrl();

                new FinestWebView.Builder(ReaderActivity.this)
                        .titleDefault("查看原网页")
                        .toolbarScrollFlags(5)
                        .gradientDivider(false)
                        .dividerHeight(0)
                        .progressBarHeight(DensityUtil.dp2px(ReaderActivity.this, 4))
                        .progressBarColorRes(R.color.color_book_public)
                        .g(false)
                        .a(false)
                        .c(false)
                        .e(false)
                        .f(false)
                        .d(false)
                        .show(url);
            }
        });

        // Starts the timer that exitRead turns into seconds of reading.
        readStartTime = System.currentTimeMillis();

        // An empty cache means logged out; malformed JSON is caught and also leaves userInfo null.
        String userInfoCache = AppPreferences.getInstance(this).getUserInfo();
        if (TextUtils.isEmpty(userInfoCache)) {
            LogUtils.d("未登录..");
        } else {
            Gson gson = new Gson();
            try {
                LogUtils.d("已登录..");
                LogUtils.d(userInfoCache);
                userInfo = gson.fromJson(userInfoCache, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }

        // On a successful payment the purchase dialog is closed; failed and cancelled payments are
        // ignored here.
        chargeReceiver = new PayResultReceiver() {
            @Override
            public void onPaySuccess() {
                if (autoChargeDialog != null) {
                    autoChargeDialog.dismissDialog();
                }
            }

            @Override
            public void onPayFailed() {

            }

            @Override
            public void onPayCancelled() {

            }
        };

        // Payment results arrive as a broadcast with this action, so the receiver filters on it
        // alone.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welreza.sp.chargeresult");
        registerReceiver(chargeReceiver, intentFilter);

        // Error feedback sends the book name, site, and current chapter name and URL taken from
        // bookEntry at the engine's current index.
        eReaderViewTvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                String chapterName = bookEntry.getChapters().get(currentChapterIndex).getChapterName();
                FeedErrorDialog.showFeedbackDialog(ReaderActivity.this, bookEntry.getBookname(),
                        chapterName, bookEntry.getSite(),
                        bookEntry.getChapters().get(currentChapterIndex).getChapterUrl());
            }
        });
    }

    /**
     * Order matters. An open comment dialog is only closed. Otherwise an exit broadcast is sent
     * and the read time is reported. Then the reader closes at once if the book is on the shelf,
     * or the user is first asked whether to add it.
     */
    @Override
    public void exitRead() {
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
            return;
        }

        sendBroadcast(new Intent("com.welreza.sp.exitread"));

        if (userInfo != null) {
            // Milliseconds are turned into whole seconds by integer division, e.g. 95,400 ms gives
            // 95; the start time is then reset so repeated calls do not count the same time twice.
            long readtime = (System.currentTimeMillis() - readStartTime) / 1000;
            readStartTime = System.currentTimeMillis();

            Gson gson = new Gson();


            // The server receives userid, bookid and readtime as one JSON object.
            Map<String, Object> params = new HashMap<>();
            params.put("userid", userInfo.getResult().getId());
            params.put("bookid", book.getBookid());
            params.put("readtime", readtime);


            String json = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

            ApiClient.getApiService(this).postForMap("app/usercenter/updatereadtime", body).enqueue(new Callback<Map>() {
                @Override
                public void onResponse(Call<Map> call, Response<Map> response) {
                    LogUtils.d(response.body());
                }

                @Override
                public void onFailure(Call<Map> call, Throwable t) {
                    LogUtils.d(t.toString());
                }
            });

            //广播阅读时长
            Intent intent = new Intent("com.book.search.goodsearchbook.readtimereceiver");
            // The read time in seconds also goes out to in-app listeners in this broadcast.
            intent.putExtra("readtime", readtime);
            intent.putExtra("name", "123");
            getApplication().sendBroadcast(intent);
        } else {
            LogUtils.d("userinfo == null");
        }

        // A database row with this bookid means the book is already on the shelf.
        if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid())) {
            super.exitRead();
        } else {
            // "Add to shelf" shows the loading view and calls addBookShelf, which runs the
            // inherited exit once the chapters are saved; "No" exits through the engine's own
            // exitRead on the GL thread and saves nothing.
            new BottomDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setContent("为了更方便找到书,是否把书放入书架.")
                    .setPositiveText("放入书架")
                    .setPositiveBackgroundColorResource(R.color.app_theme_color)
                    .setPositiveTextColorResource(android.R.color.white)
                    .onPositive(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull BottomDialog bottomDialog) {
                            bottomDialog.dismiss();
                            avloadingTitleTV.setText("正在放入书架");
                            showLoadingView();
                            addBookShelf();
                        }
                    })
                    .setNegativeText("就不放")
                    .setNegativeTextColor(Color.BLACK)
                    .onNegative(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull BottomDialog bottomDialog) {
                            bottomDialog.dismiss();
                            runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    jniIntf.exitRead();
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    /**
     * The engine's request for a chapter's content. A chapter of size 0 gets a file holding only
     * its title, with no network use. Otherwise an empty rule content means the text comes from
     * the server API by chapter id, and a non-empty rule means the source page is fetched and the
     * rule extracts the text. Every network failure offers a retry that calls this method again
     * with the same arguments.
     */
    @Override
    public void shouldDownLoad(final String nextUrl, final int chapterIndex, final int typeset) {
        // Re-read on each request so a login made after onCreate is seen; an empty cache keeps the
        // previous value.
        String cacheInfo = AppPreferences.getInstance(this).getUserInfo();
        if (!TextUtils.isEmpty(cacheInfo)) {
            Gson gson = new Gson();
            try {
                userInfo = gson.fromJson(cacheInfo, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }

        final DBChapterEntry chapter = bookEntry.getChapters().get(chapterIndex);
        // Size 0 marks a chapter with no body to fetch; only its title is written as the page and
        // rendered right away.
        if (chapter.getSize() == 0) {
            final String chapterHMTLPath = HtmlUtils.getChapterFile(this, book.getBookid(), chapterIndex).toString();
            EngineEChapterEntry engineChapter = book.getChapters().get(chapterIndex);
            if (HtmlUtils.writeXmlFile(engineChapter.getTitle(), chapterHMTLPath)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.renderChapter(chapterIndex, chapterHMTLPath, typeset);
                    }
                });
            } else {
                Log.e("TAG", "创建文件失败..");
            }
        } else {
            // The loading view is posted to the UI thread; each response handler dismisses it
            // again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingView();
                }
            });

            // With no extraction rule the server supplies the chapter text.
            if (TextUtils.isEmpty(bookEntry.getRule().getRuleContent())) {
                // Kept in a field so onDestroy can cancel it; only the latest request is held.
                contentCall = ApiClient.getApiService(this).getChapterContent(chapter.getChapterid() + "", getPackageName());
                contentCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Cancelled calls, e.g. after onDestroy, return here without showing
                        // dialogs.
                        if (call.isCanceled()) return;
                        dismissLoadingView();
                        ToastUtils.showToast(getBaseContext(), "获取章节内容失败");
                        showRetryDialog("获取章节内容失败", nextUrl, chapterIndex, typeset);
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        dismissLoadingView();

                        // An HTTP error offers a retry dialog, which calls shouldDownLoad again.
                        if (response == null || !response.isSuccessful()) {
                            ToastUtils.showToast(getBaseContext(), "网络请求失败");
                            showRetryDialog("网络请求失败", nextUrl, chapterIndex, typeset);
                            return;
                        }


                        // The JSON status decides the branch; it is stored in chapterStatus so the
                        // comment dialog only opens for readable chapters.
                        int status = response.body().get("status").getAsInt();
                        chapterStatus = status;

                        if (status != 200) {
                            LogUtils.d(response.body().toString());

                            // Status 400 shows the server's message. Any other non-200 status
                            // renders a paid-chapter preview from the brief, fee, balance,
                            // auto-charge and ticket fields read on the GL thread.
                            if (status == 400) {
                                ToastUtils.showToast(ReaderActivity.this, response.body().get("msg").getAsString());
                            } else {
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int autocharge = response.body().get("autocharge").getAsInt();
                                        String cbrief = response.body().get("cbrief").getAsString();
                                        int chaptervipfee = response.body().get("chaptervipfee").getAsInt();
                                        int amount = response.body().get("amount").getAsInt();
                                        int ticket = response.body().get("ticket").getAsInt();
                                        jniIntf.renderBriefVip(chapterIndex,
                                                cbrief,
                                                chaptervipfee,
                                                amount,
                                                autocharge,
                                                ticket);

                                    }
                                });
                            }

                            // A buy helper is built for every non-200 status, 400 included. A
                            // result of 1 requests the same chapter again to render what was
                            // bought; a result of -1 opens the login screen.
                            autoChargeDialog = new ChapterBuyHelper(ReaderActivity.this, book.getBookid(), response.body(), new ChapterBuyHelper.BuyResultListener() {
                                @Override
                                public void onResult(int status) {
                                    if (status == 1) {
                                        shouldDownLoad(nextUrl, chapterIndex, typeset);
                                    } else if (status == -1) {
                                        LogUtils.d("未登录");
                                        startActivity(new Intent(ReaderActivity.this, ActivityLogin.class));
                                    }
                                }
                            });
                        } else {
                            try {
                                // The result field is the chapter HTML. It is saved under the
                                // chapter entity's own index, and the path goes into bookEntry,
                                // into the database when the book is already saved, and into the
                                // engine book before rendering.
                                String htmlContent = response.body().get("result").getAsString();
                                String chapterSavePath = HtmlUtils.saveHtmlFile(Cocos2dxActivity.getContext(), bookEntry.getBookId(), chapter.getChapterIndex() + "", htmlContent);
                                if (!TextUtils.isEmpty(chapterSavePath)) {
                                    bookEntry.getChapters().get(chapterIndex).setChapterSavePath(chapterSavePath);
                                    // Only a book already in the database gets its chapter row
                                    // updated; otherwise the path lives only in memory.
                                    if (bookEntry.isSaved()) {
                                        updateChapterEntry(bookEntry.getChapters().get(chapterIndex));
                                    }
                                    book.getChapters().get(chapterIndex).setChapterPath(chapterSavePath);
                                    runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            jniIntf.renderChapter(chapterIndex, chapterSavePath, typeset);
                                        }
                                    });
                                    // After a successful render, the next list position may be
                                    // fetched ahead so it is on disk when the engine asks for it.
                                    if (engineConfig.autoPreloadNextChapter()) {
                                        preloadChapter(nextUrl, chapterIndex + 1);
                                    }
                                } else {
                                    ToastUtils.showToast(getBaseContext(), "本章转码阅读失败");
                                    showRetryDialog("本章转码阅读失败", nextUrl, chapterIndex, typeset);
                                }
                            } catch (Exception e) {
                                LogUtils.d(e.toString());
                                ToastUtils.showToast(getBaseContext(), "网络请求失败");
                                showRetryDialog("网络请求失败", nextUrl, chapterIndex, typeset);
                            }
                        }
                    }
                });
            } else {
                LogUtils.d("未授权书籍..");

                if (chapter.getSize() == 0) {
                    String chapterHMTLPath = HtmlUtils.getChapterFile(this, chapter.getBookId(), chapterIndex).toString();
                    HtmlUtils.writeXmlFile(chapter.getChapterName(), chapterHMTLPath);
                } else {
                    // Scraping path: the chapter's source URL is fetched as raw bytes; the call is
                    // kept in bodyCall so onDestroy can cancel it.
                    bodyCall = ApiClient.getPingService().ping(chapter.getChapterUrl());
                    bodyCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (call.isCanceled()) return;
                            dismissLoadingView();
                            ToastUtils.showToast(getBaseContext(), "网络请求失败");
                            showRetryDialog("网络请求失败", nextUrl, chapterIndex, typeset);
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            dismissLoadingView();

                            LogUtils.d("获取章节成功..");
                            if (response == null || !response.isSuccessful()) {
                                showRetryDialog("网络请求失败", nextUrl, chapterIndex, typeset);
                                return;
                            }

                            try {
                                // The charset is detected from the bytes before decoding, and the
                                // rule content then extracts the chapter text from the decoded
                                // HTML.
                                byte[] bytes = response.body().bytes();
                                String charset = CharsetDetector.detectCharset(bytes);
                                String html = new String(bytes, charset);
                                String chapterSavePath = HtmlUtils.writeChapterHtml(Cocos2dxActivity.getContext(),
                                        bookEntry.getBookId(),
                                        chapter.getChapterIndex(),
                                        chapter.getChapterName(),
                                        HtmlUtils.extractText(html, bookEntry.getRule().getRuleContent(), bookEntry.getRule().getRuleId() == 23));
                                // An empty save path means the file was not written; the user gets
                                // a retry instead of a render.
                                if (!TextUtils.isEmpty(chapterSavePath)) {
                                    bookEntry.getChapters().get(chapterIndex).setChapterSavePath(chapterSavePath);
                                    if (bookEntry.isSaved()) {
                                        updateChapterEntry(bookEntry.getChapters().get(chapterIndex));
                                    }
                                    book.getChapters().get(chapterIndex).setChapterPath(chapterSavePath);
                                    runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.d("获取到正常章节，进行渲染...");
                                            jniIntf.renderChapter(chapterIndex, chapterSavePath, typeset);
                                        }
                                    });
                                    if (engineConfig.autoPreloadNextChapter()) {
                                        preloadChapter(nextUrl, chapterIndex + 1);
                                    }
                                } else {
                                    showRetryDialog("本章转码阅读失败", nextUrl, chapterIndex, typeset);
                                    ToastUtils.showToast(getBaseContext(), "本章转码阅读失败");
                                }
                            } catch (IOException e) {
                                LogUtils.d(e.toString());
                                showRetryDialog("网络请求失败", nextUrl, chapterIndex, typeset);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Engine purchase request, run on the UI thread. buytype 0 buys at once, 1 shows the purchase
     * dialog, and other values skip both. The autobuy setting is then sent to the server, and a
     * book not yet on the shelf is added.
     */
    @Override
    public void buyChapter(final String bookid, final int chapterIndex, final int buytype, final int autobuy) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (buytype == 0) {
                    autoChargeDialog.purchaseChapter();
                } else if (buytype == 1) {
                    autoChargeDialog.showPurchaseDialog();
                }

                LogUtils.d("购买章节:自动购买状态:" + autobuy);
                sendAutoCharge(Cocos2dxActivity.getContext(), "app/usercenter/autocharge", bookEntry.getBookId(), autobuy);

                //如果没有加入书架，则加入书架
                if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
                    // The synchronous save stores chapters without leaving the reader, unlike
                    // addBookShelf.
                    saveBookShelf(false);
                }
            }
        });
    }

    /**
     * 保存书籍到书架... 需要保存的东西有
     * 1，书籍信息 DBBookEntry
     * 2，书籍规则 DBRuleEntry
     * 3，书籍章节 DBChapterEntry
     *
     * @param findChapters true表示异步保存章节并在完成后退出阅读,false表示同步保存章节
     */
    private void saveBookShelf(final boolean findChapters) {
        if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
            // Add time and update time both get the current moment; book status starts at 0.
            bookEntry.setBookAddTime(System.currentTimeMillis());
            bookEntry.setBooknowstatus(0);
            //设置书籍最后更新时间
            bookEntry.setBookUpdateTime(System.currentTimeMillis());

            DBRuleEntry dbRuleEntry;
            try {
                // A failed lookup is logged and treated like a missing rule, so a new rule row is
                // created below.
                dbRuleEntry = DataSupport.where("ruleid = ?", bookEntry.getRule().getRuleId() + "").findFirst(DBRuleEntry.class);
            } catch (Exception e) {
                dbRuleEntry = null;
                LogUtils.d("查找转码规则失败" + e.toString());
            }
            if (dbRuleEntry == null) {
                dbRuleEntry = new DBRuleEntry();
                dbRuleEntry.setRuleId(bookEntry.getRule().getRuleId());
                dbRuleEntry.setRuleName(bookEntry.getRule().getRuleName());
                dbRuleEntry.setAuthName(bookEntry.getRule().getAuthName());
                dbRuleEntry.setAuthstatus(bookEntry.getRule().getAuthstatus());
                dbRuleEntry.setRuleContent(bookEntry.getRule().getRuleContent());
                boolean save = dbRuleEntry.save();
                LogUtils.d("保存rule = " + save);
            }
            LogUtils.d(dbRuleEntry.toString());
            //先保存规则
            bookEntry.setRule(dbRuleEntry);

            // Chapters and the server report follow only a successful book save; a failed save
            // stops here.
            boolean saveResult = bookEntry.save();
            if (saveResult) {
                if (findChapters) {
                    // Calling ReaderActivity.super.exitRead skips this class's exitRead, so the
                    // shelf prompt is not shown a second time.
                    DataSupport.saveAllAsync(bookEntry.getChapters()).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            dismissLoadingView();
                            ReaderActivity.super.exitRead();
                        }
                    });

                    // The server report and the shelf broadcast (finish = 1) go out right away,
                    // without waiting for the chapter save.
                    reportBookShelf();

                    //发送结束广播
                    Intent intent = new Intent("com.welreza.sp.addbookshelf");
                    intent.putExtra("finish", 1);
                    sendBroadcast(intent);
                } else {
                    DataSupport.saveAll(bookEntry.getChapters());
                    reportBookShelf();
                }
            }
        }
    }

    @Override
    public void addBookShelf() {
        saveBookShelf(true);
    }

    /**
     * Tells the server the book was shelved; the response is ignored and failures are only logged.
     */
    private void reportBookShelf() {
        ApiClient.getApiService(getBaseContext()).addBookshelf(bookEntry.getBookId()).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {

            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t);
            }
        });
    }

    /**
     * Latest in-flight requests of shouldDownLoad; each new request replaces the field, so
     * onDestroy cancels only the most recent.
     */
    Call<ResponseBody> bodyCall;
    Call<JsonObject> contentCall;

    /**
     * Fetches and stores the chapter at chapterIndex without rendering it. It returns at once past
     * the end of the list (e.g. index 50 in a 50-chapter list) or for a size-0 chapter. Failures
     * are only logged, so the chapter is fetched again when the engine asks for it.
     */
    public void preloadChapter(String nexturl, final int chapterIndex) {
        if (chapterIndex >= bookEntry.getChapters().size()) {
            return;
        }
        if (bookEntry.getChapters().get(chapterIndex).getSize() > 0) {
            final DBChapterEntry dbChapterEntry = bookEntry.getChapters().get(chapterIndex);

            ApiClient.getPingService().ping(dbChapterEntry.getChapterUrl()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    LogUtils.d("获取章节成功..");
                    if (!response.isSuccessful()) {
                        LogUtils.d("获取预加载章节失败");
                        return;
                    }
                    try {
                        // The page is decoded with ResponseBody.string(), then extracted with the
                        // same rule arguments as in shouldDownLoad.
                        String html = response.body().string();

                        String chapterSavePath = HtmlUtils.writeChapterHtml(Cocos2dxActivity.getContext(),
                                bookEntry.getBookId(),
                                dbChapterEntry.getChapterIndex(),
                                dbChapterEntry.getChapterName(),
                                HtmlUtils.extractText(html, bookEntry.getRule().getRuleContent(), bookEntry.getRule().getRuleId() == 23));
                        if (!TextUtils.isEmpty(chapterSavePath)) {
                            // Same bookkeeping as a normal load: bookEntry path, database row if
                            // the book is saved, and engine book path.
                            bookEntry.getChapters().get(chapterIndex).setChapterSavePath(chapterSavePath);
                            if (bookEntry.isSaved()) {
                                updateChapterEntry(bookEntry.getChapters().get(chapterIndex));
                            }
                            book.getChapters().get(chapterIndex).setChapterPath(chapterSavePath);
                        } else {
                            LogUtils.d("获取预加载章节失败..");
                        }
                    } catch (IOException e) {
                        LogUtils.d(e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.d("获取预加载章节失败");
                }
            });
        }
    }




    @Override
    public void onLoadNewsChapters() {
    }

    /**
     * Set from the intent; empty means the book comes from the preference copy.
     */
    String bookId = "";

    /**
     * With a bookid, the book row is read at once and its chapters load asynchronously;
     * setupReader runs only in that callback, after chapters and rule are set. Without a bookid
     * the whole book is restored from a Parcel and set up at once.
     */
    @Override
    public void initEngineBook() {
        bookId = getIntent().getStringExtra("bookid");

        if (!TextUtils.isEmpty(bookId)) {
            try {
                showLoadingView("正在初始化书籍");
                bookEntry = DataSupport.where("bookid=?", bookId).findFirst(DBBookEntry.class);
                // Ordering by chapterindex keeps list position equal to chapter index, which every
                // chapterIndex lookup in this class depends on.
                DataSupport.where("bookid = ?", bookId).order("chapterindex").findAsync(DBChapterEntry.class)
                        .listen(new FindMultiCallback() {
                            @Override
                            public <T> void onFinish(List<T> allChapters) {
                                dismissLoadingView();
                                bookEntry.setChapters((List<DBChapterEntry>) allChapters);
                                bookEntry.setRule(bookEntry.loadRule());
                                // The update time is set to now each time the book is opened from
                                // the database.
                                bookEntry.setBookUpdateTime(System.currentTimeMillis());
                                setupReader();
                            }
                        });
            } catch (Exception e) {
                bookEntry = null;
            }

        } else {
            String readBook = AppPreferences.getInstance(this).getBookRead();
            //使用base64解码
            byte[] data = Base64.decode(readBook, Base64.DEFAULT);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            bookEntry = DBBookEntry.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            setupReader();
        }
    }

    /**
     * Checks the book, sets the origin link and ads from the rule's auth status, converts to the
     * engine model, applies the starting chapter and starts the engine with initreadEnv; each
     * failed check shows a dialog that closes the activity.
     */
    private void setupReader() {

        int currentChapterIndex = getIntent().getIntExtra("currentChapterIndex",0);

        if (bookEntry == null) {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .theme(Theme.LIGHT)
                    .content("请正确初始化阅读书籍")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    })
                    .show();
            return;
        }

        // An auth status of 1 hides the origin-site link and turns ads off; any other value shows
        // the link and turns ads on.
        boolean authstatus = bookEntry.getRule().getAuthstatus() == 1;
        if (authstatus) {
            eReaderViewTvOrginWebsite.setVisibility(View.GONE);
            isShowAD = false;
        } else {
            eReaderViewTvOrginWebsite.setVisibility(View.VISIBLE);
            isShowAD = true;
        }
        book = BookEntryConverter.toEngineBook(bookEntry, false);
        // Since the extra defaults to 0, 0 means no choice and the converter's index is kept; e.g.
        // an extra of 12 starts the engine at chapter 12.
        if (currentChapterIndex != 0) {
            book.setCurrentChapterIndex(currentChapterIndex);
        }
        if (book == null || TextUtils.isEmpty(book.getBookid())) {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .theme(Theme.LIGHT)
                    .content("请初始化阅读书籍,需要正确的bookid")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    })
                    .show();
            return;
        }
        initreadEnv();
    }

    private void updateChapterEntry(DBChapterEntry chapterEntry) {
        // LitePal writes this entity's fields to the row whose id matches.
        chapterEntry.update(chapterEntry.getId());
        //数字表示chapterEntry要根据什么条件去更新
    }

    /**
     * Reports a book read to the server only when maohaox is nonzero and ii equals 9; all other
     * values do nothing.
     */
    @Override
    public void acrossChapter(int ii, int maohaox) {

        if (maohaox == 0) return;

        if (ii == 9) {
            reportBookRead();
        }
    }

    /**
     * Engine change of the auto-charge setting, sent to the server from the UI thread.
     */
    @Override
    public void autoChargeUpdate(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendAutoCharge(Cocos2dxActivity.getContext(), "app/usercenter/autocharge", bookEntry.getBookId(), status);
            }
        });
    }


    /**
     * Posts {"bookid", "status"} as JSON to the given endpoint; the reply is only logged.
     */
    private void sendAutoCharge(Context context, String api, String bookId, final int autobuy) {
        Map<String, Object> map = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        map.put("bookid", bookId);
        map.put("status", autobuy);

        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
        ApiClient.getApiService(context).postForMap(api, body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t.toString());
            }
        });
    }

    /**
     * Posts the book id to the read endpoint; the reply is only logged.
     */
    private void reportBookRead() {

        ApiClient.getApiService(this).readBook(book.getBookid()).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t);
            }
        });
    }

    /**
     * Cancelled calls return early in onFailure, so cancelling before teardown keeps retry dialogs
     * from opening on a finished activity.
     */
    @Override
    protected void onDestroy() {
        if (chaptersCall != null) {
            chaptersCall.cancel();
        }

        if (bodyCall != null) {
            bodyCall.cancel();
        }
        if (contentCall != null) {
            contentCall.cancel();
        }
        super.onDestroy();
        unregisterReceiver(chargeReceiver);
    }

    Call<BookChaptersBean> chaptersCall;

    /**
     * Opens the comment dialog for the engine's current chapter only when the last content status
     * was 200; a new dialog replaces the field each time.
     */
    @Override
    public void shitsChapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chapterStatus == 200) {
                    int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                    commentPopup = new CommentDialog(ReaderActivity.this);
                    commentPopup.show(bookEntry.getBookId(),
                            bookEntry.getBookname(),
                            bookEntry.getChapters().get(currentChapterIndex).getChapterName(),
                            currentChapterIndex);
                }
            }
        });

    }

    /**
     * Tells the server this book was read to the end; the reply is only logged.
     */
    @Override
    public void readOverBook() {
        Map<String, Object> map = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        map.put("bookid", book.getBookid());
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(this).postForMap("app/usercenter/readover", body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t.toString());
            }
        });
    }

    /**
     * Returns false after closing an open comment dialog and clearing the field, and true when
     * none is open.
     */
    @Override
    public boolean onBacked() {
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
            commentPopup = null;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Saves only when auto-save is on and the book is on the shelf. An existing progress row gets
     * its chapter, char-offset and node columns updated in place. Otherwise the engine book takes
     * the three positions and is saved as a new row.
     */
    private void saveReadProgress() {
        if (book == null) {
            return;
        }
        boolean autoSave = engineConfig.isSaveBookAuto();
        // Thanks to short-circuit evaluation, the shelf query runs only when auto-save is on.
        boolean onBookshelf = autoSave && DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid());
        if (autoSave && onBookshelf) {
            boolean progressSaved = DataSupport.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid());
            if (progressSaved) {
                //指向当前阅读到那一节
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                //指向当前阅读进度在那个字
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                ContentValues values = new ContentValues();
                values.put("currentchapterindex", jniIntf.getCurrentChapterIndex());
                values.put("currentcharoffset", jniIntf.getCurrentCharOffset());
                values.put("currentnodeindex", jniIntf.getCurrentNodePos());
                int updatedRows = DataSupport.updateAll(EngineEBookEntry.class, values, "bookid = ?", book.getBookid());
                Log.e("ENGINE:", updatedRows > 0 ? "保存成功" : "保存失败");
            } else {
                //指向当前阅读到那一节
                book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                //指向当前阅读进度在那个字
                book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                book.setCurrentChapterIndex(jniIntf.getCurrentChapterIndex());
                if (book.save()) {
                    Log.e("ENGINE:", "保存成功");
                } else {
                    Log.e("ENGINE:", "保存失败");
                }
            }

        }

    }

    /**
     * Progress is saved on the UI thread when the engine reports going to the background.
     */
    @Override
    public void onBackGround() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveReadProgress();
            }
        });
    }


    /**
     * The retry button calls shouldDownLoad again with the same chapter and typeset; cancel only
     * closes the dialog.
     */
    private void showRetryDialog(String content, final String nextUrl, final int chapterIndex, final int typeset) {

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .positiveText("重试")
                .positiveColor(Color.parseColor("#313131"))
                .negativeText("取消")
                .title("提示")
                .content(content)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        shouldDownLoad(nextUrl, chapterIndex, typeset);
                        materialDialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is paired with the pause below so the statistics service can measure page
        // time.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
