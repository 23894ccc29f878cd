/*
 * Base fragment that shows the page at the subclass's getUrl() in a web view placed inside
 * container, and swaps in a tappable error label when that page fails to load. onViewCreated
 * builds agentWeb with the shared webViewClient and permissionInterceptor. The client clears an error flag
 * when the exact url starts loading and sets it when a failing url begins with getUrl(). On finish
 * it hides the web view and shows the label if the flag is set. Tapping the label hides it and
 * builds agentWeb again, and the lifecycle overrides call into agentWeb only once it exists.
 */
package com.book.search.goodsearchbook.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.just.library.AgentWeb;
import com.just.library.PermissionInterceptor;

abstract public class BaseWebViewFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.errorView)
    TextView errorView;

    protected AgentWeb agentWeb;
    private WebViewClient webViewClient = new WebViewClient() {
        // A single flag is shared by every page load of this fragment. It is cleared only when a
        // load of exactly getUrl() starts, so an error stays recorded until the main url is loaded
        // again.
        boolean receivedError = false;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.equals(getUrl())) {
                receivedError = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Checked when each load finishes, so the error view appears only after loading ends,
            // even though the error itself arrived earlier.
            if (receivedError) {
                errorView.setVisibility(View.VISIBLE);
                agentWeb.getWebCreator().get().setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This is a prefix match, so failures on urls that extend getUrl() also set the flag,
            // while failures on other urls leave it unchanged.
            if (failingUrl.startsWith(getUrl()))
                receivedError = true;
        }

    };
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no parent layout params are applied to the root view.
        View rootView = inflater.inflate(R.layout.fragment_webview, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAgentWeb();
    }

    public abstract @NonNull
    String getUrl();

    @OnClick(R.id.errorView)
    public void onViewClicked() {
        errorView.setVisibility(View.GONE);
        // The web view is rebuilt rather than reloaded: the old one is destroyed, and agentWeb is
        // replaced by the new instance.
        agentWeb.getWebLifeCycle().onDestroy();
        initAgentWeb();
    }

    public void initAgentWeb() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        agentWeb.getWebCreator().get().setLongClickable(false);
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, which always runs before this callback.
        unbinder.unbind();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
