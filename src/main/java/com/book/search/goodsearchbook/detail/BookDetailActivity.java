/*
 * Shows a book's detail screen: the book comes either as JSON in the launching intent or by id
 * from the server, and the header, tags, rating, source and cover views are filled from it. A
 * second result map with recommendations, chapters and comments is then loaded and kept in
 * detailResult. That map gates the chapter list and the reader, and it supplies the chapters
 * whenever the book is saved to the local LitePal shelf tables. Adding to the shelf saves the book
 * row first, saves its chapters asynchronously, then reports the addition to the server. Caching
 * also marks the row and binds DownloadBookService, exchanging Messenger messages whose replies
 * update the download button. Pending requests, the service binding and a finish broadcast
 * receiver are released in onDestroy.
 */
package com.book.search.goodsearchbook.detail;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import com.book.search.FinishReceiver;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.bookcomment.ActivityBookComment;
import com.book.search.goodsearchbook.bookcomment.ActivityBookCommentAll;
import com.book.search.goodsearchbook.bookcomment.CommentAdapter;
import com.book.search.goodsearchbook.bookstore.tag.TagBookListActivity;
import com.book.search.goodsearchbook.bookstore.topic.TopicGridAdapter;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;

import jp.wasabeef.glide.transformations.BlurTransformation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * The toolbar fades with scrolling, and the three action buttons start disabled; they are enabled
 * only after a detail result arrives with a successful body.
 */
public class BookDetailActivity extends BaseSwipeActivity {

    /**
     * Finishes this screen when the add-bookshelf broadcast arrives; it is registered in onCreate
     * and unregistered in onDestroy.
     */
    private FinishReceiver finishReceiver;
    /**
     * Built once in onCreate and reused by every bindService call from startCaching; book must
     * already be set when the service connects, because the book id is read from it then.
     */
    private ServiceConnection serviceConnection;
    /**
     * Non-null only between connection and disconnection; onDestroy uses it to decide whether
     * unbindService is needed.
     */
    private Messenger serviceMessenger;

