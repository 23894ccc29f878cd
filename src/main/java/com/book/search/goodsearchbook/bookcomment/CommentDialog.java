/*
 * Builds a bottom sheet, sized to four fifths of the screen height, where the reader switches
 * between a chapter complaint page and a whole-book comment page and sends text to either. The
 * constructor inflates the layout, creates the DialogPlus and wires the close button, page
 * listener and submit button once. show() stores the current book and chapter, resets the input
 * and installs a fresh pager adapter whose two fragments read the shared arguments bundle.
 * submitComment picks the comment type from the selected page and posts it asynchronously, closing
 * the sheet only when the server reports success.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.JsonObject;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.welreza.commlibrary.utils.KeyboardUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/* 吐槽评论和评论的切换的dialog */

public class CommentDialog {


    /**
     * 用于显示本章吐槽Fragment
     */
    private ChapterCommentFragment complaintFragment;
    /**
     * 用于显示本书评论的Fragment
     */
    private BookCommentFragment commentFragment;

    /**
     * Rebuilt on every show() and read by DialogPagerAdapter.getItem, so both fragments receive
     * the same book and chapter values.
     */
    private Bundle arguments;
    /**
     * 当前的书籍id
     */
    private String bookId = "";
    /**
     * 当前的书籍的名字
     */
    private String bookName = "";
    /**
     * 当前的章节的名字
     */
    private String chapterTitle = "";
    /**
     * 当前的章节的index
     */
    private int chapterIndex = -1;
    /**
     * Dialog需要的view
     */
    private View dialogView;
    /**
     * Dialog需要的Holder
     */
    private ViewHolder dialogHolder;
    /**
     * Dialog工具类
     */
    private DialogPlus dialog;
    /**
     * Dialog需要的activity
     */
    private AppCompatActivity activity;
    /**
     * 切换吐槽和评论的TabLayout
     */
    TabLayout       tabLayout;
    /**
     * 与TabLayout对应的ViewPager
     */
    ViewPager       viewPager;
    /**
     * 用于评论和吐槽的编辑框
     */
    private EditText replyEditText;
    /**
     * 评论吐槽的提交按钮
     */
    private TextView replyTitle;
    /**
     * 关闭工具
     */
    private ImageView closeButton;

    public CommentDialog(AppCompatActivity activity) {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_shits_layout, null);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        // Integer arithmetic, multiplied before dividing; for a display 1000 px tall this gives
        // 1000 * 4 / 5 = 800 px.
        int dialogHeight = point.y * 4 / 5;

