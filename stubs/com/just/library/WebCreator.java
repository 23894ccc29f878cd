// Stand-in for AgentWeb 2.x (com.just.library.WebCreator), not served here: holds the WebView that AgentWeb made.
// Obfuscated names as the callers use them: b() = get (the WebView), d() = create (already made: returns itself).
package com.just.library;

import android.webkit.WebView;

public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView b() {
        return webView;
    }

    public WebCreator d() {
        return this;
    }
}
