/*
 * Lets the user rate and comment on the book whose id arrives as the "bookid" intent extra.
 * Listeners copy the rating bar and the text box into the rating and comment fields as they
 * change, so submitComment reads those fields rather than the widgets. Text is capped at 300
 * characters by trimming inside the text watcher, and a counter label tracks the length. On submit
 * the three values go into a map, are turned into a JSON body and are posted through ApiClient.
 * The status field of the JSON reply decides between closing the screen, opening the login screen
 * or showing the server's message.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ActivityBookComment extends BaseSwipeActivity {
    /**
     * Null until the first submit, which onDestroy checks for; only the most recent request is
     * kept here.
     */
    Call<JsonObject> call = null;
    @BindView(R.id.book_comment_tip_tv)
    TextView bookCommentTipTv;
    @BindView(R.id.book_comment_ratingbar)
    MaterialRatingBar bookCommentRatingbar;
    @BindView(R.id.book_comment_edt)
    EditText bookCommentEdt;
    @BindView(R.id.book_comment_words_tip_tv)
    TextView bookCommentWordsTipTv;
    @BindView(R.id.book_comment_btn_submit)
    Button bookCommentBtnSubmit;

    /**
     * Becomes null when the extra is missing; TextUtils.isEmpty in submitComment rejects both null
     * and an empty string.
     */
    String bookId = "";
    String comment = "";
    /**
     * Stays 0.0 if the user never touches the rating bar, and that value is still submitted.
     */
    float rating = 0.0f;
    private int selectionStart = 0;
    private int selectionEnd = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_comment);
        ButterKnife.bind(this);
        bookId = getIntent().getStringExtra("bookid");
        setRatingAction();
        setEditTextAction();
    }

    private void setRatingAction() {
        bookCommentRatingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar materialRatingBar, float v) {
                rating = v;
            }
        });
    }

    private void setEditTextAction() {
        bookCommentEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged, so the length check there sees the text
                // including the latest edit.
                comment = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = bookCommentEdt.getSelectionStart();
                selectionEnd = bookCommentEdt.getSelectionEnd();
                updateWordCount(comment.length());
                // Over the limit, the character just before the cursor is removed, along with any
                // selected range. For example, typing a 301st character at the end leaves the
                // cursor at 301, so index 300 is deleted. The delete and setText fire this watcher
                // again (which overwrites selectionStart), but comment is back to 300 characters,
                // so this branch does not repeat; the cursor is read back after the delete.
                if (comment.length() > 300) {
                    ToastUtils.showToast(getBaseContext(), "字数超过300字");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = bookCommentEdt.getSelectionStart();
                    bookCommentEdt.setText(s);
                    bookCommentEdt.setSelection(tempSelection);
                }
            }
        });
    }

    @OnClick(R.id.book_comment_back_imv)
    public void onBackFinish() {
        finish();
    }

    @OnClick(R.id.book_comment_btn_submit)
    public void submitComment() {
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast(getBaseContext(), "评论不能为空");
        } else if (TextUtils.isEmpty(bookId)) {
            ToastUtils.showToast(getBaseContext(), "bookid不能为空");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("bookid", bookId);
            params.put("comment", comment);
            // The rating is sent as a string, so 3.5 stars becomes "3.5".
            params.put("ratingstarnum", rating + "");
            RequestBody requestBody = BookEntryConverter.buildJsonBody(params);
            call = ApiClient.getApiService(getBaseContext()).addBookComment(requestBody);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response != null && response.isSuccessful()) {
                        // The HTTP reply and the JSON status are checked separately. A status of
                        // 200 closes the screen, and 401 opens login while this screen and its
                        // text stay open for a retry. Any other status shows the reply's msg
                        // field.
                        if (response.body().get("status").getAsInt() == 200) {
                            ToastUtils.showToast(getBaseContext(), "评论成功");
                            finish();
                        } else if (response.body().get("status").getAsInt() == 401) {
                            ActivityNavigator.openActivity(ActivityBookComment.this, ActivityLogin.class);
                        } else {
                            ToastUtils.showToast(getBaseContext(), response.body().get("msg").getAsString());
                        }
                    } else {
                        ToastUtils.showToast(getBaseContext(), "评论失败");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ToastUtils.showToast(getBaseContext(), "评论失败");
                }
            });
        }
    }

    public void updateWordCount(int wordLength) {
        int maxSize = 300;
        // Lengths above 300 leave the label unchanged, so it never shows more than 300/300.
        if (wordLength <= maxSize)
            bookCommentWordsTipTv.setText(wordLength + "/" + maxSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
