/*
 * Shows one paginated list of comments for a book in a RecyclerView. Pull-to-refresh reloads from
 * page zero, and the adapter's load-more callback fetches the next page. onCreateView reads the
 * book id and chapter index from the fragment arguments, lets the subclass set commentType, wires
 * the views and adapter, and fires the first request. Each request posts bookid, page, type and
 * chapter index as a JSON body, and the callback either replaces the list for a first page,
 * appends a later page, or steps the page back on failure. currentPage is shared by refresh,
 * load-more and the callback, and only the latest Call is kept so onDestroy can cancel it.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含香评和吐槽的评论
 */

public abstract class BaseCommentFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener{
    protected CommentAdapter adapter;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    private View noCommentView;
    private TextView noCommentTip;
    /**
     * Page last asked for or reported by the server, where 0 means start over. Load-more adds one
     * before a request, a successful response overwrites it with the server's page, and a failure
     * on a page above 0 subtracts one.
     */
    private int currentPage=0;
    private String bookId="";
    private int chapterIndex=0;
    private String chapterTitle="";
    private String bookName="";
    /**
     * 0 selects book comments and 1 chapter complaints; the subclass sets it in initCommentType
     * and it is sent as the request's type.
     */
    protected int commentType=0;
    /**
     * Set by onActivityCreated, and userVisible by setUserVisibleHint, each just before calling
     * lazyLoad.
     */
    protected boolean activityCreated;
    protected boolean userVisible;
    /**
     * Holds only the most recent request; each requestComments overwrites it, and onDestroy
     * cancels it.
     */
    protected Call<NetAllCommentsBean> commentsCall;

    public BaseCommentFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_shits_fragment_layout,container,false);
        Bundle bundle=getArguments();
        // The fields are filled from the arguments before initCommentType and requestComments run,
        // so the first request carries them; the fragment must be given arguments, because
        // getArguments otherwise returns null.
        bookId=bundle.getString("bookid");
        chapterTitle=bundle.getString("chaptertitle");
        chapterIndex=bundle.getInt("currentchapterindex");
        bookName=bundle.getString("bookname");
        // Must run before requestComments below, since commentType goes into the request body.
        initCommentType();
        recyclerView=(RecyclerView)view.findViewById(R.id.dialog_shits_fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.dialog_shits_fragment_swiprefresh);
        noCommentView=view.findViewById(R.id.dialog_shits_none_comment_view);
        noCommentTip=(TextView)view.findViewById(R.id.dialog_shits_none_comment_tip);
        adapter=new CommentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,recyclerView);
        // Runs before the first request because the response callback reads refreshLayout and
        // adapter.
        initRefresh(refreshLayout);
        requestComments();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated=true;
        lazyLoad();
    }

    public abstract void initCommentType();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible=isVisibleToUser;
        lazyLoad();
    }

    /**
     * shouldLoad returns false whatever its argument is, so lazyLoad returns false and starts
     * nothing; the first page is fetched from onCreateView instead.
     */
    public boolean lazyLoad(){
        return shouldLoad(false);
    }

    public boolean shouldLoad(boolean forceReload){
        return false;
    }

    protected void initRefresh(SwipeRefreshLayout srl){
        if (null != srl) {
            refreshLayout=srl;
            // 向下滑动的距离
            refreshLayout.setProgressViewOffset(true,
                    80, 200);
            refreshLayout.setSize(android.support.v4.widget.SwipeRefreshLayout.DEFAULT);
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
            refreshLayout.setEnabled(true);
            refreshLayout.setProgressBackgroundColor(R.color.color_white);
            refreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadComments();
                }
            });
        }
    }
    /**
     * Pull-to-refresh entry point: resetting to page 0 makes the response replace the list instead
     * of appending to it.
     */
    public void reloadComments(){
        currentPage=0;
        requestComments();
    }
    /**
     * Sends the current page, but the callback picks replace or append from the page the server
     * reports, not the one sent. Example: with totalPages 3, the first reply (page 1) replaces the
     * list and enables load-more; load-more then sends 2 and 3, each reply is appended, and once
     * page 3 equals totalPages load-more is disabled.
     */
    public void requestComments(){
        Map<String,String> params=new HashMap<>();
        params.put("bookid",bookId);
        params.put("page",currentPage+"");
        params.put("type",commentType+"");
        params.put("currentchapterindex",chapterIndex+"");
        RequestBody requestBody= BookEntryConverter.buildJsonBody(params);
        commentsCall= ApiClient.getApiService(getContext()).getAllComments(requestBody);
        commentsCall.enqueue(new Callback<NetAllCommentsBean>() {
            @Override
            public void onResponse(Call<NetAllCommentsBean> call, Response<NetAllCommentsBean> response) {
                // Any response stops the refresh spinner, even an unsuccessful one.
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
                if(response!=null&&response.isSuccessful()){
                    if(response.body().getStatus()==200){
                        NetAllCommentsBean allCommentsBean=response.body();
                        // The server's page number becomes currentPage, so the next load-more asks
                        // for the page after it.
                        currentPage=allCommentsBean.getResult().getComments().getCurrentPage();
                        // Both 0 and 1 count as a first page, whether the server numbers pages
                        // from zero or from one.
                        if(currentPage==0||currentPage==1){
                            List<NetBookCommentBean> commentList=allCommentsBean.getResult().getComments().getData();
                            adapter.setNewData(commentList);
                            // An empty first page swaps the list for the placeholder, and
                            // commentType picks the tip text: 0 for the book, 1 for a chapter.
                            if(commentList.isEmpty()){
                                noCommentView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                if(commentType==0){
                                    noCommentTip.setText("书籍暂无评论,我来抢沙发");
                                }else if(commentType==1){
                                    noCommentTip.setText("本章节无吐槽");
                                }
                            }else{
                                noCommentView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            if(allCommentsBean.getResult().getComments().getTotalPages()>1){
                                //如果超过一页，还可能加载更多
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            //继续添加加载更多的数据
                            adapter.addData(allCommentsBean.getResult().getComments().getData());
                            adapter.loadMoreComplete();
                        }
                        // Reaching the last page stops further load-more calls; with totalPages 1
                        // and page 1, load-more is disabled right after the first load.
                        if(currentPage==allCommentsBean.getResult().getComments().getTotalPages()){
                            adapter.setEnableLoadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NetAllCommentsBean> call, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                //加载更多失败,回到已显示的页,可点击重试
                if(currentPage>0){
                    currentPage=currentPage-1;
                    adapter.loadMoreFail();
                }
                // A call cancelled in onDestroy also arrives here, and the toast is skipped for
                // it.
                if(!call.isCanceled()){
                    ToastUtils.showToast(getContext(),"获取数据失败");
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage=currentPage+1;
        requestComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(commentsCall!=null&&!commentsCall.isCanceled()){
            commentsCall.cancel();
        }
    }

    private void reloadFirstPage(){
        currentPage=0;
        requestComments();
    }

    /**
     * Replaces the book and chapter values and fetches from page 0 again; the callback touches the
     * views, so onCreateView must already have run.
     */
    public void restoreArguments(Bundle bundle) {
        bookId=bundle.getString("bookid");
        chapterTitle=bundle.getString("chaptertitle");
        chapterIndex=bundle.getInt("currentchapterindex");
        bookName=bundle.getString("bookname");
        reloadFirstPage();
    }
}
