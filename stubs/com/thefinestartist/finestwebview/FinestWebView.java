// Stand-in for FinestWebView 1.2 (com.thefinestartist.finestwebview.FinestWebView), not served here. The Builder's
// obfuscated setters as the callers use them, read as: a(String) = titleDefault, c(int) = toolbarColorRes,
// b(String) = show(url); show starts FinestWebViewActivity (a title bar over a WebView). The other setters
// (a(int) toolbarScrollFlags, b(int), d(int), and the boolean switches a..g for menu items, swipe refresh, zoom and
// the like) are accepted and return the builder; the plain page of this stand-in has none of those parts.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    static final String EXTRA_TITLE = "FinestWebView.title";
    static final String EXTRA_URL = "FinestWebView.url";
    static final String EXTRA_TOOLBAR_COLOR_RES = "FinestWebView.toolbarColorRes";

    public static class Builder {

        private final Activity activity;
        private String titleDefault;
        private int toolbarColorRes;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder a(String title) {
            this.titleDefault = title;
            return this;
        }

        public Builder c(int colorRes) {
            this.toolbarColorRes = colorRes;
            return this;
        }

        public Builder a(int value) {
            return this;
        }

        public Builder b(int value) {
            return this;
        }

        public Builder d(int value) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public Builder c(boolean value) {
            return this;
        }

        public Builder d(boolean value) {
            return this;
        }

        public Builder e(boolean value) {
            return this;
        }

        public Builder f(boolean value) {
            return this;
        }

        public Builder g(boolean value) {
            return this;
        }

        public void b(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class);
            intent.putExtra(EXTRA_TITLE, titleDefault);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_TOOLBAR_COLOR_RES, toolbarColorRes);
            activity.startActivity(intent);
        }
    }
}