        dialogHolder = new ViewHolder(dialogView);
        dialog = DialogPlus.newDialog(activity)
                .setContentHolder(dialogHolder)
                .setGravity(Gravity.BOTTOM)
                .setInAnimation(R.anim.tranlate_dialog_in)
                .setOutAnimation(R.anim.tranlate_dialog_out)
                .setExpanded(true)
                .setContentHeight(dialogHeight)
                .setContentBackgroundResource(android.R.color.transparent)
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus h) {
                        // Closes the sheet directly, so unlike dismiss() it does not hide the soft
                        // keyboard first.
                        h.dismiss();
                    }
                })
                .create();
        // Kept for show(), dismiss() and the submit callbacks, which all need the activity for the
        // fragment manager, keyboard and toasts.
        this.activity = activity;
        tabLayout = (TabLayout) dialogView.findViewById(R.id.dialog_shits_tablayout);
        viewPager = (ViewPager) dialogView.findViewById(R.id.dialog_shits_viewpager);
        replyEditText = (EditText) dialogView.findViewById(R.id.dialog_shits_bottom_replay_edt);
        replyTitle = (TextView) dialogView.findViewById(R.id.dialog_shits_bottom_replay_title);
        //设置TabLayout为可滑动的
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        closeButton = (ImageView) dialogView.findViewById(R.id.dialog_shits_close);
        //给关闭工具关闭点击状态
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through dismiss() so the keyboard is hidden along with the sheet.
                dismiss();
            }
        });
        //viewpager右滑吐槽，左滑评论，提醒editText修改hint
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the titles order in DialogPagerAdapter, so page 0 is the
                // complaint page and page 1 the comment page; the button text changes with the
                // page so the label matches the type that will be sent.
                if (position == 0) {
                    replyEditText.setHint("吐槽:" + chapterTitle);
                    replyTitle.setText("吐槽");
                } else if (position == 1) {
                    replyEditText.setHint("评论:" + bookName);
                    replyTitle.setText("评论");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The title TextView doubles as the submit button.
        replyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    /**
     * 显示dialog，供自己调用
     */
    public void show(String bookid, String bookname, String ChapterTitle, int currentChapterIndex) {
        // Calls made while the sheet is already open are ignored, so the stored book and chapter
        // and the adapter are not replaced during display.
        if (dialog.isShowing() == false) {
            this.bookId = bookid;
            this.bookName = bookname;
            this.chapterTitle = ChapterTitle;
            this.chapterIndex = currentChapterIndex;
            // Resets to the page 0 state, the page a newly set adapter shows, and clears text left
            // over from an earlier opening.
            replyTitle.setText("吐槽");
            replyEditText.setText("");
            replyEditText.setHint("吐槽:" + ChapterTitle);
            dialog.show();
            // Must be filled before the adapter is set below, because getItem reads this bundle
            // when the pager asks for its pages.
            arguments = new Bundle();
            arguments.putString("bookid", bookid);
            arguments.putString("bookname", bookname);
            arguments.putString("chaptertitle", ChapterTitle);
            arguments.putInt("currentchapterindex", currentChapterIndex);

            // A new adapter is made on each opening, but getItem reuses fragment instances cached
            // in this object's fields.
            DialogPagerAdapter dialogPagerAdapter = new DialogPagerAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(dialogPagerAdapter);
            // Tab labels come from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * 检查当前状态
     *
     * @return 当前是否显示
     */
    public boolean isShowing() {
        // Reports false when no dialog exists.
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismiss() {
        if (dialog != null) {
            // Uses the view that currently has focus to hide the keyboard before the sheet closes.
            KeyboardUtils.hideSoftInput(activity, activity.getCurrentFocus());
            dialog.dismiss();
        }
    }

    /**
     * 提交评论和吐槽
     */
    private void submitComment() {
        // Checks run in order: empty text, more than 300 characters, empty bookId; the first one
        // that fails shows a toast and nothing is sent. A 300-character text passes, 301 does not.
        if (TextUtils.isEmpty(replyEditText.getText())) {
            ToastUtils.showToast(activity, "数据不能为空");
        } else if (replyEditText.getText().length() > 300) {
            ToastUtils.showToast(activity, "长度不能超过300");
        } else if (TextUtils.isEmpty(bookId)) {
            ToastUtils.showToast(activity, "bookid不能为空");
        } else {
            // 第一页为吐槽(type 1)，第二页为评论(type 0)
            final int commentType = viewPager.getCurrentItem() == 0 ? 1 : 0;
            // Every value is sent as a string, so the type becomes "1" or "0" and the rating is
            // always "0".
            HashMap map= new HashMap();
            map.put("bookid", bookId);
            map.put("comment", replyEditText.getText().toString());
            map.put("type", commentType + "");
            map.put("ratingstarnum", 0 + "");
            // For example, on page 0 commentType is 1, so chaptertitle and currentChapterIndex are
            // added; a book comment from page 1 carries neither field.
            if (commentType == 1) {
                map.put("chaptertitle", this.chapterTitle);
                map.put("currentChapterIndex", this.chapterIndex + "");
            }
            RequestBody body=  BookEntryConverter.buildJsonBody(map);
            // The request runs asynchronously; the sheet stays open with its text until the
            // callback below decides.
            ApiClient.getApiService(activity).addBookComment(body).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A successful HTTP reply is checked again by the status field in its body:
                    // 200 confirms and closes, 401 opens the login screen while leaving the sheet
                    // open, any other value shows the server's msg.
                    if (response != null && response.isSuccessful()) {
                        if (response.body().get("status").getAsInt() == 200) {
                            ToastUtils.showToast(activity, (commentType == 1 ? "吐槽" : "评论") + "成功");
                            dismiss();
                        } else if (response.body().get("status").getAsInt() == 401) {
                            ActivityNavigator.openActivity(activity, ActivityLogin.class);
                        } else {
                            ToastUtils.showToast(activity, response.body().get("msg").getAsString());
                        }

                    } else {
                        // Replies whose HTTP status is not a success get one generic message,
                        // whichever type was sent.
                        ToastUtils.showToast(activity, "评论失败");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a request failure the typed text is kept, since the sheet is not
                    // dismissed, so the user can try again.
                    ToastUtils.showToast(activity, (commentType == 1 ? "吐槽" : "评论") + "失败");
                }
            });
        }
    }

    /**
     * 吐槽和评论页的适配器
     */
    class DialogPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * tabLayout的标题
         */
        private String[] titles = {"吐槽", "评论"};

        public DialogPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Fragments are cached in the outer fields, so a later opening reuses them: a new fragment
         * gets the bundle through setArguments, an existing one through restoreArguments with the
         * latest bundle. Positions other than 0 and 1 return null, but getCount limits the pager
         * to those two.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (complaintFragment == null) {
                    complaintFragment = new ChapterCommentFragment();
                    complaintFragment.setArguments(arguments);
                } else {
                    complaintFragment.restoreArguments(arguments);
                }
                fragment = complaintFragment;
            } else if (position == 1) {
                if (commentFragment == null) {
                    commentFragment = new BookCommentFragment();
                    commentFragment.setArguments(arguments);
                } else {
                    commentFragment.restoreArguments(arguments);
                }
                fragment = commentFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Has to equal the length of titles, because getPageTitle indexes that array directly
            // by position.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
