/*
 * Search screen with three parts: a text box whose search action opens the result screen and
 * records the query, a two-column grid of popular words fetched from the server, and tag chips of
 * past queries kept in AppPreferences. onCreate binds the views, wires the listeners, starts the
 * hot-word request and shows the saved history. Every later change to the history is written to
 * AppPreferences first, and the chips are then redrawn from storage with loadHistoryTags. The grid
 * adapter reads the activity's hotWords list directly, and the response callback appends to that
 * list and then notifies the adapter.
 */
package com.book.search.goodsearchbook.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.bean.HotWordsBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSwipeActivity {
    @BindView(R.id.et_input)
    EditText etInput;

    @BindView(R.id.recyclerView_hotwords)
    RecyclerView activitySearchHotwordsRecyclerview;
    @BindView(R.id.tagContainer)
    TagContainerLayout tagContainer;

    /**
     * Created in initViews; the hot-word callback calls notifyDataSetChanged on it, so it must
     * exist before loadHotWords runs.
     */
    AdapterHotWords adapter;

    /**
     * Held so onDestroy can cancel the request if it is still pending.
     */
    Call<HotWordsBean> hotWordsCall;
    /**
     * Backing list for the grid; it is only appended to, once per successful hot-word response.
     */
    List<HotWordsBean.ResultBean.HotwordsBean> hotWords = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding looks up views by id in the content view, so setContentView must come first.
        ButterKnife.bind(this);

        // initViews runs first so the adapter is attached before the network callback can notify
        // it.
        initViews();
        loadHotWords();
        loadHistoryTags();
    }

    private void initViews() {
        adapter = new AdapterHotWords();
        activitySearchHotwordsRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        activitySearchHotwordsRecyclerview.setAdapter(adapter);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key does the same as tapping the search icon; returning
                // true consumes the event, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                    return true;
                }
                return false;
            }
        });
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                ActivityNavigator.openSearchResult(SearchActivity.this, text);
            }
            @Override
            public void onTagLongClick(int position, String text) {
            }
            @Override
            public void onTagCrossClick(int position) {
                // Deletes the crossed word from storage, then rebuilds all chips from storage so
                // the view matches what is saved.
                AppPreferences.getInstance(SearchActivity.this).removeSearchWord(tagContainer.getTagText(position));
                loadHistoryTags();
            }
        });
    }

    private void loadHotWords() {
        hotWordsCall = ApiClient.getApiService(getBaseContext()).getHotSearchWords(getPackageName());
        hotWordsCall.enqueue(new Callback<HotWordsBean>() {
            @Override
            public void onResponse(Call<HotWordsBean> call, Response<HotWordsBean> response) {
                // Only a successful HTTP reply whose body status is 200 fills the list; other
                // replies and failures only log, leaving the grid empty.
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    if (response.body().getResult().getHotwords() != null) {
                        // Retrofit on Android delivers this callback on the main thread, so the
                        // list and the adapter can be changed here directly.
                        hotWords.addAll(response.body().getResult().getHotwords());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    LogUtils.d("");
                }
            }

            @Override
            public void onFailure(Call<HotWordsBean> call, Throwable t) {
               LogUtils.d("");
            }
        });
    }

    private void loadHistoryTags() {
        List<String> list = AppPreferences.getInstance(this).getSearchWords();
        // Replaces every chip with the stored list.
        tagContainer.setTags(list);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Clears storage and removes the chips directly, without reloading them from
                // storage.
                AppPreferences.getInstance(this).clearSearchWords();
                tagContainer.removeAllTags();
                break;
        }
    }

    @OnClick(R.id.iv_search)
    public void searchClick() {
        String keys = etInput.getText().toString();
        // TextUtils.isEmpty is true for null or zero length, so a query of only spaces still
        // passes.
        if (TextUtils.isEmpty(keys)) {
            Toast.makeText(this, "\u641c\u7d22\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else {
            ActivityNavigator.openSearchResult(this, keys);
            // After the results screen is opened, the query is stored and the chips are rebuilt,
            // so the new word shows when the user comes back.
            AppPreferences.getInstance(this).addSearchWord(keys);

            loadHistoryTags();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the hot-word request if it is still pending; on cancel Retrofit reports
        // onFailure, which only logs.
        if (hotWordsCall != null) {
            hotWordsCall.cancel();
        }

        super.onDestroy();
    }

    /**
     * Inner, non-static class so it can read the activity's hotWords list; it uses a single view
     * type.
     */
    class AdapterHotWords extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // so the row's layout params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false);
            return new HotWordVH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates HotWordVH.
            HotWordVH hotWordVH = (HotWordVH) holder;
            hotWordVH.bind(position);
        }

        @Override
        public int getItemCount() {
            return hotWords.size();
        }

        class HotWordVH extends RecyclerView.ViewHolder {
            @BindView(R.id.item_search_hot_words_index)
            TextView itemSearchHotWordsIndex;
            @BindView(R.id.item_search_hot_words_name)
            TextView itemSearchHotWordsName;

            public HotWordVH(View itemView) {
                super(itemView);
                // Fills the two TextViews through
                // SearchActivity$AdapterHotWords$HotWordVH_ViewBinding.
                ButterKnife.bind(this, itemView);
            }

            int[] colors = {};

            public void bind(final int position) {
                int color = Color.parseColor("");
                // the first three entries take their own badge colour
                if (position < 3) {
                    color = colors[position];
                }
                TextDrawable shape = TextDrawable.builder().buildRoundRect("", color, 2);
                itemSearchHotWordsIndex.setBackground(shape);
                // Shows a one-based rank, so position 0 is shown as 1.
                itemSearchHotWordsIndex.setText((position + 1) + "");
                itemSearchHotWordsName.setText(hotWords.get(position).getWords());
                // position is final and captured, so a tap opens the word that was at this row
                // when it was bound.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openSearchResult(SearchActivity.this, hotWords.get(position).getWords());
                    }
                });
            }
        }
    }
}
