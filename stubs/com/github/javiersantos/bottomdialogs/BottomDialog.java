// Stand-in for BottomDialogs 1.2 (com.github.javiersantos.bottomdialogs.BottomDialog), not served here, written from
// its callers (each sets every part): a dialog at the bottom of the screen (support design BottomSheetDialog) with a
// title, a content text, a negative text button and a positive coloured button.
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomDialog {

    private final BottomSheetDialog dialog;

    private BottomDialog(final Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        dialog = new BottomSheetDialog(activity);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView content = new TextView(activity);
        content.setText(builder.content);
        content.setTextSize(16);
        content.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        Button negative = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        negative.setText(builder.negativeText);
        negative.setTextColor(builder.negativeTextColor);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.onNegative.onClick(BottomDialog.this);
            }
        });
        buttons.addView(negative);
        Button positive = new Button(activity);
        positive.setText(builder.positiveText);
        positive.setBackgroundColor(ContextCompat.getColor(activity, builder.positiveBackgroundColorRes));
        positive.setTextColor(ContextCompat.getColor(activity, builder.positiveTextColorRes));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.onPositive.onClick(BottomDialog.this);
            }
        });
        buttons.addView(positive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ButtonCallback {
        void onClick(@NonNull BottomDialog dialog);
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String content;
        private String positiveText;
        private int positiveBackgroundColorRes;
        private int positiveTextColorRes;
        private ButtonCallback onPositive;
        private String negativeText;
        private int negativeTextColor;
        private ButtonCallback onNegative;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(@NonNull String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(@NonNull String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            this.positiveBackgroundColorRes = colorRes;
            return this;
        }

        public Builder setPositiveTextColorResource(int colorRes) {
            this.positiveTextColorRes = colorRes;
            return this;
        }

        public Builder onPositive(@NonNull ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder setNegativeText(@NonNull String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder onNegative(@NonNull ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
