/*
 * Shows a web search page in an AgentWeb view that fills the container, with the query built from
 * the keyword extra passed to start. Links to a book detail page on that site are intercepted and
 * opened as an in-app book instead. Key presses go to agentWeb first and reach the activity only
 * when it declines them.
 */
package com.mivaza.book.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.just.library.AgentWeb;
import com.qd.book.sp.R;
import com.welreza.commlibrary.base.TitleActivity;

/**
 * 360 搜索移动站
 */
public class Book360SearchActivity2 extends TitleActivity {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private AgentWeb agentWeb;

    /**
     * Use this to open the page; initWebView reads the keyword from the extra set here.
     */
    public static void start(Context context, String keyword) {
        Intent starter = new Intent(context, Book360SearchActivity2.class);
        starter.putExtra("keyword", keyword);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search360_2);
        ButterKnife.bind(this);
        showBackButton();
        // initWebView needs container, which ButterKnife.bind fills just above, and it is also
        // where the web view is created.
        initWebView();
    }

    private void showBackButton() {
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return "360搜索";
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void initWebView() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(String.format(ApiUtils.getSiteUrl(Book360SearchActivity2.this) + "mbook/index.php?q=%s&src=sohome&a=search", android.net.Uri.encode(getIntent().getStringExtra("keyword"))));
        agentWeb.getWebCreator().create().get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the web view runs no default
                // long-press handling.
                return true;
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            Uri uri = Uri.parse(url);
            // Detail links are opened in-app by their bid and return true, so the web view never
            // loads them; every other URL gets the default WebViewClient decision.
            if (isBookDetailUrl(uri)) {
                ActivityNavigator.openBookById(Book360SearchActivity2.this, uri.getQueryParameter("bid"));
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }

        private boolean isBookDetailUrl(Uri uri) {
            // All three must hold: the URL starts with the search script address, a is exactly
            // detail, and bid is non-empty. For example, a=detail with bid=123 matches, while
            // a=search or a missing bid does not.
            return uri.toString().startsWith(ApiUtils.getSiteUrl(Book360SearchActivity2.this) + "mbook/index.php") && !TextUtils.isEmpty(uri.getQueryParameter("a")) && uri.getQueryParameter("a").equals("detail") && !TextUtils.isEmpty(uri.getQueryParameter("bid"));
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that agentWeb handles never reaches the activity; otherwise the normal handling
        // runs.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
    }
}
