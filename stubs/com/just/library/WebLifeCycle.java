// Stand-in for AgentWeb 2.x (com.just.library.WebLifeCycle), not served here: passes the host's lifecycle to the
// WebView. Obfuscated names as the callers use them: a() = onResume, b() = onPause, c() = onDestroy.
package com.just.library;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void a() {
        webView.onResume();
        webView.resumeTimers();
    }

    public void b() {
        webView.onPause();
        webView.pauseTimers();
    }

    public void c() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
