/*
 * Runs an in-app book search with a text box, a pull-to-refresh result list and load-more paging,
 * driven by a SearchContract presenter. A search starts from the intent keyword in onCreate, from
 * the keyboard search action or from the search button. Each path checks for non-blank text, then
 * calls loadData(false), which hands the keyword to the presenter and asks it to refresh. The presenter
 * answers through the SearchView methods: new data replaces the list, further pages are appended,
 * and showSearchResult switches between the list and a no-result message.
 */
package com.mivaza.book.search;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.binding.ActivitySearch360Binding;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity;
import com.qd.book.sp.R;
import com.welreza.commlibrary.util.UiUtils;
import com.welreza.commlibrary.view.recylerview.LineDividerDecoration;

import java.util.List;
import java.util.Map;

/**
 * 360 小说内容搜索
 */
public class Book360SearchActivity extends MvpLceActivity<View, List, SearchContract.SearchView, SearchContract.SearchPresenter>
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        SearchContract.SearchView {

    ActivitySearch360Binding binding;

    SearchResultAdapter resultAdapter;

    /**
     * Filled by Book360SearchActivity_ViewBinding when ButterKnife.bind runs in onCreate; it is
     * null before that.
     */
    @BindView(R.id.et)
    EditText searchInput;

    @Override
    public void setData(List data) {
        // Replaces the whole list, unlike showResults, which appends a page.
        setResults(data);
    }

    @NonNull
    @Override
    public SearchContract.SearchPresenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search360);
        // Must follow setContentView so the views exist, and initViews and the first search both
        // need searchInput bound.
        ButterKnife.bind(this);
        initViews();
        searchInput.setText(getIntent().getStringExtra("keyword"));
        // Searches at once with the intent keyword; a missing or blank keyword only shows the
        // prompt toast.
        search();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action is consumed; other actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });

        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new LineDividerDecoration(this));
        resultAdapter = new SearchResultAdapter(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        resultAdapter.setOnLoadMoreListener(this, binding.recyclerView);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map book = (Map) resultAdapter.getItem(position);
                // Search results carry their book key under id, unlike the rank lists, which use
                // bookid.
                ActivityNavigator.openBookById(Book360SearchActivity.this, String.valueOf(book.get("id")));
            }
        });
        binding.recyclerView.setAdapter(resultAdapter);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return getString(R.string.tip_error);
    }

    @NonNull
    public SearchContract.SearchPresenter createSearchPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    public void showSearchResult(boolean hasBooks) {
        super.showContent();
        // Clears the refresh spinner and completes load-more before choosing which view to show.
        binding.refreshLayout.setRefreshing(false);
        resultAdapter.loadMoreComplete();
        UiUtils.hideSoftInput(this, searchInput);
        if (hasBooks) {
            binding.noResultText.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // Stores the current input text as the binding's keyword before the no-result text is
            // shown.
            binding.setKeyword(searchInput.getText().toString());
            binding.noResultText.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        // On failure both the refresh spinner and the load-more footer are reset, the footer into
        // its failed state.
        binding.refreshLayout.setRefreshing(false);
        resultAdapter.loadMoreFail();
    }

    @Override
    public void showResults(List books) {
        resultAdapter.addData(books);
    }

    @Override
    public void showLoadMoreEnd(boolean gone) {
        resultAdapter.loadMoreEnd(gone);
    }

    @Override
    public void showError(Throwable e) {
        resultAdapter.loadMoreFail();
    }

    public void setResults(List data) {
        resultAdapter.setNewData(data);
    }

    /**
     * The keyword is set before refresh so the presenter always queries the text currently in the
     * box, which may have changed since the last search.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        presenter.setKeyword(searchInput.getText().toString());
        presenter.refresh(this, pullToRefresh);
    }

    @Override
    public void onRefresh() {
        // A pull gesture re-runs the current input with pullToRefresh true and skips the
        // blank-text check in search.
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadNextPage(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            default:
                break;
        }
    }

    private void search() {
        // For example, input of three spaces trims to empty and only shows a toast; the presenter
        // is not called.
        if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            UiUtils.showToast(this, "请输入搜索关键字.");
        } else {
            loadData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
