/*
 * Shows one book comment as a list header and pages through its replies below it, and lets the
 * user like the comment and post a reply. onCreate parses the comment from the "commentjson"
 * intent extra, fills the header with bindHeaderView, then fetches page 0 through loadComments.
 * Pull-to-refresh resets currentPage to 0 and load-more increments it, and both call the same
 * method, whose callback writes the server's page number back into currentPage. A TextWatcher
 * mirrors the reply text into commentText and holds it to 300 characters. submitComment posts that
 * text with the comment's book id and uses the comment id as pid.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wx.goodview.GoodView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 评论回复页面
 */
public class ActivityBookCommentReplay extends BaseSwipeActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.activity_book_comment_replay_back_imv)
    ImageView activityBookCommentReplayBackImv;
    @BindView(R.id.activity_book_comment_replay_title)
    TextView activityBookCommentReplayTitle;
    @BindView(R.id.activity_book_comment_all_appbar)
    AppBarLayout activityBookCommentAllAppbar;
    @BindView(R.id.book_comment_replay_recyclerview)
    RecyclerView bookCommentReplayRecyclerview;
    @BindView(R.id.book_comment_replay_swiprefresh)
    SwipeRefreshLayout bookCommentReplaySwiprefresh;
    @BindView(R.id.book_comment_edt_replay)
    EditText bookCommentEdtReplay;
    @BindView(R.id.book_comment_btn_replay)
    Button bookCommentBtnReplay;
    @BindView(R.id.book_comment_replay_tipwords)
    TextView bookCommentReplayTipwords;
    /**
     * Holds the reply items. headerView is added as its header, so the original comment scrolls
     * together with the replies.
     */
    private CommentAllAdapter adapter;
    private View headerView;
    /**
     * Page to request next. Each successful response overwrites it with the page the server
     * reports, so load-more always counts on from the last page actually received.
     */
    private int currentPage = 0;//当前页数

    /**
     * Parsed from the intent extra. It stays null when the extra is empty or does not parse; then
     * the header keeps its layout defaults and loadComments sends no request.
     */
    private NetBookCommentBean comment;//评论实例

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replay);
        ButterKnife.bind(this);
        //1.init
        String commentJson = getIntent().getStringExtra("commentjson");
        // Inflated without a parent because the adapter attaches it later as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_comment_replay_header, null);

        // Any parse exception is swallowed and leaves comment null instead of ending the activity.
        if(!TextUtils.isEmpty(commentJson)){
            try{
                comment = new Gson().fromJson(commentJson, NetBookCommentBean.class);
            }catch (Exception e){
                comment = null;
            }
        }
        //2.绑定数据
        bindHeaderView();

        bookCommentReplayRecyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        adapter = new CommentAllAdapter(this);
        bookCommentReplayRecyclerview.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this,bookCommentReplayRecyclerview);//上拉加载更多
        // The spinner appears with scaling and moves between offsets 50 and 200 pixels from the
        // top.
        bookCommentReplaySwiprefresh.setProgressViewOffset(true, 50, 200);
        bookCommentReplaySwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        bookCommentReplaySwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Shown before the first load; every loadComments callback, success or failure, switches
        // it off.
        bookCommentReplaySwiprefresh.setRefreshing(true);

        bookCommentReplaySwiprefresh.setProgressBackgroundColor(R.color.color_white);
        bookCommentReplaySwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0, so the response is treated as a first page
                // and replaces the list.
                currentPage = 0;
                loadComments();
            }
        });

        if(comment != null){
            loadComments();
        }

        bookCommentEdtReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the whole current text; afterTextChanged and submitComment read this field
                // instead of the EditText.
                commentText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are captured before any trimming so the deletion can target the
                // character just typed.
                selectionStart = bookCommentEdtReplay.getSelectionStart();
                selectionEnd = bookCommentEdtReplay.getSelectionEnd();
                // updateTipWords ignores counts above 300, so the counter stays at its last value
                // of 300 or less.
                updateTipWords(commentText.length());
                // Above 300 characters, the range from one before the cursor to the selection end
                // is deleted. For example, typing a 301st character at the end gives
                // selectionStart 301, so range 300..301 is removed and 300 characters remain.
                // The delete runs this watcher again, which overwrites selectionStart, so the
                // cursor is read back from the text box after it.
                if (commentText.length() > 300) {
                    ToastUtils.showToast(getBaseContext(), "字数超过300字");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = bookCommentEdtReplay.getSelectionStart();
                    // Setting the text on the same field runs this watcher again with the
                    // shortened text.
                    bookCommentEdtReplay.setText(s);
                    bookCommentEdtReplay.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * 绑定header内容
     */
    private void bindHeaderView(){
        // Looked up in headerView because the header is not part of the layout set by
        // setContentView.
        RoundedImageView userIcon = (RoundedImageView) headerView.findViewById(R.id.item_book_comment_header_view);
        TextView tvUsername = (TextView) headerView.findViewById(R.id.item_book_comment_username);
        TextView tvTime = (TextView) headerView.findViewById(R.id.item_book_comment_time);
        MaterialRatingBar ratingbarCommnet = (MaterialRatingBar) headerView.findViewById(R.id.item_book_comment_ratingbar);
        TextView tvComment = (TextView) headerView.findViewById(R.id.item_book_comment_content);
        TextView tvFrom = (TextView) headerView.findViewById(R.id.item_book_comment_from);
        TextView tvVisit = (TextView) headerView.findViewById(R.id.item_book_comment_visit);
        final ImageView ivZan = (ImageView) headerView.findViewById(R.id.item_book_comment_btn_zan);
        final TextView tvZannums = (TextView) headerView.findViewById(R.id.item_book_comment_zannums);
        ImageView ivReplay = (ImageView) headerView.findViewById(R.id.item_book_comment_btn_replay);
        TextView tvReplayNums = (TextView) headerView.findViewById(R.id.book_comment_replay_header_nums);
        if(comment != null){
            Glide.with(this).load(comment.getUser().getHeadimg()).crossFade().into(userIcon);
            tvUsername.setText(comment.getUser().getUsername());
            ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvComment.setText(comment.getComment());
            // Type 0 is labelled as a book review and type 1 as a chapter comment; any other type
            // leaves the label's layout text.
            if(comment.getType() == 0){
                tvFrom.setText("来自:书评");
            }else if(comment.getType() == 1){
                tvFrom.setText("来自:章节吐槽");
            }
            // The rating bar is hidden when the star count is 0 or below, and shown with that
            // count otherwise.
            if(comment.getRatingstartnum() > 0){
                ratingbarCommnet.setVisibility(View.VISIBLE);
                ratingbarCommnet.setRating(comment.getRatingstartnum());
            }else {
                ratingbarCommnet.setVisibility(View.GONE);
            }
            // The time is taken as seconds and multiplied by 1000 as a long, because the cast
            // happens before the multiplication, which avoids int overflow; e.g. 1000 becomes
            // "1000000" before formatting.
            tvTime.setText(TimeFormatUtils.formatTimestamp("" + (long)comment.getTime()*1000));
            tvVisit.setText("被浏览" + comment.getVisitnum() + "次");
            tvReplayNums.setText(comment.getCommentnum() + "条回复");
            tvZannums.setText(comment.getZannum()+"");
            // This replaces the empty listener set above. One tap plays the pressed-state
            // animation, swaps the icon and disables the button, so this screen sends at most one
            // like per bind.
            ivZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        GoodView goodView = new GoodView(getBaseContext());
                        goodView.setImage(R.drawable.img_book_comment_zan_pressed);
                        goodView.show(ivZan);
                        ivZan.setImageResource(R.drawable.img_book_comment_zan_pressed);
                        ivZan.setEnabled(false);
                        // Passes the count shown at bind time; the success callback displays that
                        // count plus one.
                        likeComment(comment.getId()+"",tvZannums,comment.getZannum());
                }
            });

            bookCommentEdtReplay.setHint("回复:" + comment.getUser().getUsername() );
        }
    }

    /**
     * Latest reply-post request, assigned in submitComment.
     */
    Call<JsonObject> submitCall;

    /**
     * Posts commentid as a JSON body. Only when the body's status is 200 does tvZan show nums + 1,
     * e.g. 7 becomes 8. Other statuses and network failures leave the count unchanged and the
     * button disabled.
     */
    private void likeComment(String commentid, final TextView tvZan,final int nums){
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("commentid",commentid);
        RequestBody body = BookEntryConverter.buildJsonBody(paramsMap);
        ApiClient.getApiService(getBaseContext()).addZan(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response != null && response.isSuccessful()){
                    JsonObject object = response.body();
                    // HTTP success is not enough; the JSON "status" field decides whether the like
                    // counted.
                    int status = object.get("status").getAsInt();
                    if(status == 200){
                        tvZan.setText((nums+1) + "");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Latest reply-list request, kept so onDestroy can cancel it if it is still pending.
     */
    @Nullable Call<NetAllCommentsBean> commentsCall;

    /**
     * 获取评论列表
     */
    private void loadComments(){
        if(comment != null){
            HashMap<String,String> paramsMap = new HashMap<>();
            // The page and pid (this comment's id) make the server return that page of replies to
            // this comment only.
            paramsMap.put("bookid",comment.getBookid());
            paramsMap.put("page",currentPage + "");
            paramsMap.put("pid",comment.getId()+"");
            RequestBody body = BookEntryConverter.buildJsonBody(paramsMap);
            commentsCall = ApiClient.getApiService(ActivityBookCommentReplay.this).getCommentChildren(body);
            commentsCall.enqueue(new Callback<NetAllCommentsBean>() {
                @Override
                public void onResponse(Call<NetAllCommentsBean> call, Response<NetAllCommentsBean> response) {
                    // The spinner is cleared on every response before its status is checked.
                    if(bookCommentReplaySwiprefresh.isRefreshing()){
                        bookCommentReplaySwiprefresh.setRefreshing(false);
                    }
                    if(response != null && response.isSuccessful()){
                        if(response.body().getStatus() == 200){
                            NetAllCommentsBean bean = response.body();
                            // The server's page number replaces the local counter, so the next
                            // load-more asks for the page after it.
                            currentPage = bean.getResult().getComments().getCurrentPage();
                            // Pages 0 and 1 both count as the first page. The list is replaced,
                            // not appended, which clears old replies on refresh. Load-more is
                            // enabled only when there is more than one page.
                            if(currentPage == 0 || currentPage == 1){
                                adapter.setNewData(bean.getResult().getComments().getData());
                                if(bean.getResult().getComments().getTotalPages() > 1)
                                    adapter.setEnableLoadMore(true);
                            }else {
                                adapter.addData(bean.getResult().getComments().getData());
                                adapter.loadMoreComplete();
                            }
                            // Reaching the last page turns load-more off. With totalPages 3, once
                            // page 3 arrives no further requests are made; with a single page,
                            // page 1 disables it at once.
                            if(currentPage == bean.getResult().getComments().getTotalPages()){
                                adapter.setEnableLoadMore(false);
                            }
                        }else {
                            ToastUtils.showToast(getBaseContext(),"获取数据失败");
                        }
                    }else {
                        ToastUtils.showToast(getBaseContext(),"获取数据失败");
                    }
                }

                @Override
                public void onFailure(Call<NetAllCommentsBean> call, Throwable t) {
                    // A lost next page: back to the page shown, and the footer offers it again.
                    if(currentPage > 0){
                        currentPage --;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showToast(getBaseContext(),"获取数据失败");
                    if(bookCommentReplaySwiprefresh.isRefreshing()){
                        bookCommentReplaySwiprefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {//上拉加载更多
        // Advances the page before loading; the response then overwrites the counter with the page
        // it actually returned.
        currentPage ++ ;
        loadComments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the reply-list request if it is still pending when the screen is destroyed.
        if(commentsCall != null && !commentsCall.isCanceled()){
            commentsCall.cancel();
        }
    }

    /**
     * Mirror of the reply field, updated on every text change by the watcher in onCreate.
     */
    private String commentText = "";
    private int selectionStart = 0;
    private int selectionEnd = 0;

    @OnClick(R.id.book_comment_btn_replay)
    public void submitComment() {
        if(TextUtils.isEmpty(commentText)){
            ToastUtils.showToast(getBaseContext(),"评论不能为空");
            return;
        }
        // The reply is tied to the book of the comment it answers, so a blank book id stops the
        // post.
        if(TextUtils.isEmpty(comment.getBookid())){
            ToastUtils.showToast(getBaseContext(),"bookid不能为空");
            return;
        }
        // When the user is not logged in, this opens the login screen and sends nothing; the user
        // must tap again after logging in.
        if(!AppPreferences.getInstance(this).isLoggedIn()
                ){
            ActivityNavigator.openActivity(ActivityBookCommentReplay.this,ActivityLogin.class);
        }else{
            //2.提交评论
            HashMap<String,String> postBodyMap = new HashMap<>();
            postBodyMap.put("bookid",comment.getBookid());
            postBodyMap.put("comment",commentText);
            // pid links the new reply to the comment shown in the header.
            postBodyMap.put("pid",comment.getId() + "");
            RequestBody body = BookEntryConverter.buildJsonBody(postBodyMap);

            submitCall = ApiClient.getApiService(getBaseContext()).replyComment(body);
            submitCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response != null && response.isSuccessful()){
                        JsonObject object = response.body();
                        int status = object.get("status").getAsInt();
                        // Status 200 closes the screen. 401 opens the login screen. Any other
                        // status shows the server's "msg" text.
                        if(status == 200){
                            ToastUtils.showToast(getBaseContext(),"回复成功");
                            finish();
                        }else if(status == 401){
                            ActivityNavigator.openActivity(ActivityBookCommentReplay.this,ActivityLogin.class);
                        }else {
                            ToastUtils.showToast(getBaseContext(),object.get("msg").getAsString());
                        }
                    }else{
                        // A non-2xx HTTP response gets a fixed failure message, because its body
                        // is not read.
                        ToastUtils.showToast(getBaseContext(),"回复失败");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ToastUtils.showToast(getBaseContext(),"评论失败");
                }
            });
        }
    }

    /**
     * Shows the count against the 300 limit, e.g. 120 gives "120/300"; larger counts leave the
     * text as it was.
     */
    public void updateTipWords(int inputWordCounts) {
        if (inputWordCounts <= 300) {
            this.bookCommentReplayTipwords.setText(inputWordCounts + "/300");
        }
    }

    @OnClick(R.id.activity_book_comment_replay_back_imv)
    public void onFinishActivity(){
        finish();
    }
}
