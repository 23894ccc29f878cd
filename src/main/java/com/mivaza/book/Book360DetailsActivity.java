/*
 * Shows the detail page for one book named by the "bid" intent extra. It first asks the app API
 * whether the book is off the shelf, then uses BookSearchClient to fetch the book info, the source
 * list and the chapter list, which come back through BookInfoCallback as result types 1, 3 and 2.
 * All results are gathered in the shared bookBean, which every bind method and button handler
 * reads. The read, bookshelf and download buttons stay disabled until ChapterListLoader delivers
 * chapters. Saving uses LitePal, downloading talks to DownloadBookService through Messengers, and
 * a broadcast with the add-bookshelf action closes the screen.
 */
package com.mivaza.book;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.book.search.FinishReceiver;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.setting.FeedBackActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qd.book.sp.R;
import com.welreza.commlibrary.utils.ToastHelper;
import com.mivaza.book.adapter.SourceAdapter;
import com.mivaza.book.bean.Book360Bean;
import com.mivaza.book.bean.Chapter360Bean;
import com.mivaza.book.bean.Source360Bean;
import com.thefinestartist.finestwebview.FinestWebView;
import com.wang.avi.AVLoadingIndicatorView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class Book360DetailsActivity extends BaseSwipeActivity {
    @BindView(R.id.item_bookcover)
    PercentRelativeLayout itemBookcover;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_chapter_newest)
    TextView tvChapterLast;
    @BindView(R.id.layout_chapter)
    RelativeLayout layoutChapter;
    @BindView(R.id.book_details_category)
    TextView bookDetailsCategory;
    @BindView(R.id.book_details_source)
    TextView bookDetailsSource;
    @BindView(R.id.layout_bottom_tool)
    LinearLayout layoutBottomTool;
    @BindView(R.id.iv_bookcover)
    ImageView ivBookcover;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_brief)
    ExpandableTextView tvBrief;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bg_bookcover)
    ImageView bgBookcover;
    @BindView(R.id.btn_read)
    Button btnRead;
    @BindView(R.id.btn_add_bookshelf)
    Button btnAddBookshelf;
    @BindView(R.id.btn_downlaod)
    Button btnDownlaod;
    @BindView(R.id.shadow_top)
    ImageView shadowTop;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.activity_detail_thumb_aplha)
    View activityDetailThumbAplha;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.book_source_nums_tv)
    TextView bookSourceNumsTv;
    @BindView(R.id.book_details_all_sourcelist)
    TextView bookDetailsAllSourcelist;
    @BindView(R.id.text_book_comment_title)
    TextView textBookCommentTitle;
    @BindView(R.id.loadingview)
    RelativeLayout loadingview;
    @BindView(R.id.e_reader_avloding_view)
    AVLoadingIndicatorView eReaderAvlodingView;
    @BindView(R.id.e_reader_avloding_view_tip)
    TextView loadingtip;
    @BindView(R.id.recyclerview_sourcelist)
    RecyclerView recyclerviewSourcelist;


    private String[] loadingTips = {
            " ~ 很快就可以了 ~ ",
            " ~ 努力加载中 ~ ",
            " ~ 等我啊,嘘嘘一会就来 ~ ",
            " ~ 用上吃奶的劲去加载 ~ ",
            " ~ 什么书啊这么多章节 ~ ",
            " ~ 这个可能会多等一会 ~ "
    };

    /**
     * Holds everything known about the current book. It stays null until the off-shelf check
     * passes, and BookInfoCallback, the bind methods and the button handlers all read or fill it.
     */
    private Book360Bean bookBean;
    /**
     * Created only after the off-shelf check passes, so the source-switch click and onDestroy both
     * null-check it.
     */
    private BookSearchClient bookLoader;
    /**
     * Replaced in onCreate by the "bid" extra, which may be null; TextUtils.isEmpty treats null
     * and "" the same, so neither starts a load.
     */
    private String bookId = "";
    private SourceAdapter sourceAdapter;
    /**
     * Closes this screen when the add-bookshelf broadcast arrives; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_360_detail);
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21. Colour 0 is a fully transparent ARGB value,
        // so the blurred cover shows through the status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        initViews();

        bookId = getIntent().getStringExtra("bid");

        // With no book id nothing is requested, so the loading overlay that initViews made visible
        // stays up.
        if (!TextUtils.isEmpty(bookId)) {
            Map<String, String> params = new HashMap<>();
            // The off-shelf endpoint takes a JSON body, e.g. {"bid":"123"}, sent as UTF-8
            // application/json rather than as query parameters.
            Gson gson = new GsonBuilder().setLenient().create();
            params.put("bid", bookId);
            String s = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), s);
            ApiClient.getApiService(this).filterFreeBooks(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The book counts as off the shelf only when both status is 200 and
                            // result is 1. Any other successful reply, including status 200 with
                            // result 0, goes on to load the details.
                            if (response.body().get("status").getAsInt() == 200 && response.body().get("result").getAsInt()==1) {
                                ToastUtils.showToast(Book360DetailsActivity.this,"该书已被下架");
                                if (loadingview.getVisibility() == View.VISIBLE) {
                                    loadingview.setVisibility(View.GONE);
                                }
                            } else {
                                // A fresh bean carrying only the id. The detail, source and
                                // chapter results fill in the rest through BookInfoCallback.
                                bookBean = new Book360Bean();
                                bookBean.setBookid(bookId);
                                String url = ApiUtils.getSiteUrl(Book360DetailsActivity.this) + "mbook/index.php?m=mbook&c=index&a=detail&src=sohome&bid=" + bookId;
                                // The callback holds the activity through a WeakReference, so a
                                // slow reply cannot keep a destroyed screen alive.
                                bookLoader = new BookSearchClient(Book360DetailsActivity.this, url, new BookInfoCallback(Book360DetailsActivity.this));
                                bookLoader.reloadDetail();
                            }
                        } else {
                            ToastUtils.showToast(Book360DetailsActivity.this,"网络请求失败");
                            loadingview.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ToastUtils.showToast(Book360DetailsActivity.this,"网络请求失败");
                    if (loadingview.getVisibility() == View.VISIBLE) {
                        loadingview.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Registered for a single action; any broadcast with that action closes this screen,
        // whichever book it concerns.
        finishReceiver = new FinishReceiver() {
            @Override
            public void onFinish() {
                finish();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welreza.sp.addbookshelf");
        registerReceiver(finishReceiver, intentFilter);

    }

    private void initViews() {
        coordinatorLayout.setFitsSystemWindows(false);
        // The buttons start disabled and are enabled only in loadChapters' callback, so reading,
        // saving or downloading cannot start before chapters exist.
        disableActionButtons();
        loadingview.setVisibility(View.VISIBLE);
        loadingtip.setText("努力加载书信息");
        tvTitleToolbar.setAlpha(0);
        // 200 of 255 keeps the overlay over the blurred cover mostly opaque.
        activityDetailThumbAplha.getBackground().setAlpha(200);
        shadowTop.setVisibility(View.INVISIBLE);

        getIntent().getStringExtra("bookinfo");
        scrollview.setSmoothScrollingEnabled(true);
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int alpha = 0;
            // maxScroll is 200dp turned into pixels for this screen's density, e.g. 600px at
            // density 3. It is computed once, when the listener is created.
            int maxScroll = DensityUtil.dip2px(Book360DetailsActivity.this.getBaseContext(), 200);
            float ratio = 0;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Inside the first maxScroll pixels the toolbar background alpha grows linearly.
                // With maxScroll 600 and scrollY 300, ratio is 0.5 and alpha is (int)(255*0.5) =
                // 127.
                if (scrollY <= maxScroll) {
                    ratio = (float) scrollY / maxScroll;
                    alpha = (int) (255 * ratio);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitleToolbar.setAlpha(alpha / 255f);
                    if(shadowTop.getVisibility() == View.VISIBLE){
                        shadowTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Past maxScroll the values are set only once, while alpha is still below 255.
                    // Later scroll events then skip the redundant view updates. Scrolling back up
                    // re-enters the first branch and hides the shadow again.
                    if (alpha < 255) {
                        alpha = 255;
                        toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tvTitleToolbar.setAlpha(alpha / 255f);
                        shadowTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        recyclerviewSourcelist.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        sourceAdapter = new SourceAdapter(this);
        recyclerviewSourcelist.setAdapter(sourceAdapter);
        // Switching source reloads the book from the chosen host and sid. The results come back
        // through the same BookInfoCallback, which rebinds the views and reloads chapters.
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                loadingtip.setText("切换书源");
                loadingview.setVisibility(View.VISIBLE);
                // position indexes the full sources list. This works because the adapter only ever
                // shows that list or its first five items, a prefix with the same order.
                Source360Bean source360Bean = bookBean.getSourcesList().get(position);
                sourceAdapter.setCurrentHost(source360Bean.getHost());
                if (bookLoader != null) {
                    bookLoader.loadBookDetailFromSite(bookId,source360Bean.getHost(),source360Bean.getSid());
                }
            }
        });

    }

    @OnClick(R.id.tv_brief)
    public void onClick(View v){
        if (tvBrief.isExpanded()) {
            tvBrief.collapse();
        } else {
            tvBrief.expand();
        }
    }

    @OnClick(R.id.iv_back)
    public void finishClick() {
        finish();
    }

    /**
     * The checks run in order: a title must exist, chapters must exist, the first chapter's host
     * must be transcodable, and at least one source must exist. Any failure shows a toast instead
     * of opening the reader.
     */
    @OnClick(R.id.btn_read)
    public void onStartRead() {
        if (bookBean == null || TextUtils.isEmpty(bookBean.getTitle())) {
            ToastUtils.showToast(this, "该书籍已经下架");
            if (loadingview.getVisibility() == View.VISIBLE) {
                loadingview.setVisibility(View.GONE);
            }
        } else {
            if (bookBean.getChaptersList() == null || bookBean.getChaptersList().size() <= 0) {
                ToastUtils.showToast(this, "该书籍已经下架");
                if (loadingview.getVisibility() == View.VISIBLE) {
                    loadingview.setVisibility(View.GONE);
                }
            } else {

                // When the host is not supported, checkTranscodeSupport has already shown its
                // dialog, so the method just stops here.
                if(!checkTranscodeSupport()) return;
                if (bookBean == null || bookBean.getSourcesList() == null || bookBean.getSourcesList().isEmpty()) {
                    ToastUtils.showToast(this, "暂无可用书源");
                    return;
                }

                // onResume compares the tip against this exact text to hide the overlay when the
                // user comes back from the reader. Changing one string without the other leaves
                // the overlay showing.
                loadingtip.setText("初始化阅读引擎");
                loadingview.setVisibility(View.VISIBLE);

                // A shelved book is opened by id from the database. Otherwise a DBBookEntry is
                // converted from bookBean and opened with 0 without being saved.
                if (isBookInShelf(bookId)) {
                    ActivityNavigator.openReader360AndMarkRead(this, bookId);
                } else {
                    DBBookEntry book = BookEntryConverter.from360Book(bookBean);
                    ActivityNavigator.openReader360(this, book, 0);
                }
            }
        }
    }

    /**
     * Decides support only from the host of the first chapter's URL. If RuleLoader finds no rules
     * for that host, it shows a dialog and returns false. Callers must make sure chaptersList is
     * non-empty first.
     */
    private boolean checkTranscodeSupport() {
        String siteHost = Uri.parse(bookBean.getChaptersList().get(0).getUrl()).getHost();
        if (RuleLoader.findHosts(this, siteHost).isEmpty()) {
            // this site can't be transcoded: offer the original web page or switching source
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("暂不支持该书源转码,可换源或者跳转到原网页继续阅读")
                    .theme(Theme.LIGHT)
                    .positiveText("原网页阅读")
                    .onPositive(new OpenOriginalPageCallback())
                    .negativeText("换源")
                    .show();
            // Returning false makes every caller stop. saveBookAndChapters also hides its overlay,
            // so nothing gets saved for an unsupported host.
            return false;
        }
        return true;
    }

    /**
     * Dialog button handler: it dismisses the dialog and builds a FinestWebView from the first
     * chapter's title and URL, with fixed display options.
     */
    private class OpenOriginalPageCallback implements MaterialDialog.SingleButtonCallback {
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            new FinestWebView.Builder(Book360DetailsActivity.this)
                    .titleDefault(bookBean.getChaptersList().get(0).getTitle())
                    .toolbarScrollFlags(5)
                    .gradientDivider(false)
                    .dividerHeight(0)
                    .progressBarHeight(DensityUtil.dip2px(Book360DetailsActivity.this, 4))
                    .progressBarColorRes(R.color.color_book_public)
                    .g(false)
                    .a(false)
                    .c(false)
                    .e(false)
                    .f(false)
                    .d(false)
                    .show(bookBean.getChaptersList().get(0).getUrl());
        }
    }

    /**
     * Clears the overlay left up by onStartRead when the user returns from the reader. Overlays
     * shown with any other tip are left as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(loadingtip.getText().toString().equals("初始化阅读引擎") ){
            loadingview.setVisibility(View.GONE);
        }
    }

    /**
     * A book not yet on the shelf is saved first, and the download starts only from the save
     * callback. A shelved book starts downloading at once.
     */
    @OnClick(R.id.btn_downlaod)
    public void onStartDownload() {
        if (!isBookInShelf(bookBean.getBookid())) {
            final DBBookEntry bookEntry = BookEntryConverter.from360Book(bookBean);
            loadingtip.setText("自动加入书架");
            loadingview.setVisibility(View.VISIBLE);
            saveBookAndChapters(bookEntry, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    loadingview.setVisibility(View.GONE);
                    if (!success) return;
                    btnAddBookshelf.setText("已在书架");
                    disableButton(btnAddBookshelf);
                    ToastHelper.show(Book360DetailsActivity.this, "-已自动加入书架-\n开始缓存");
                    startDownload();
                }
            });
        } else {
            ToastHelper.show(this, "开始缓存");
            startDownload();
        }
    }

    /**
     * The order matters. The row is flagged with statedownload 1 before the service is bound, so
     * the service's download request finds a flagged entry. The button stays disabled unless the
     * handler reports error state 4.
     */
    private void startDownload() {
        disableButton(btnDownlaod);
        btnDownlaod.setText("缓存中..");
        ContentValues values = new ContentValues();
        values.put("statedownload", 1);
        // Updates every DBBookEntry row whose bookid matches; with no matching row nothing
        // changes.
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", bookBean.getBookid());
        if (serviceMessenger != null) {
            // Already bound (a retry after state 4): no new onServiceConnected comes, so it runs
            // here with the bound service, which hands the book over.
            serviceConnection.onServiceConnected(null, serviceMessenger.getBinder());
            return;
        }
        Intent startIntent = new Intent(this, DownloadBookService.class);
        // BIND_AUTO_CREATE starts the service if needed. The real work starts in
        // onServiceConnected, not here.
        bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 加入书架
    @OnClick(R.id.btn_add_bookshelf)
    public void onAddToBookShelf() {
        // The conversion runs before the shelf check because the check uses the converted entry's
        // book id.
        DBBookEntry book = BookEntryConverter.from360Book(bookBean);
        if (!isBookInShelf(book.getBookId())) {
            loadingtip.setText("存储章节信息");
            loadingview.setVisibility(View.VISIBLE);

            saveBookAndChapters(book, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    loadingview.setVisibility(View.GONE);
                    if (!success) return;
                    btnAddBookshelf.setText("已在书架");
                    disableButton(btnAddBookshelf);

                    // 开启推送
                    if (AppPreferences.getInstance(Book360DetailsActivity.this).isNotifyBookShelf()) {
                        // Push for this book is turned on only when the user's notify-bookshelf
                        // preference is set, and only after the chapters have been saved.
                        ReaderApplication.setPushTopic(book.getBookId(), 1);
                    }
                }
            });
        } else {
            ToastHelper.show(this, "已加入书架");
            btnAddBookshelf.setText("已在书架");
            disableButton(btnAddBookshelf);
        }
    }

    // 保存书籍及章节
    private void saveBookAndChapters(DBBookEntry book, SaveCallback callback) {
        // Both callers show the overlay before calling this, so the early return must hide it
        // itself.
        if(!checkTranscodeSupport()) {
            loadingview.setVisibility(View.GONE);
            return;
        }
        book.setBookAddTime(System.currentTimeMillis());
        book.setBookUpdateTime(System.currentTimeMillis());
        boolean saved = book.save();
        if (saved) {
            // Chapters are saved asynchronously, and callback runs when that finishes. If
            // book.save() returns false, no chapter save starts and callback is told so at once.
            DataSupport.saveAllAsync(book.getChapters()).listen(callback);
        } else {
            callback.onFinish(false);
        }
    }


    // 判断书籍是否已在书架中
    private boolean isBookInShelf(String bookid) {
        // A LitePal existence query on the bookid column, used before saving so the same book is
        // not inserted twice.
        return DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookid);
    }

    /**
     * Called only from the chapter loader callback, after chapters have been set on bookBean.
     */
    private void enableActionButtons() {
        enableButton(btnRead);
        enableButton(btnAddBookshelf);
        enableButton(btnDownlaod);
    }

    private void enableButton(Button btn) {
        btn.setEnabled(true);
        btn.setAlpha(1f);
    }

    private void disableActionButtons() {
        disableButton(btnRead);
        disableButton(btnAddBookshelf);
        disableButton(btnDownlaod);
    }

    /**
     * Disabled buttons are also drawn at half opacity, and enableButton restores full opacity.
     */
    private void disableButton(Button btn) {
        btn.setEnabled(false);
        btn.setAlpha(0.5f);

    }

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. onDestroy uses it to
     * decide whether to unbind.
     */
    Messenger serviceMessenger;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The order matters: message 0 first registers this screen's reply Messenger, then
            // message 2 passes the book id. Sending them the other way round would lose state
            // replies for that download.
            serviceMessenger = new Messenger(service);
            try {
                // 设置当前活动为客户端
                Message msg = Message.obtain(null, 0);
                msg.replyTo = new Messenger(new DownloadStateHandler(Book360DetailsActivity.this));
                serviceMessenger.send(msg);

                Bundle bundle = new Bundle();
                bundle.putString("bookid", bookBean.getBookid());
                Message downMsg = Message.obtain(null, 2);
                downMsg.setData(bundle);
                serviceMessenger.send(downMsg);
            } catch (RemoteException e) {
                com.apkfuns.logutils.LogUtils.d(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On disconnect it tries to send message 1 to unregister as client, then drops the
            // Messenger so onDestroy will not unbind.
            if (serviceMessenger != null) {
                try {
                    // 解除客户端活动
                    serviceMessenger.send(Message.obtain(null, 1));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            serviceMessenger = null;
        }
    };

    /**
     * Static, with a WeakReference, so queued download messages do not keep a finished activity in
     * memory.
     */
    static class DownloadStateHandler extends Handler {
        WeakReference<Book360DetailsActivity> activityRef;

        public DownloadStateHandler(Book360DetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Book360DetailsActivity activity = activityRef.get();
            if (activity != null) {
                Bundle data = msg.getData();
                if (data != null) {
                    // The service may report on any book, so only messages whose "bookid" matches
                    // this screen's book update the button.
                    if (activity.bookBean.getBookid().equals(data.getString("bookid"))) {
                        // State 3 only changes the text and leaves the button disabled. State 4
                        // re-enables it so the user can retry. Other states go to the default
                        // Handler.
                        switch (data.getInt("stateDownload")) {
                            case 3:
                                activity.btnDownlaod.setText("缓存完成");
                                break;
                            case 4:
                                activity.btnDownlaod.setText("缓存出错");
                                activity.enableButton(activity.btnDownlaod);
                                break;
                            default:
                                super.handleMessage(msg);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when a connection was made. This also covers downloads that were never
        // started, where bindService was never called.
        if (serviceMessenger != null) {
            unbindService(serviceConnection);
        }
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (bookLoader != null) {
            bookLoader.cancelRequests();
        }
        super.onDestroy();
    }

    /**
     * Toggles the list between its first five sources and all of them, based on how many rows the
     * adapter holds now. With 8 sources: showing 5 leads to all 8, and showing 8 leads back to 5.
     */
    @OnClick(R.id.book_details_all_sourcelist)
    public void allSourceList() {
        if (sourceAdapter != null) {
            int size = sourceAdapter.getItemCount();
            List<Source360Bean> sourcesList = bookBean.getSourcesList();
            // The toggle is only visible when there are more than five sources, so subList(0, 5)
            // always has enough items here.
            if (size > 5) {
                sourceAdapter.setNewData(sourcesList.subList(0, 5));
                bookDetailsAllSourcelist.setText("展开查看全部");
            } else {
                sourceAdapter.setNewData(sourcesList);
                bookDetailsAllSourcelist.setText("收起查看部分");
            }
        }
    }


    private void bindBookInfo() {

        // The cover URL is loaded twice, once into the small cover view and once through
        // BlurTransformation with 25 into the full-width background.
        Glide.with(this).load(bookBean.getCover())
                .placeholder(R.mipmap.holder_bookcover).crossFade().into(ivBookcover);

        Glide.with(this).load(bookBean.getCover())
                .bitmapTransform(new BlurTransformation(this,25))
                .crossFade().into(bgBookcover);

        tvTitleToolbar.setText(bookBean.getTitle());
        tvAuthor.setText("作者:"+ bookBean.getAuthor());
        tvBookname.setText(bookBean.getTitle());
        tvStatus.setText("状态:" + bookBean.getStatus());
        bookDetailsCategory.setText("分类:" + bookBean.getCatrgory());
        // Shows the name of the source from the detail reply, not the one picked in the list.
        bookDetailsSource.setText(bookBean.getSource().getName());
        tvBrief.setText(bookBean.getBrief());

    }

    /**
     * Marks the current host in the adapter and shows the total count. For lists longer than five
     * it keeps whatever expansion the toggle label says is active, so reloading after a source
     * switch does not collapse the list.
     */
    private void bindSourceList() {
        if (sourceAdapter != null) {
            int size = bookBean.getSourcesList().size();
            sourceAdapter.setCurrentHost(bookBean.getSource().getHost());
            bookSourceNumsTv.setText("共" + size + "条");
            if (size > 5) {
                bookDetailsAllSourcelist.setVisibility(View.VISIBLE);
                // The label is the only record of the expansion state. "收起查看部分" means the full
                // list is being shown.
                if (bookDetailsAllSourcelist.getText().equals("收起查看部分")) {
                    sourceAdapter.setNewData(bookBean.getSourcesList());
                } else {
                    sourceAdapter.setNewData(bookBean.getSourcesList().subList(0, 5));
                }
            } else {
                bookDetailsAllSourcelist.setVisibility(View.GONE);
                sourceAdapter.setNewData(bookBean.getSourcesList());
            }
        }
    }

    /**
     * Requires bookBean's latest chapter to be set, so it is called only after BookInfoCallback
     * has parsed meta.latest.
     */
    private void bindLatestChapter(){
        tvChapterLast.setText(bookBean.getNewschapter().getTitle());
    }

    /**
     * 用户反馈
     * */
    @OnClick(R.id.book_details_feedback)
    public void feedback() {
        ActivityNavigator.openActivity(this,FeedBackActivity.class);
    }


    /**
     * 加载章节信息
     * */
    private void loadChapters(int start, int end, String bookId, String host, String sid, String token) {
        // Fetches chapters 0 to the reported count for the current host and sid. Its callback is
        // what hides the overlay and enables the action buttons. The token argument is not passed
        // on to the loader.
        ChapterListLoader loader = ChapterListLoader.getInstance(this,
                new ChapterListLoader.ChapterCallback() {
                    @Override
                    public void onChaptersLoaded(String bookId, List<Chapter360Bean> chapters) {
                        loadingview.setVisibility(View.GONE);
                        bookBean.setChaptersList(chapters);
                        enableActionButtons();
                    }
                });
        loader.loadChapterRange(start, end, bookId, host, sid);
    }

    /**
     * Parses the three reply types from BookSearchClient into bookBean and rebinds the matching
     * views. Type 1 is book info, type 3 the source list and type 2 the chapter list.
     */
    static class BookInfoCallback implements BookSearchClient.BookResultListener {
        WeakReference<Book360DetailsActivity> activityRef;

        public BookInfoCallback(Book360DetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResult(int type, JsonObject json) {
            // A collected reference or a finishing activity drops the reply, so views are never
            // touched after the screen goes away.
            Book360DetailsActivity activity = activityRef.get();
            // Gson's JsonObject.get returns null for a missing member, so a reply without an
            // expected field throws while parsing. The catch turns that into a generic failure
            // toast and leaves the overlay as it was.
            try{
            if (activity != null) {
                if (!activity.isFinishing()) {
                /*获取基本书信息*/
                    if (type == 1) {
                        // Every branch that does not end in loading chapters hides the overlay,
                        // because otherwise it would stay up forever.
                        int status = json.get("status").getAsInt();
                        if (status == 200) {
                            activity.bookBean.setAuthor(json.get("author").getAsString());
                            activity.bookBean.setBrief(json.get("brief").getAsString());
                            activity.bookBean.setCover(json.get("cover").getAsString());
                            activity.bookBean.setStatus(json.get("bookstatus").getAsString());
                            activity.bookBean.setCatrgory(json.get("category").getAsString());
                            activity.bookBean.setTitle(json.get("name").getAsString());
                            activity.bookBean.setToken(json.get("token").getAsString());

                            // The source from the detail reply becomes bookBean's current source.
                            // Its host and sid are used later when the chapter list arrives.
                            Source360Bean source = new Source360Bean();
                            source.setHost(json.get("sourcesite").getAsString());
                            source.setName(json.get("sourcename").getAsString());
                            source.setSid(json.get("sourceid").getAsString());
                            activity.bookBean.setSource(source);
                            activity.bindBookInfo();
                        } else {
                            String msg = json.get("msg").getAsString();
                            com.apkfuns.logutils.LogUtils.d(msg);
                            ToastUtils.showToast(activity, msg);
                            if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                activity.loadingview.setVisibility(View.GONE);
                            }
                        }
                    }

                /*获取书源列表*/
                    if (type == 3) {
                        int status = json.get("status").getAsInt();
                        if (status == 200) {
                            // A reply without a "sourcelist" array keeps the old list and does not
                            // rebind.
                            JsonArray jsArray = json.getAsJsonArray("sourcelist");
                            if (jsArray != null) {
                                int len = jsArray.size();
                                List<Source360Bean> sources = new ArrayList<>();
                                for (int i = 0; i < len; i++) {
                                    JsonObject jsonObject = jsArray.get(i).getAsJsonObject();
                                    Source360Bean sourcedata = new Source360Bean();
                                    sourcedata.setHost(jsonObject.get("sourcesite").getAsString());
                                    sourcedata.setName(jsonObject.get("sourcename").getAsString());
                                    sourcedata.setSid(jsonObject.get("sourceid").getAsString());
                                    sourcedata.setNewchapter(jsonObject.get("sourcenewchapter").getAsString());
                                    sourcedata.setUpdatetime(jsonObject.get("sourceupdatetime").getAsString());
                                    sources.add(sourcedata);
                                }
                                // The list is replaced whole, and bindSourceList then chooses
                                // between five rows and all rows.
                                activity.bookBean.setSourcesList(sources);
                                activity.bindSourceList();
                            }
                        } else {
                            String msg = json.get("msg").getAsString();
                            com.apkfuns.logutils.LogUtils.d(msg);
                            ToastUtils.showToast(activity, msg);
                            if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                activity.loadingview.setVisibility(View.GONE);
                            }
                        }
                    }
                /*获取章节列表*/
                    if (type == 2) {
                        // Chapter replies use errno, where 0 means success, instead of the status
                        // field used by types 1 and 3.
                        if (json != null && json.get("errno") != null) {
                            if (json.get("errno").getAsInt() == 0) {
                                JsonObject data = json.get("data").getAsJsonObject();
                                if (data != null) {
                                    // The count must be stored before loadChapters runs, because
                                    // that call reads it back from bookBean as the end of the
                                    // range.
                                    int count = data.get("count").getAsInt();
                                    activity.bookBean.setChapterCount(count);
                                    activity.loadingtip.setText("努力加载章节");
                                    // Chapter loading starts before the inline chapter list below
                                    // is parsed. Both write bookBean's chaptersList, and only the
                                    // loader's callback enables the buttons.
                                    activity.loadChapters(0, activity.bookBean.getChapterCount(), activity.bookId, activity.bookBean.getSource().getHost(), activity.bookBean.getSource().getSid(), activity.bookBean.getToken());

                                    // Chapters come with cid, index, title, url and vip. The list
                                    // keeps the reply's order, which checkTranscodeSupport and
                                    // OpenOriginalPageCallback rely on when they take element 0.
                                    JsonArray chapters = data.get("chapters").getAsJsonArray();
                                    if (chapters != null) {
                                        List<Chapter360Bean> chapterslist = new ArrayList<Chapter360Bean>();
                                        int itemcount = chapters.size();
                                        for (int i = 0; i < itemcount; i++) {
                                            JsonObject item = chapters.get(i).getAsJsonObject();
                                            if (item != null) {
                                                Chapter360Bean cpBean = new Chapter360Bean();
                                                cpBean.setCid(item.get("cid").getAsString());
                                                cpBean.setIndex(item.get("index").getAsInt());
                                                cpBean.setTitle(item.get("title").getAsString());
                                                cpBean.setUrl(item.get("url").getAsString());
                                                cpBean.setVip(item.get("vip").getAsInt());
                                                chapterslist.add(cpBean);
                                            }
                                        }
                                        activity.bookBean.setChaptersList(chapterslist);
                                    }

                                    // meta.latest fills the latest-chapter line. If it is absent,
                                    // a toast tells the user to switch source or retry.
                                    JsonObject meta = data.get("meta").getAsJsonObject();
                                    if (meta != null) {
                                        Chapter360Bean latest = new Chapter360Bean();
                                        JsonObject chap = meta.get("latest").getAsJsonObject();
                                        if (chap != null) {
                                            latest.setCid(chap.get("cid").getAsString());
                                            latest.setIndex(chap.get("index").getAsInt());
                                            latest.setTitle(chap.get("title").getAsString());
                                            latest.setUrl(chap.get("url").getAsString());
                                            latest.setVip(chap.get("vip").getAsInt());
                                            activity.bookBean.setNewschapter(latest);
                                            activity.bindLatestChapter();
                                        } else {
                                            ToastUtils.showToast(activity, "最新章节信息加载失败,请换源或重试!");
                                            if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                                activity.loadingview.setVisibility(View.GONE);
                                            }
                                        }
                                        // Runs whether latest was present or not, so a meta
                                        // without update_time throws into the catch below.
                                        activity.bookBean.setNewschaptertime(meta.get("update_time").getAsString());
                                    } else {
                                        ToastUtils.showToast(activity, "最新章节信息加载失败,请换源或重试!");
                                        if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                            activity.loadingview.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                com.apkfuns.logutils.LogUtils.d(json.toString());
                                ToastUtils.showToast(activity, "加载章节列表失败,请重试!");
                                if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                    activity.loadingview.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.showToast(activity, "加载章节失败,请换源或重试!");
                            if (activity.loadingview.getVisibility() == View.VISIBLE) {
                                activity.loadingview.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            }catch (Exception e){
                // activity may be null here when the reference was already cleared before the
                // exception.
                ToastUtils.showToast(activity,"全网加载失败,请换源或重试!");
            }
        }
    }


}
