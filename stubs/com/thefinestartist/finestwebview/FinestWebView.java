// Stand-in for FinestWebView 1.2 (com.thefinestartist.finestwebview.FinestWebView), not served here. show(url) starts
// FinestWebViewActivity, a title bar (titleDefault) over a WebView. The other settings (toolbarScrollFlags, the
// divider, the progress bar's height and colour, and the boolean switches a, c..g, which the callers turn off) are
// accepted and return the builder; the plain page of this stand-in has none of those parts.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    static final String EXTRA_TITLE = "FinestWebView.title";
    static final String EXTRA_URL = "FinestWebView.url";

    public static class Builder {

        private final Activity activity;
        private String titleDefault;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder titleDefault(String title) {
            this.titleDefault = title;
            return this;
        }

        public Builder progressBarColorRes(int colorRes) {
            return this;
        }

        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder dividerHeight(int height) {
            return this;
        }

        public Builder progressBarHeight(int height) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public Builder gradientDivider(boolean gradientDivider) {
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

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class);
            intent.putExtra(EXTRA_TITLE, titleDefault);
            intent.putExtra(EXTRA_URL, url);
            activity.startActivity(intent);
        }
    }
}