    /**
     * The book being shown, filled from intent JSON or from the bookinfo entry of the server
     * result; the click handlers read it without null checks.
     */
    NetBook book;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.tip_loading)
    TextView loadingtip;
    @BindView(R.id.loadingview)
    RelativeLayout loadingView;
    @BindView(R.id.bg_bookcover)
    ImageView bgBookcover;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToobar;
    @BindView(R.id.iv_bookcover)
    ImageView ivBookcover;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.tv_words_layout)
    LinearLayout tvWordsLayout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tagGroup)
    TagGroup tagGroup;
    @BindView(R.id.tv_brief)
    ExpandableTextView tvBiref;
    @BindView(R.id.book_details_booksreadnum_tv)
    TextView bookDetailsBooksreadnumTv;
    @BindView(R.id.layout_chapter)
    RelativeLayout layoutChapter;
    @BindView(R.id.tv_chapterSize)
    TextView tvChapterSize;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_chapter_last)
    TextView tvChapterLast;
    @BindView(R.id.tv_chapter_updatetime)
    TextView bookChapterUpdatetime;
    @BindView(R.id.item_book_details_pingfen_tv)
    TextView itemBookDetailsPingfenTv;
    @BindView(R.id.item_book_details_ratingbar)
    MaterialRatingBar itemBookDetailsRatingbar;
    @BindView(R.id.book_details_bottom_more_info_source_title)
    TextView bookDetailsBottomMoreInfoSourceTitle;
    @BindView(R.id.book_details_bottom_more_info_mianze)
    TextView bookDetailsBottomMoreInfoMianze;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.layout_ratingBar)
    RelativeLayout layoutRatingBar;
    @BindView(R.id.book_comment_nums_tv)
    TextView bookCommentNumsTv;
    @BindView(R.id.book_details_none_comment_view)
    LinearLayout bookDetailsNoneCommentView;
    @BindView(R.id.recyclerview_comment)
    RecyclerView recyclerviewComment;
    @BindView(R.id.activity_detail_thumb_aplha)
    View activityDetailThumbAplha;
    @BindView(R.id.book_details_all_comment)
    Button bookDetailsAllComment;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.shadow_top)
    ImageView shadwoTop;
    @BindView(R.id.btn_read)
    Button btnRead;
    @BindView(R.id.btn_add_bookshelf)
    Button btnAddBookshelf;
    @BindView(R.id.btn_downlaod)
    Button btnDownload;
    /**
     * Result map of the last successful detail request; while it is null, chapterClick does
     * nothing and onStartRead only shows a toast.
     */
    private Map detailResult;
    /**
     * Held so onDestroy can check isCanceled() and call cancel() on whichever of the two requests exists;
     * detailCall comes from fetchBookDetail, bookInfoCall from fetchBookInfo.
     */
    Call<Map> detailCall;
    Call<Map> bookInfoCall;
    private TopicGridAdapter recommendAdapter;
    /**
     * True when the activity was launched with only a book id; it is read again from each new
     * intent.
     */
    private boolean byBookid = false;

    /**
     * Puts bookinfo under the bookid extra (byBookid true: fetchBookInfo reads it as the id) or
     * under the bookinfo extra (byBookid false: loadFromIntent reads it as the book JSON), together
     * with the byBookid flag.
     */
    public static void start(Context context, String bookinfo, boolean byBookid) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(byBookid ? "bookid" : "bookinfo", bookinfo);
        intent.putExtra("byBookid", byBookid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists from API 21, so older versions keep the theme's status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Two messages are sent in order: what 0 carries a reply Messenger so the service
                // can post state changes back to DownloadStateHandler, then what 2 carries this
                // book's id in a bundle.
                serviceMessenger = new Messenger(iBinder);
                try {
                    Message msg = Message.obtain(null, 0);
                    msg.replyTo = new Messenger(new DownloadStateHandler());
                    serviceMessenger.send(msg);
                    Bundle bundle = new Bundle();
                    bundle.putString("bookid", book.getBookid());
                    Message message = Message.obtain(null, 2);
                    message.setData(bundle);
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    LogUtils.d(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // A what 1 message is attempted only if a messenger was held; clearing the
                // reference afterwards makes onDestroy skip unbindService.
                if (serviceMessenger != null) {
                    try {
                        Message msg = Message.obtain(null, 1);
                        serviceMessenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                serviceMessenger = null;
            }
        };
        // Order matters: the views and the recommend adapter must exist before loadFromIntent,
        // because a successful load binds into them.
        registerFinishReceiver();
        setupViews();
        loadFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // fetchBookInfo reads the id from getIntent(), so the new intent replaces the old one.
        setIntent(intent);
        // A reused instance disables the actions again and replaces the adapter and scroll
        // listener before the new book loads, so the previous book's fade state and
        // recommendations do not carry over.
        setupViews();
        loadFromIntent(intent);
    }

    private void setupViews() {
        coordinatorLayout.setFitsSystemWindows(false);//去除状态栏上面的默认占位
        // Actions stay disabled until a detail result succeeds; the thumbnail overlay is set to
        // 200 of 255 alpha and the toolbar title starts hidden.
        disableActions();
        tvTitleToobar.setAlpha(0);
        activityDetailThumbAplha.getBackground().setAlpha(200);
        shadwoTop.setVisibility(View.INVISIBLE);

        scrollView.setSmoothScrollingEnabled(true);

        // Fades the toolbar from transparent to opaque white over the first 200dp of scroll.
        // Example: with a threshold of 400px, scrollY 100 gives ratio 0.25 and alpha 63; past the
        // threshold, alpha is pinned to 255 and the top shadow is shown.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            //滑动的临界距离
            int threshold = DensityUtil.dpToPx(BookDetailActivity.this.getBaseContext(), 200);
            // alpha persists between callbacks, so the else branch updates the views only once per
            // crossing of the threshold.
            int alpha = 0;
            float ratio = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= threshold) {
                    ratio = scrollY / (float) threshold;
                    alpha = (int) (ratio * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitleToobar.setAlpha(alpha / 255f);
                    // Scrolling back inside the threshold hides the shadow again.
                    if (shadwoTop.getVisibility() == View.VISIBLE) {
                        shadwoTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (alpha < 255) {
                        alpha = 255;
                        toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                        tvTitleToobar.setAlpha(alpha / 255f);
                        shadwoTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Recommendations are laid out three per row.
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        recommendAdapter = new TopicGridAdapter(this);
        recyclerViewRecommend.setAdapter(recommendAdapter);
    }

    private void loadFromIntent(Intent intent) {
        // True fetches everything by id; false expects full book JSON, binds it right away and
        // fetches only the detail.
        byBookid = intent.getBooleanExtra("byBookid", false);
        if (byBookid) {
            fetchBookInfo();
        } else {
            String json = intent.getStringExtra("bookinfo");
            // An empty or missing JSON extra leaves book unchanged and starts no request, so the
            // actions stay disabled.
            if (!TextUtils.isEmpty(json)) {
                try {
                    book = new Gson().fromJson(json, NetBook.class);
                    bindBookInfo();
                    fetchBookDetail();
                } catch (Exception ex) {
                    book = null;
                }
            }
        }
    }

    private void registerFinishReceiver() {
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


    /**
     * Fills every header view from book; getCategory() and getSource() must return non-null, since
     * both are dereferenced.
     */
    private void bindBookInfo() {
        tvTitleToobar.setText(book.getName());
        tvAuthor.setText("作者:" + book.getAuthor());
        tvBookname.setText(book.getName());
        tvStatus.setText("状态:" + AppUtils.getStatusText(book.getFinish()));

        bookDetailsBooksreadnumTv.setText("在读人数:" + book.getReadnum() + "人");

        // An empty split result hides the tag group; otherwise each tag opens TagBookListActivity
        // for that tag.
        String[] tag = AppUtils.splitWords(book.getTags());
        if (tag.length != 0) {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(tag);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    TagBookListActivity.start(BookDetailActivity.this, tag);
                }
            });
        }else {
            tagGroup.setVisibility(View.GONE);
        }
        tvBiref.setText(book.getBrief());
        tvCategory.setText(book.getCategory().getName());
        tvChapterLast.setText(book.getNewestchaptertitle());

        try {
            //note 注意后台服务器返回来的是 整个字符串的时间戳 ,对应的是 秒需要转为毫秒
            long updateTime = Long.parseLong(book.getNewestchapterupdatetime());
            bookChapterUpdatetime.setText(TimeFormatUtils.formatTimestamp(updateTime * 1000 + ""));
        } catch (Exception ex) {
            //直接显示
            bookChapterUpdatetime.setText(book.getNewestchapterupdatetime());
        }
        // The score is on a ten-point scale, halved for the five-star bar: 8 shows four stars and
        // the text 8分. Zero or below hides the bar but keeps its space.
        if (book.getBookratingstarnum() > 0) {
            layoutRatingBar.setVisibility(View.VISIBLE);
            itemBookDetailsRatingbar.setRating(book.getBookratingstarnum() / 2f);
            itemBookDetailsPingfenTv.setText(book.getBookratingstarnum() + "分");
        } else {
            layoutRatingBar.setVisibility(View.INVISIBLE);
        }

        //Auth=1 表示授权
        if (book.getAuth() == 1) {
            bookDetailsBottomMoreInfoSourceTitle.setText("授权方:");
            tvSource.setText(book.getSource().getName());
            bookDetailsBottomMoreInfoMianze.setText(
                    "免责声明:本书版权由'" + book.getSource().getName() + "'" + "授权示例公司使用," +
                            "若书中含有不良信息请及时告知。");

            tvWordsLayout.setVisibility(View.VISIBLE);
            tvWords.setText(TimeFormatUtils.formatCount(book.getWords()));
            bookDetailsBooksreadnumTv.setVisibility(View.VISIBLE);
        } else {

            bookDetailsBottomMoreInfoSourceTitle.setText("来源:");
            tvSource.setText(book.getSource().getBaseurl());
            bookDetailsBottomMoreInfoMianze.setVisibility(View.VISIBLE);
            tvWordsLayout.setVisibility(View.GONE);
            bookDetailsBooksreadnumTv.setVisibility(View.GONE);
        }
        // The same cover URL is requested twice: once into ivBookcover with
        // R.mipmap.holder_bookcover as placeholder, and once into bgBookcover through a
        // one-element Transformation array holding a BlurTransformation of radius 25.
        Glide.with(BookDetailActivity.this)
                .load(book.getCover())
                .placeholder(R.mipmap.holder_bookcover)//加载中的图片
                .crossFade()
                .into(ivBookcover);

        Glide.with(BookDetailActivity.this).load(book.getCover()).bitmapTransform(new Transformation[]{new BlurTransformation(this,25)}).crossFade().into(bgBookcover);

    }

    @OnClick(R.id.tv_brief)
    public void onClick(View view) {
        if (tvBiref.isExpanded()) {
            tvBiref.collapse();
        } else {
            tvBiref.expand();
        }
    }

    @OnClick(R.id.layout_chapter)
    public void chapterClick() {
        // Opens the chapter list only after detail data exists, passing just the book id.
        if (detailResult != null) {
            Intent intent = new Intent(this, ChapterListActivity.class);
            intent.putExtra("bookid", book.getBookid());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @OnClick(R.id.activity_detail_finish)
    public void finishClick() {
        finish();
    }

    /**
     * Id-only path: the id is read from the activity's current intent. On success, book is parsed
     * from result.bookinfo, and the header and detail are bound from the same result before the
     * actions are enabled.
     */
    private void fetchBookInfo() {
        loadingView.setVisibility(View.VISIBLE);
        String bookid = getIntent().getStringExtra("bookid");
        //只传递bookid
        //会到 此方法，说明是使用了非完整信息启动的.
        bookInfoCall = ApiClient.getApiService(getBaseContext()).getBookInfo(bookid);
        bookInfoCall.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                loadingView.setVisibility(View.GONE);
                // Success is decided by AppUtils.isSuccess on the body map; a failed body disables
                // the actions and is passed to LogUtils.d as a string.
                if (AppUtils.isSuccess(response.body())) {
                    Map result = (Map) response.body().get("result");
                    //书本信息在 bookinfo 字段中,与详情数据同级
                    String bookStr = new Gson().toJson(result.get("bookinfo"));
                    book = new Gson().fromJson(bookStr, NetBook.class);
                    bindBookInfo();
                    bindDetailResult(result);
                    enableActions();
                } else {
                    disableActions();
                    LogUtils.d(String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d("获取数据失败..");
                loadingView.setVisibility(View.GONE);
                disableActions();
            }
        });
    }

    /**
     * Full-JSON path: book is already bound, so only the detail is requested, with the book id and
     * an empty string as arguments.
     */
    private void fetchBookDetail() {
        loadingtip.setText("正在加载");
        loadingView.setVisibility(View.VISIBLE);
        detailCall = ApiClient.getApiService(getBaseContext()).getBookDetails(book.getBookid(), "");
        detailCall.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                loadingView.setVisibility(View.GONE);
                if (AppUtils.isSuccess(response.body())) {
                    //并且把章节信息也存入到数据库
                    bindDetailResult((Map) response.body().get("result"));
                    enableActions();
                } else {
                    disableActions();
                    LogUtils.d(String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d("获取数据失败..");
                loadingView.setVisibility(View.GONE);
                disableActions();
            }
        });
    }

    /**
     * Stores the result, toggles the chapter row, then fills recommendations, the chapter top-up
     * and comments from the keys recommendbooks, chapters, bookcomments and commentscount.
     */
    private void bindDetailResult(Map result) {
        detailResult = result;
        if (detailResult != null) {
            layoutChapter.setEnabled(true);
        } else {
            layoutChapter.setEnabled(false);
        }
        //推荐
        String recomendJSon = new Gson().toJson(detailResult.get("recommendbooks"));
        List<NetBook> recommendBooks = new Gson().fromJson(recomendJSon, new TypeToken<List<NetBook>>() {
        }.getType());
        recommendAdapter.setBooks(recommendBooks);
        //note 章节更新
        String chapterjson = new Gson().toJson(detailResult.get("chapters"));
        Log.e("TAG", chapterjson);
        List<ChapterBean> chapterList = new Gson().fromJson(
                chapterjson, new TypeToken<List<ChapterBean>>() {
                }.getType());
        //章节数目

        int localChapterSize = DataSupport.where("bookid = ?", book.getBookid()).
                count(DBChapterEntry.class);
        //本地已有章节且比新数据少,则只添加多出的部分
        if ( localChapterSize > 0 && localChapterSize < chapterList.size()) {
            DataSupport.saveAll(BookEntryConverter.toChapterEntries(chapterList.subList(
                   localChapterSize, chapterList.size()
            )));
        }

        //评论数据.
        String commentsJson = new Gson().toJson(detailResult.get("bookcomments"));
        List<NetBookCommentBean> bookComments = new Gson().
                fromJson(commentsJson, new TypeToken<List<NetBookCommentBean>>() {
                }.getType());
        // commentscount must be a Double in the map, or the cast throws; intValue drops any
        // fraction.
        int commentscount = ((Double) detailResult.get("commentscount")).intValue();
        bindComments(bookComments, commentscount);
    }

    /**
     * Shows the list and count when comments exist, and the all-comments button only when the
     * count exceeds six; a null or empty list shows the empty view but still prints the count.
     */
    private void bindComments(List<NetBookCommentBean> bookComments, int commentscount) {
        if (bookComments != null && !bookComments.isEmpty()) {
            recyclerviewComment.setVisibility(View.VISIBLE);
            if (commentscount > 6) {
                bookDetailsAllComment.setVisibility(View.VISIBLE);
            } else {
                bookDetailsAllComment.setVisibility(View.GONE);
            }

            //设置适配器
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            recyclerviewComment.setLayoutManager(layoutManager);
            bookDetailsNoneCommentView.setVisibility(View.GONE);
            //有评论数据, 但不一定有评论数
            bookCommentNumsTv.setText(commentscount + "条评论");
            // A new adapter is created on every bind, replacing any previous one.
            CommentAdapter adapter = new CommentAdapter(this);
            recyclerviewComment.setAdapter(adapter);
            adapter.setNewData(bookComments);
        } else {
            recyclerviewComment.setVisibility(View.GONE);
            bookDetailsAllComment.setVisibility(View.GONE);
            bookDetailsNoneCommentView.setVisibility(View.VISIBLE);
            bookCommentNumsTv.setText(commentscount + "条评论");
        }

    }

    //-----------------------------["开始阅读","添加到书架","评论"]--------------------------------
    @OnClick(R.id.btn_read)
    public void onStartRead() {
        //若是已在书架中，则直接打开阅读器.
        if (detailResult == null) {
            ToastUtils.showToast(this, "该书籍已经下架");
        } else {
            //显示等待信息
            loadingtip.setText("初始化阅读引擎");
            loadingView.setVisibility(View.VISIBLE);
            // A shelved book opens by id. Otherwise a transient entry is built from book and the
            // detail chapters and passed to openReader with 0, without being saved.
            if (isInBookshelf(book.getBookid())) {
                ActivityNavigator.openReaderAndMarkRead(BookDetailActivity.this, book.getBookid());
            } else {

                DBBookEntry bookEntry = BookEntryConverter.fromNetBook(book);
                String chapterStr = new Gson().toJson(detailResult.get("chapters"));
                List<ChapterBean> list = new Gson().fromJson(
                        chapterStr, new TypeToken<List<ChapterBean>>() {
                        }.getType());
                //把章节信息也添加到 book实体中
                bookEntry.setChapters(BookEntryConverter.toChapterEntries(list));
                ActivityNavigator.openReader(BookDetailActivity.this, bookEntry, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay raised by onStartRead is hidden on return by matching its tip text, so
        // overlays with other texts, such as a shelf save in progress, stay visible.
        if(loadingtip.getText().toString().equals("初始化阅读引擎")){
            loadingView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_downlaod)
    public void onStarDownLoad() {

        // Caching needs a shelf row: an unshelved book is saved with its chapters first and
        // caching starts from the save callback, while a shelved book starts caching directly.
        if (!isInBookshelf(book.getBookid())) {
            DBBookEntry bookEntry = BookEntryConverter.fromNetBook(book);
            loadingtip.setText("自动加入书架");
            loadingView.setVisibility(View.VISIBLE);
            //监听完成加入的回调
            saveBookWithChapters(bookEntry, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    loadingView.setVisibility(View.GONE);
                    btnAddBookshelf.setText("已在书架");
                    disableButton(btnAddBookshelf);
                    //通知服务器
                    reportBookAdded();

                    // reportBookAdded also calls setPushTopic for this book; here the call
                    // depends on the notify preference.
                    if (AppPreferences.getInstance(BookDetailActivity.this).isNotifyBookShelf()) {
                        ReaderApplication.setPushTopic(bookEntry.getBookId(), 1);
                    }
                    com.welreza.commlibrary.file.ToastUtils.show(BookDetailActivity.this, "-已自动加入书架-\n开始缓存");
                    startCaching();
                }
            });
        } else {
            com.welreza.commlibrary.file.ToastUtils.show(this, "开始缓存");
            startCaching();
        }
    }

    private void startCaching() {
        // Marks the stored row with statedownload 1 before binding; onServiceConnected then
        // registers for replies and sends the book id. The button stays disabled unless state 4
        // comes back.
        disableButton(btnDownload);
        btnDownload.setText("缓存中..");
        ContentValues values = new ContentValues();
        values.put("statedownload", 1);
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", book.getBookid());
        Intent intent = new Intent(this, DownloadBookService.class);
        // BIND_AUTO_CREATE creates the service if it does not yet exist.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @OnClick(R.id.btn_add_bookshelf)
    public void onAddToBookShelf() {
        // Existence is checked by the converted entry's book id; an existing row only updates the
        // button.
        //目标是否存在
        final DBBookEntry bookEntry = BookEntryConverter.fromNetBook(book);
        boolean ifExist = DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId());
        if (ifExist) {
            com.welreza.commlibrary.file.ToastUtils.show(this, "已加入书架");
            btnAddBookshelf.setText("已在书架");
            disableButton(btnAddBookshelf);
        } else {
            loadingtip.setText("加入书架");
            loadingView.setVisibility(View.VISIBLE);
            //监听完成加入的回调
            saveBookWithChapters(bookEntry, new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    loadingView.setVisibility(View.GONE);
                    btnAddBookshelf.setText("已在书架");
                    disableButton(btnAddBookshelf);
                    //通知服务器
                    reportBookAdded();
                    if (AppPreferences.getInstance(BookDetailActivity.this).isNotifyBookShelf()) {
                        ReaderApplication.setPushTopic(bookEntry.getBookId(), 1);
                    }
                }
            });
        }
    }

    private void saveBookWithChapters(DBBookEntry bookEntry, SaveCallback callback) {
        // Add time and update time are both set to the current time before the book row is
        // written.
        bookEntry.setBookAddTime(System.currentTimeMillis());
        bookEntry.setBookUpdateTime(System.currentTimeMillis());
        // Chapters are saved only after the book row saves. If save() returns false, nothing more
        // happens and the callback never runs, so the caller's loading view stays up. detailResult
        // must be non-null here.
        if (bookEntry.save()) {
            String chapterStr = new Gson().toJson(detailResult.get("chapters"));
            List<ChapterBean> list = new Gson().fromJson(
                    chapterStr, new TypeToken<List<ChapterBean>>() {
                    }.getType());
            DataSupport.saveAllAsync(BookEntryConverter.toChapterEntries(list)).listen(callback);
        }
    }

    /**
     * Enables the push topic for this book and sends the shelf report; the response body or error
     * is only passed to LogUtils.d.
     */
    private void reportBookAdded() {
        ReaderApplication.setPushTopic(book.getBookid(), 1);
        ApiClient.getApiService(this).addBookshelf(book.getBookid()).enqueue(new Callback<Map>() {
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
     * True when any DBBookEntry row has this bookid.
     */
    private boolean isInBookshelf(String bookid) {
        return DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookid);
    }

    /**
     * Enabled buttons are fully opaque, while disableButton dims them to half alpha.
     */
    private void enableActions() {
        enableButton(btnRead);
        enableButton(btnAddBookshelf);
        enableButton(btnDownload);
    }

    private void enableButton(Button btn) {
        btn.setEnabled(true);
        btn.setAlpha(1f);
    }

    /**
     * Also swaps the comment list for the empty view, so a failed load shows no comments.
     */
    private void disableActions() {
        disableButton(btnRead);
        disableButton(btnAddBookshelf);
        disableButton(btnDownload);
        recyclerviewComment.setVisibility(View.GONE);
        bookDetailsNoneCommentView.setVisibility(View.VISIBLE);
    }

    private void disableButton(Button btn) {
        btn.setEnabled(false);
        btn.setAlpha(.5f);
    }

    @OnClick(R.id.book_details_bottom_more_info_container_comment)
    public void onClickComment() {
        //跳转到评论界面.
        Intent intent = new Intent(this, ActivityBookComment.class);
        intent.putExtra("bookid", book.getBookid());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
    }

    /**
     * Receives state replies from the download service; messages without data or for another book
     * id are ignored.
     */
    class DownloadStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            //状态变化的书籍id
            if (data != null && book.getBookid().equals(data.getString("bookid"))) {
                // State 4 shows the error text and re-enables the button for another attempt;
                // state 3 shows completion and leaves it disabled; any other state goes to
                // Handler's default handling.
                switch (data.getInt("stateDownload")) {
                    case 4:
                        btnDownload.setText("缓存出错");
                        enableButton(btnDownload);
                        break;
                    case 3:
                        btnDownload.setText("缓存完成");
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Each held request is checked with isCanceled() and, depending on the result, cancel() is called on it;
        // this happens before the binding and receiver are released and super.onDestroy runs.
        if (detailCall != null && !detailCall.isCanceled()) {
            detailCall.cancel();
        }
        if (bookInfoCall != null && !bookInfoCall.isCanceled()) {
            bookInfoCall.cancel();
        }
        // unbindService runs only while a messenger is held, meaning after a connection and before
        // any disconnect.
        if (serviceMessenger != null) {
            unbindService(serviceConnection);
        }
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @OnClick(R.id.book_details_all_comment)
    public void allComment() {
        // Opens the full comment list for this book id; the button is visible only when more than
        // six comments were reported.
        Intent intent = new Intent(this, ActivityBookCommentAll.class);
        intent.putExtra("bookid", book.getBookid());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
    }

}
