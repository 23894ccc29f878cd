/*
 * Runs the reader for books that come from an online source. It loads a stored book by its
 * "bookid" extra, or else from a Base64 Parcel kept in preferences. It turns that into the
 * engine's book and fetches chapter pages on demand, converting each to a local HTML file that the
 * engine renders on its GL thread. Two models are kept in step: bookEntry, the database entry, and
 * book, the engine entry. Both are indexed by the engine's current chapter index. Switching source
 * fetches a source list, then the chosen source's chapter list. For books on the shelf, stored
 * rows are replaced only after the bound download service replies to a -3 message, and
 * switchingSource blocks exit until that finishes.
 */
package com.mivaza.book;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.apkfuns.logutils.LogUtils;
import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.CharsetDetector;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.FeedErrorDialog;
import com.book.search.goodsearchbook.utils.HtmlUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qd.book.library.EngineEBookEntry;
import com.qd.book.sp.R;
import com.welreza.commlibrary.util.ToastUtil;
import com.mivaza.book.bean.Book360Bean;
import com.mivaza.book.bean.Chapter360Bean;
import com.mivaza.book.bean.Source360Bean;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.EReaderActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;

/**
 * Acts as both the reader screen and the listener for the source-switch client created in
 * confirmSwitchSource, so the onResult below receives only replies from that client.
 */
public class Reader360Activity extends EReaderActivity implements BookSearchClient.BookResultListener {

