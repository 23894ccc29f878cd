/*
 * Shows two kinds of popup. showTaskSuccessTip inflates a tip layout and shows it with MaryPopup,
 * starting from the given view over a translucent black overlay, then fills in the reward count.
 * showNewUserGiftDialog shows a MaterialDialog with a custom layout whose positive button opens
 * ActivityTask.
 */
package com.book.search.goodsearchbook.utils;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityTask;
import com.meetic.marypopup.MaryPopup;

public class PopupUtils {
    public static void showTaskSuccessTip(Activity context, int num, View view) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_view_tip, null);
        // Shows the tip popup anchored to the given view
        MaryPopup.with(context)
                .cancellable(true)
                .blackOverlayColor(Color.parseColor("#60000000"))
                .backgroundColor(Color.parseColor("#00000000"))
                .content(popupView)
                .center(true)
                .draggable(false)
                .scaleDownDragging(false)
                .from(view)
                .show();
        // The text is set after show() on the same inflated view the popup holds. num is passed as
        // a string into the placeholder of the pop_task_success_tip resource.
        TextView textView = (TextView) popupView.findViewById(R.id.popview_tip_text);
        textView.setText(String.format(context.getText(R.string.pop_task_success_tip).toString(), "" + num));
    }

    /**
     * The negative button only dismisses the dialog; the positive one opens ActivityTask through
     * ActivityNavigator.
     */
    public static void showNewUserGiftDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .customView(R.layout.popup_login_tip, false)
                .negativeText("给朕退下")
                .title("新手大礼包")
                .titleColorRes(R.color.app_theme_color)
                .titleGravity(GravityEnum.CENTER)
                .negativeColorRes(R.color.color_book_brief)
                .positiveColorRes(R.color.app_theme_color)
                .positiveText("朕去瞅瞅")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ActivityNavigator.openActivity(activity, ActivityTask.class);
                    }
                })
                .build().show();
    }
}
