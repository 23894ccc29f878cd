// Stand-in for AgentWeb 2.x (com.just.library.WebCreator), not served here: holds the WebView that AgentWeb made;
// create() has it already made and returns itself.
package com.just.library;

import android.webkit.WebView;

public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView get() {
        return webView;
    }

    public WebCreator create() {
        return this;
    }
}