    /**
     * Taken from the "bookid" intent extra; when empty, initEngineBook reads the book from
     * preferences instead of the database.
     */
    String bookId = "";
    /**
     * Database-side book whose chapter list is looked up by the engine's chapter index throughout,
     * so it must stay the same length and order as the engine book's chapters.
     */
    private DBBookEntry bookEntry;
    /**
     * Created on the first confirmed source switch and reused afterwards, always with this
     * activity as its result listener.
     */
    private BookSearchClient bookSourceApi;
    /**
     * Created on the first source-list response and reused for later lists.
     */
    private SourceListDialog sourceDialog;
    /**
     * Replaced with a fresh bean on every loadBookInfo call and filled in piece by piece as
     * detail, source-list and chapter-list responses arrive.
     */
    private Book360Bean bookInfo;
    /**
     * Set to the current book id right before each detail request is sent.
     */
    private String pendingBookId = "";
    /**
     * Cleared and refilled on every source-list response; the same list object is shown in the
     * dialog and stored in bookInfo.
     */
    private List<Source360Bean> sourceList = new ArrayList<>();
    /**
     * True from the moment new chapters for a chosen source arrive until the stored rows are
     * replaced, or until refreshChapters finds the book not shelved; while true, exitRead refuses
     * to leave.
     */
    boolean switchingSource = false;
    /**
     * Site and sid picked in the source dialog; onResult copies them into bookEntry only once the
     * new source's chapter list has loaded.
     */
    private String sourceSite = "";
    private String sourceSid = "";


    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public void initEngineBook() {
        bookId = getIntent().getStringExtra("bookid");
        if (!TextUtils.isEmpty(bookId)) {
            try {
                // The book row is read synchronously; its chapters follow asynchronously, and the
                // loading view stays up until they arrive.
                bookEntry = DataSupport.where("bookid=?", bookId).findFirst(DBBookEntry.class);
                eReaderLoadingView.setVisibility(View.VISIBLE);
                avloadingTitleTV.setText("正在初始化书籍,请稍后..");
                // Ordering by chapterindex makes list position equal the chapter index, which
                // every later get(index) call depends on.
                DataSupport.where("bookid = ?", bookId)
                        .order("chapterindex")
                        .findAsync(DBChapterEntry.class)
                        .listen(new FindMultiCallback() {
                            @Override
                            public <T> void onFinish(List<T> list) {
                                eReaderLoadingView.setVisibility(View.GONE);
                                avloadingTitleTV.setText("正在加载章节请稍后..");
                                // The unchecked cast holds because findAsync was given
                                // DBChapterEntry.class.
                                bookEntry.setChapters((List<DBChapterEntry>) list);
                                bookEntry.setBookUpdateTime(System.currentTimeMillis());
                                // prepareBook runs only after the chapters are attached, so the
                                // engine book is built from the full chapter list.
                                prepareBook();
                            }
                        });
            } catch (Exception e) {
                // Any query failure leaves bookEntry null.
                bookEntry = null;
            }
        } else {
            // Without a bookid extra, the book is stored in preferences as Base64 of a marshalled
            // Parcel: decode it, unmarshall it, rewind, then rebuild it through the CREATOR.
            byte[] bookData = Base64.decode(AppPreferences.getInstance(this).getBookRead(), Base64.DEFAULT);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bookData, 0, bookData.length);
            // unmarshall leaves the read position at the end, so without this rewind
            // createFromParcel would read from past the data.
            parcel.setDataPosition(0);
            bookEntry = DBBookEntry.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            // On this path the book is ready immediately, so prepareBook is called synchronously.
            prepareBook();
        }
    }

    private void prepareBook() {
        // Defaults to 0 when the extra is absent.
        int index = getIntent().getIntExtra("currentChapterIndex", 0);
        // With no book, the only way out is a dialog whose button finishes the activity.
        if (bookEntry == null) {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .theme(Theme.LIGHT)
                    .content("请正确初始化阅读书籍")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            book = BookEntryConverter.toEngineBook(bookEntry, false);
            // An extra of 0 cannot be told apart from a missing extra, so only a non-zero index
            // overrides the position carried by the converted book.
            if (index != 0) {
                book.setCurrentChapterIndex(index);
            }
            // The reading environment is set up only when the converted engine book has a
            // non-empty id; otherwise a dialog again finishes the activity.
            if (book != null && !TextUtils.isEmpty(book.getBookid())) {
                initreadEnv();
            } else {
                new MaterialDialog.Builder(this)
                        .title("提示")
                        .theme(Theme.LIGHT)
                        .content("请初始化阅读书籍,需要正确的bookid")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }


    @Override
    public boolean onBacked() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics page tracking, paired with StatService.onPause below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the value from the effect preference is in place
        // when the base activity's creation runs.
        engineRain = AppPreferences.getInstance(this).isShowEffect() ? 1 : 0;
        super.onCreate(savedInstanceState);
        // Opens the current chapter's URL in an in-app web view, using the engine's current
        // chapter index as the position in bookEntry's chapter list.
        eReaderViewTvOrginWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                String chapterUrl = bookEntry.getChapters().get(currentChapterIndex).getChapterUrl();
                new FinestWebView.Builder(Reader360Activity.this).titleDefault("查看原网页").toolbarScrollFlags(5).gradientDivider(false).dividerHeight(0)
                        .progressBarHeight(DensityUtil.dp2px(Reader360Activity.this, 4.0F))
                        .progressBarColorRes(R.color.color_book_public)
                        .g(false)
                        .a(false).c(false).e(false).f(false)
                        .d(false).show(chapterUrl);
            }
        });
        eReaderViewTvOrginWebsite.setVisibility(View.VISIBLE);
        // Sends the book name, current chapter name, site and current chapter URL to the feedback
        // dialog.
        eReaderViewTvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedErrorDialog.showFeedbackDialog(Reader360Activity.this,
                        bookEntry.getBookname(),
                        bookEntry.getChapters().get(jniIntf.getCurrentChapterIndex()).getChapterName(),
                        bookEntry.getSite(), bookEntry.getChapters().get(jniIntf.getCurrentChapterIndex()).getChapterUrl());
            }
        });
        eReaderViewTvOrginUrl.setVisibility(View.VISIBLE);
        eReaderViewSource.setVisibility(View.VISIBLE);
        isShowAD = true;
        // The source button closes the menus and starts the same source lookup that the retry and
        // unsupported-host dialogs use.
        eReaderViewSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissMenus();
                showLoadingView("正在加载书源..");
                loadBookInfo(bookEntry.getSid(), bookEntry.getSite());
            }
        });
        // The bound download service is what shelved books rely on for source switching;
        // serviceConnection registers the reply handler, and onDestroy unbinds it.
        bindService(new Intent(this, DownloadBookService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void addBookShelf() {
        // Does nothing when a row with this bookid already exists. Otherwise it saves the book row
        // first and its chapters afterwards, asynchronously, and leaves the reader only once the
        // chapter save finishes.
        LogUtils.d("360书籍添加到数据库..");
        if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
            bookEntry.setBookAddTime(System.currentTimeMillis());
            bookEntry.setBooknowstatus(0);
            bookEntry.setBookUpdateTime(System.currentTimeMillis());
            if (bookEntry.save()) {
                DataSupport.saveAllAsync(bookEntry.getChapters()).listen(new SaveCallback() {
                    @Override
                    public void onFinish(boolean b) {
                        dismissLoadingView();
                        // The base exitRead is called directly so the shelf prompt in this class's
                        // exitRead is not shown again.
                        Reader360Activity.super.exitRead();
                    }
                });
                // This broadcast is sent as soon as the chapter save starts, not after it
                // completes.
                Intent intent = new Intent("com.welreza.sp.addbookshelf");
                intent.putExtra("finish", 1);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbound before the base teardown; the connection was bound in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void exitRead() {
        // The exit broadcast goes out on every call, even when the exit is then refused because a
        // source switch is running.
        sendBroadcast(new Intent("com.welreza.sp.exitread"));
        if (switchingSource) {
            ToastUtil.show(this, "正在切换书源，请稍等");
        } else {
            try {
                // Books already on the shelf exit at once; for the rest, a bottom dialog offers to
                // add the book before leaving.
                if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid())) {
                    super.exitRead();
                } else {
                    new BottomDialog.Builder(Reader360Activity.this)
                            .setTitle("温馨提示")
                            .setContent("为了更方便找到书,是否把书放入书架.")
                            .setPositiveText("放入书架")
                            .setPositiveBackgroundColorResource(R.color.app_theme_color)
                            .setPositiveTextColorResource(android.R.color.white)
                            .onPositive(new BottomDialog.ButtonCallback() {
                                @Override
                                public void onClick(BottomDialog bottomDialog) {
                                    bottomDialog.dismiss();
                                    avloadingTitleTV.setText("正在放入书架");
                                    showLoadingView("正在放入书架");
                                    // Leaving then happens from addBookShelf's save callback once
                                    // the chapters are stored.
                                    addBookShelf();
                                }
                            })
                            .setNegativeText("就不放")
                            .setNegativeTextColor(Color.BLACK)
                            .onNegative(new BottomDialog.ButtonCallback() {
                                @Override
                                public void onClick(BottomDialog bottomDialog) {
                                    bottomDialog.dismiss();
                                    // Declining leaves through the engine's own exit call on the
                                    // GL thread rather than through super.exitRead.
                                    runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            jniIntf.exitRead();
                                        }
                                    });

                                }
                            }).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void popupMenus() {
        super.popupMenus();
        // The URL label is a view, so it is set on the UI thread; it shows the URL of the chapter
        // the engine is currently on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                String chapterUrl = bookEntry.getChapters().get(currentChapterIndex).getChapterUrl();
                eReaderViewTvOrginUrl.setText(chapterUrl);
            }
        });
    }

    @Override
    public void buyChapter(String chapterName, int ChapterIndex, int offset, int price) {

    }

    @Override
    public void onLoadNewsChapters() {

    }

    @Override
    public void onBackGround() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is saved only when auto-save is on and the book is on the shelf. If
                // an engine-book row exists, just the three position columns are updated;
                // otherwise the whole engine book is saved after its position fields are copied
                // from the engine.
                if (book != null && engineConfig.isSaveBookAuto()) {
                    if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid())) {
                        if (DataSupport.isExist(EngineEBookEntry.class, "bookid = ?", book.getBookid())) {
                            book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
                            book.setCurrentCharOffset(jniIntf.getCurrentCharOffset());
                            ContentValues values = new ContentValues();
                            values.put("currentchapterindex", jniIntf.getCurrentChapterIndex());
                            values.put("currentcharoffset", jniIntf.getCurrentCharOffset());
                            values.put("currentnodeindex", jniIntf.getCurrentNodePos());
                            // updateAll returns the number of rows changed, so any count above
                            // zero is logged as a success.
                            int updateAll = DataSupport.updateAll(EngineEBookEntry.class, values, "bookid = ?", book.getBookid());
                            Log.e("ENGINE:", updateAll > 0 ? "保存成功" : "保存失败");
                        } else {
                            book.setCurrentNodeIndex(jniIntf.getCurrentNodePos());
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
            }
        });

    }

    @Override
    public void shouldDownLoad(final String sourceKey, final int chapterIndex, final int offset) {
        // Runs when the engine needs a chapter's content; all the work is moved onto the UI thread
        // because it shows dialogs and loading views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingView("正在加载请稍后..");
                final DBChapterEntry chapterEntry = bookEntry.getChapters().get(chapterIndex);
                // A size of 0 marks a chapter whose content is read from a local chapter file
                // instead of the network; it is rendered by passing the content string, not a
                // path.
                if (chapterEntry.getSize() == 0) {
                    dismissLoadingView();
                    final String content = HtmlUtils.getChapterFile(Reader360Activity.this, chapterEntry.getBookId(), chapterIndex).toString();
                    if (HtmlUtils.writeXmlFile(chapterEntry.getChapterName(), content)) {
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                jniIntf.renderChapter(chapterIndex, content, offset);
                            }
                        });
                    }
                } else {
                    LogUtils.d(chapterEntry.getChapterUrl());
                    // The chapter page is fetched as raw bytes so that the charset can be chosen
                    // below.
                    ApiClient.getPingService().ping(chapterEntry.getChapterUrl()).enqueue(new Callback<ResponseBody>() {

                        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            dismissLoadingView();
                            try {
                                if (response != null && response.isSuccessful()) {
                                    byte[] bytes = response.body().bytes();
                                    // An empty body counts as a network failure and offers retry
                                    // or a source switch.
                                    if (bytes == null || bytes.length == 0) {
                                        showRetryDialog("网络请求失败", sourceKey, chapterIndex, offset);
                                        return;
                                    }
                                    // The charset comes from the Content-Type header when it names
                                    // one, for example "text/html; charset=gbk" gives GBK; for a
                                    // plain "text/html", or no header at all, the detector guesses
                                    // it from the bytes.
                                    MediaType type = response.body().contentType();
                                    Charset charset = type == null ? null : type.charset();
                                    if (charset == null) {
                                        charset = Charset.forName(CharsetDetector.detectCharset(bytes));
                                    }
                                    String html = new String(bytes, charset);
                                    Uri uri = Uri.parse(chapterEntry.getChapterUrl());
                                    // no transcoding rule known for this host
                                    if (RuleLoader.findHosts(Reader360Activity.this, uri.getHost()).isEmpty()) {
                                        new MaterialDialog.Builder(Reader360Activity.this)
                                                .title("提示")
                                                .content("暂不支持该书源转码,可换源或者跳转到原网页继续阅读")
                                                .theme(Theme.LIGHT)
                                                .positiveText("原网页阅读")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                                        materialDialog.dismiss();
                                                        new FinestWebView.Builder(Reader360Activity.this).
                                                                titleDefault(chapterEntry.getChapterName()).toolbarScrollFlags(5).gradientDivider(false).dividerHeight(0)
                                                                .progressBarHeight(DensityUtil.dp2px(Reader360Activity.this, 4.0F))
                                                                .progressBarColorRes(R.color.color_book_public)
                                                                .g(false)
                                                                .a(false).c(false).e(false).f(false)
                                                                .d(false).show(chapterEntry.getChapterUrl());
                                                    }
                                                })
                                                .negativeText("换源")
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                                        showLoadingView("正在加载书源..");
                                                        loadBookInfo(bookEntry.getSid(), bookEntry.getSite());
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // The body text is extracted with the host's rule and
                                        // written to an HTML file, and that path is recorded on
                                        // both the database chapter and the engine chapter before
                                        // rendering.
                                        String content = HtmlUtils.parseContent(Reader360Activity.this, html, uri.getHost());
                                        String filePath = HtmlUtils.writeChapterHtml(Cocos2dxActivity.getContext(),
                                                bookEntry.getBookId(), chapterEntry.getChapterIndex(), chapterEntry.getChapterName(), content);
                                        if (!TextUtils.isEmpty(filePath)) {
                                            bookEntry.getChapters().get(chapterIndex).setChapterSavePath(filePath);
                                            // Only books already stored have their chapter path
                                            // saved; for unshelved books the path lives in memory
                                            // only.
                                            if (bookEntry.isSaved()) {
                                                saveChapterEntry(bookEntry.getChapters().get(chapterIndex));
                                            }
                                            // Updating the engine chapter too lets later visits to
                                            // this chapter use the file instead of refetching it.
                                            book.getChapters().get(chapterIndex).setChapterPath(filePath);
                                            runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    jniIntf.renderChapter(chapterIndex, filePath, offset);
                                                }
                                            });
                                            if (engineConfig.autoPreloadNextChapter()) {
                                                // Preloading is fire-and-forget; preloadChapter
                                                // ignores an index past the last chapter.
                                                preloadChapter(sourceKey, chapterIndex + 1);
                                            }
                                        } else {
                                            // An empty path means the chapter file could not be
                                            // written.
                                            showRetryDialog("本章转码阅读失败", sourceKey, chapterIndex, offset);
                                        }
                                    }
                                } else {
                                    LogUtils.d("response is null or !response.isSuccessful()");
                                    showRetryDialog("网络请求失败", sourceKey, chapterIndex, offset);
                                }
                            } catch (IOException e) {
                                // An IOException from reading the body is handled like a failed
                                // request.
                                showRetryDialog("网络请求失败", sourceKey, chapterIndex, offset);
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                            dismissLoadingView();
                            showRetryDialog("网络请求失败", sourceKey, chapterIndex, offset);
                        }
                    });
                }
            }
        });
    }

    private void saveChapterEntry(DBChapterEntry entry) {
        // Updates every chapter row whose URL matches this entry's URL with the entry's current
        // field values.
        entry.updateAll("chapterUrl = ?", entry.getChapterUrl());
    }

    public void preloadChapter(final String sourceKey, final int index) {
        // Runs quietly, with no loading view or retry. It skips an index past the end, such as
        // size() when the current chapter is the last one, and chapters of size 0, which are read
        // locally.
        if (index >= bookEntry.getChapters().size()) return;
        if (bookEntry.getChapters().get(index).getSize() > 0) {
            final DBChapterEntry entry = bookEntry.getChapters().get(index);
            entry.getChapterUrl();
            ApiClient.getPingService().ping(entry.getChapterUrl()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Unsuccessful responses are dropped without any message.
                    if (!response.isSuccessful()) return;
                    LogUtils.d("获取章节成功..");
                    try {
                        String filePath = HtmlUtils.writeChapterHtml(Cocos2dxActivity.getContext(),
                                bookEntry.getBookId(),
                                entry.getChapterIndex(),
                                entry.getChapterName(),
                                HtmlUtils.extractText(response.body().string(), bookEntry.getRule().getRuleContent(), bookEntry.getRule().getRuleId() == 23));
                        if (!TextUtils.isEmpty(filePath)) {
                            bookEntry.getChapters().get(index).setChapterSavePath(filePath);
                            if (bookEntry.isSaved()) {
                                saveChapterEntry(bookEntry.getChapters().get(index));
                            }
                            book.getChapters().get(index).setChapterPath(filePath);
                        } else {
                            LogUtils.d("获取预加载章节失败..");
                        }
                    } catch (IOException e) {
                        LogUtils.d(e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    LogUtils.d("获取预加载章节失败");
                }
            });
        }

    }

    @Override
    public void acrossChapter(int chapterIndex, int pageIndex) {

    }

    /**
     * Null until the download service connects; sendSaveBookMessage and sendStopMessage send
     * through it.
     */
    Messenger serviceMessenger;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                // register the reply handler with the download service
                Message message = Message.obtain(null, 0);
                // Message 0 carries replyTo so that the service can send messages back to
                // ServiceMessageHandler.
                message.replyTo = new Messenger(new ServiceMessageHandler());
                serviceMessenger.send(message);
            } catch (RemoteException r) {
                LogUtils.d(r);
            }
        }
    };

    /**
     * Created in onServiceConnected on the main thread, so its messages are handled there. It
     * reacts only to the -3 reply that follows sendSaveBookMessage.
     */
    class ServiceMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -3:
                    // replace the stored source and chapters of this book
                    ContentValues values = new ContentValues();
                    // The book row gets the new sid and site with stateDownload reset to 0. All of
                    // its old chapter rows are deleted before the new ones are saved, so the two
                    // sets never mix.
                    values.put("sid", bookEntry.getSid());
                    values.put("site", bookEntry.getSite());
                    values.put("stateDownload", 0);
                    DataSupport.updateAll(DBBookEntry.class, values, "bookid = ?", book.getBookid());
                    DataSupport.deleteAll(DBChapterEntry.class, "bookid = ?", book.getBookid());
                    DataSupport.saveAllAsync(bookEntry.getChapters()).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            LogUtils.d("success:" + success);
                            // The flag is cleared and the -4 message sent whether or not the save
                            // succeeded; the engine is moved to the new chapters only on success.
                            switchingSource = false;
                            sendStopMessage();
                            if (success) resumeAtChapter();
                        }
                    });
                    break;
            }
        }
    }

    private void showRetryDialog(String message, final String sourceKey, final int chapterIndex, final int offset) {
        // Retry calls shouldDownLoad again with the same source key, chapter and offset; the other
        // button starts the source lookup instead.
        new MaterialDialog.Builder(Reader360Activity.this)
                .theme(Theme.LIGHT)
                .positiveText("重试")
                .positiveColor(Color.parseColor("#313131"))
                .negativeText("换源")
                .content(message + ",请重试或者选择换源")
                .title("提示")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        shouldDownLoad(sourceKey, chapterIndex, offset);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoadingView("正在加载书源..");
                        loadBookInfo(bookEntry.getSid(), bookEntry.getSite());
                    }
                }).build().show();
    }

    public void loadBookInfo(String sid, String site) {
        // Each call builds a new client with a single listener that handles three response types:
        // 1 fills the detail fields of bookInfo, 3 fills and shows the source list, and 2 fills
        // the chapter list. Only type 3 changes the screen apart from error toasts.
        pendingBookId = bookEntry.getBookId();
        bookInfo = new Book360Bean();
        BookSearchClient client = new BookSearchClient(Reader360Activity.this, new BookSearchClient.BookResultListener() {
            @Override
            public void onResult(int type, JsonObject data) {
                // book detail
                if (type == 1) {
                    // Detail and source-list replies are checked by status 200; any other status
                    // shows the reply's msg text as a toast.
                    if (data.get("status").getAsInt() == 200) {
                        bookInfo.setAuthor(data.get("author").getAsString());
                        bookInfo.setBrief(data.get("brief").getAsString());
                        bookInfo.setCover(data.get("cover").getAsString());
                        bookInfo.setStatus(data.get("bookstatus").getAsString());
                        bookInfo.setCatrgory(data.get("category").getAsString());
                        bookInfo.setTitle(data.get("name").getAsString());
                        bookInfo.setToken(data.get("token").getAsString());
                        Source360Bean sourceBean = new Source360Bean();
                        sourceBean.setHost(data.get("sourcesite").getAsString());
                        sourceBean.setName(data.get("sourcename").getAsString());
                        sourceBean.setSid(data.get("sourceid").getAsString());
                        bookInfo.setSource(sourceBean);
                    } else {
                        LogUtils.d(data.get("msg").getAsString());
                        ToastUtils.showToast(Reader360Activity.this, data.get("msg").getAsString());
                    }
                }
                // source list
                if (type == 3) {
                    if (data.get("status").getAsInt() == 200) {
                        // getAsJsonArray gives null when the key is missing, in which case nothing
                        // is shown and the loading view stays up.
                        JsonArray sourcelist = data.getAsJsonArray("sourcelist");
                        if (sourcelist != null) {
                            sourceList.clear();
                            for (int i = 0; i < sourcelist.size(); i++) {
                                JsonObject sourceObject = sourcelist.get(i).getAsJsonObject();
                                Source360Bean sourceBean = new Source360Bean();
                                sourceBean.setHost(sourceObject.get("sourcesite").getAsString());
                                sourceBean.setName(sourceObject.get("sourcename").getAsString());
                                sourceBean.setSid(sourceObject.get("sourceid").getAsString());
                                sourceBean.setNewchapter(sourceObject.get("sourcenewchapter").getAsString());
                                sourceBean.setUpdatetime(sourceObject.get("sourceupdatetime").getAsString());
                                sourceList.add(sourceBean);
                            }
                            bookInfo.setSourcesList(sourceList);
                            if (sourceDialog == null)
                                sourceDialog = new SourceListDialog();
                            dismissLoadingView();
                            // The current site is passed in alongside the list; a selection is
                            // remembered in sourceSite and sourceSid before the confirmation
                            // dialog appears.
                            sourceDialog.show(Reader360Activity.this,
                                    sourceList,
                                    bookEntry.getSite(),
                                    new SourceListDialog.SourceSelectListener() {
                                        @Override
                                        public void onSourceSelected(String site, String sid) {
                                            sourceSite = site;
                                            sourceSid = sid;
                                            confirmSwitchSource(sid, site);
                                        }
                                    });
                        }
                    } else {
                        LogUtils.d(data.get("msg").getAsString());
                        ToastUtils.showToast(Reader360Activity.this, data.get("msg").getAsString());
                    }
                }
                // chapter list
                if (type == 2) {
                    // Chapter-list replies use errno 0 for success rather than status 200, and on
                    // failure the errno value is shown.
                    if (data.get("errno").getAsInt() == 0) {
                        JsonObject dataObject = data.get("data").getAsJsonObject();
                        if (dataObject != null) {
                            int count = dataObject.get("count").getAsInt();
                            bookInfo.setChapterCount(count);
                            JsonArray chapterArray = dataObject.get("chapters").getAsJsonArray();
                            if (chapterArray != null) {
                                List<Chapter360Bean> chapterBeanList = new ArrayList<>();
                                for (int i = 0; i < chapterArray.size(); i++) {
                                    JsonObject chapterObject = chapterArray.get(i).getAsJsonObject();
                                    // Null entries are skipped, so the bean list can be shorter
                                    // than the array.
                                    if (chapterObject != null) {
                                        Chapter360Bean chapterBean = new Chapter360Bean();
                                        chapterBean.setCid(chapterObject.get("cid").getAsString());
                                        chapterBean.setIndex(chapterObject.get("index").getAsInt());
                                        chapterBean.setTitle(chapterObject.get("title").getAsString());
                                        chapterBean.setUrl(chapterObject.get("url").getAsString());
                                        chapterBean.setVip(chapterObject.get("vip").getAsInt());
                                        chapterBeanList.add(chapterBean);
                                    }
                                }
                                bookInfo.setChaptersList(chapterBeanList);
                            }
                        }
                    } else {
                        LogUtils.d(data.toString());
                        ToastUtils.showToast(Reader360Activity.this, "ERROR CODE : " + data.get("errno").getAsInt());
                    }
                }
            }
        });
        client.loadBookDetailFromSite(pendingBookId, site, sid);
    }

    public void confirmSwitchSource(final String sid, final String site) {
        // After confirmation, the detail request goes through bookSourceApi, whose listener is
        // this activity, so the resulting chapter list reaches onResult below rather than
        // loadBookInfo's listener.
        new BottomDialog.Builder(Reader360Activity.this)
                .setTitle("提示")
                .setContent("切换书源会将当前已经缓存的数据清除掉,确定换源吗?")
                .setPositiveText("确定")
                .setPositiveBackgroundColorResource(R.color.app_theme_color)
                .setPositiveTextColorResource(android.R.color.white)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialog) {
                        dialog.dismiss();
                        showLoadingView("正在换源请稍等..");
                        // pendingBookId is reset to the current book id here as well, so the
                        // request uses the same id as the earlier lookup.
                        pendingBookId = bookEntry.getBookId();
                        if (bookSourceApi == null)
                            bookSourceApi = new BookSearchClient(Reader360Activity.this, Reader360Activity.this);
                        bookSourceApi.loadBookDetailFromSite(pendingBookId, site, sid);
                    }
                })
                .setNegativeText("取消")
                .setNegativeTextColor(Color.BLACK)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog bottomDialog) {
                        bottomDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onResult(int type, JsonObject data) {
        // chapter list of the newly selected source
        if (type == 2) {
            if (data.get("errno").getAsInt() == 0) {
                JsonObject dataObject = data.get("data").getAsJsonObject();
                if (dataObject != null) {
                    int count = dataObject.get("count").getAsInt();
                    ChapterListLoader.getInstance(this, new ChapterListLoader.ChapterCallback() {
                        @Override
                        public void onChaptersLoaded(String bookId, List<Chapter360Bean> chapters) {
                            // The flag is set before the chapters are swapped in bookEntry, so an
                            // exit attempt during the rest of the switch is refused.
                            switchingSource = true;
                            avloadingTitleTV.setText("正在加载请稍等...");
                            ToastUtils.showToast(Reader360Activity.this, "切换书源成功");
                            bookEntry.setSid(sourceSid);
                            bookEntry.setSite(sourceSite);
                            // Chapters are rebuilt from the loaded beans under the loader's
                            // bookId, and the sid and site come from the dialog selection stored
                            // earlier.
                            bookEntry.setChapters(BookEntryConverter.chaptersFrom360Chapters(bookId, chapters));
                            refreshChapters();
                        }
                    }).loadChapterList(count, bookEntry.getBookId(), sourceSite, sourceSid);
                }
            } else {
                LogUtils.d(data.toString());
                ToastUtils.showToast(this, "ERROR CODE : " + data.get("errno").getAsInt());
            }
        }
    }

    public void refreshChapters() {
        // Shelved books hand the database replacement to the service round trip, and the -3
        // handler finishes it. Unshelved books change only in memory, so the flag is cleared and
        // the engine updated at once.
        if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid())) {
            sendSaveBookMessage();
        } else {
            switchingSource = false;
            resumeAtChapter();
        }
    }

    private void sendSaveBookMessage() {
        try {
            // Message -3 carries the book id in its data bundle; the service's -3 reply is what
            // triggers the database replacement in ServiceMessageHandler.
            Message message = Message.obtain(null, -3);
            Bundle bundle = new Bundle();
            bundle.putString("bookid", book.getBookid());
            message.setData(bundle);
            serviceMessenger.send(message);
        } catch (RemoteException r) {
            LogUtils.d(r);
        }
    }

    private void sendStopMessage() {
        try {
            // Sent once the database replacement has finished, whether or not the save succeeded.
            Message message = Message.obtain(null, -4);
            serviceMessenger.send(message);
        } catch (RemoteException r) {
            LogUtils.d(r);
        }
    }

    private void resumeAtChapter() {
        // The engine book gets freshly converted chapters from bookEntry, so the engine and
        // database lists match again after a switch.
        book.setChapters(BookEntryConverter.toEngineChapters(bookEntry.getChapters()));
        // Clamps the current chapter to the new list's last index. For example, reading chapter
        // 120 when the new source has 100 chapters gives 99, while reading chapter 5 stays at 5.
        int markIndex = jniIntf.getCurrentChapterIndex() > bookEntry.getChapters().size() - 1 ?
                bookEntry.getChapters().size() - 1 : jniIntf.getCurrentChapterIndex();
        jniIntf.initOnLineBookChapters(BookEntryConverter.toEngineChapters(bookEntry.getChapters()));
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Jumps to the start of the clamped chapter on the GL thread, since the position
                // within the old source's text does not carry over.
                jniIntf.gotoChapter(markIndex, 0, 0);
            }
        });
    }

    private void reportBookStatus(Context context, String url, String bookId, int status) {
        // Posts a JSON object holding bookid and status, for example a book id with status 1, to
        // the given API path; the response is only logged.
        Map<String, Object> params = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid", bookId);
        params.put("status", status);

        String json = gson.toJson(params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        ApiClient.getApiService(context).postForMap(url, body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable throwable) {
                LogUtils.d(throwable.toString());
            }
        });
    }

    @Override
    public void autoChargeUpdate(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moved to the UI thread before posting the status to the autocharge path with the
                // current book id.
                reportBookStatus(Cocos2dxActivity.getContext(), "app/usercenter/autocharge", bookEntry.getBookId(), status);
            }
        });
    }

    @Override
    public void readOverBook() {
        // Same pattern as reportBookStatus, but with only the book id and the readover path, and
        // without a thread switch.
        Map<String, Object> params = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid", bookEntry.getBookId());
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        ApiClient.getApiService(this).postForMap("app/usercenter/readover", body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable throwable) {
                LogUtils.d(throwable.toString());
            }
        });
    }

    @Override
    public void shitsChapter() {

    }


}
