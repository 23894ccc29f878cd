/*
 * Collects a free-text feedback message, checks that it is non-empty and at most 200 characters,
 * appends an app and device tag, and posts it as JSON through the API client's submitFeedback
 * call. ButterKnife binds the views in onCreate. submit shows a loading overlay, and both request
 * callbacks hide it again. The branch on response.isSuccessful() either shows a toast and closes the screen,
 * or shows a toast and stays open. The pending call is kept in a field so onDestroy can cancel it
 * before the activity goes away.
 */
package com.book.search.goodsearchbook.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.welreza.commlibrary.utils.VersionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseSwipeActivity {

    @BindView(R.id.activity_feedback_back_imv)
    ImageView activityFeedbackBackImv;
    @BindView(R.id.activity_feedback_title)
    TextView activityFeedbackTitle;
    @BindView(R.id.activity_feedback_submit)
    Button activityFeedbackSubmit;
    @BindView(R.id.activity_feedback_edt)
    EditText activityFeedbackEdt;
    @BindView(R.id.activity_feedback_loading_view)
    RelativeLayout activityFeedbackLoadingView;
    /**
     * Holds the last call started by submit; each passing submit overwrites it, so onDestroy only
     * reaches the most recent request.
     */
    Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must come after setContentView, because binding looks up the @BindView ids in the
        // inflated layout; until then the view fields are null.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.activity_feedback_back_imv)
    public void onBackFinish() {
        finish();
    }

    @OnClick(R.id.activity_feedback_submit)
    public void submit() {
        String content = activityFeedbackEdt.getText().toString();
        // TextUtils.isEmpty is true only for length 0, so text made only of spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "反馈信息不能为空");
            return;
        }
        // Counts UTF-16 chars of the raw text before the tag is appended, so 200 characters pass
        // and 201 are rejected, whatever the tag adds.
        if (content.length() > 200) {
            ToastUtils.showToast(this, "反馈信息长度不能超过200");
            return;
        }
        // The overlay is shown before the request and hidden in both onResponse and onFailure, so
        // every finished call clears it.
        activityFeedbackLoadingView.setVisibility(View.VISIBLE);
        // Example: content "bad font" on an API 28 device becomes "bad font【 Android-<app_name>
        // V<version>-<model>-Api Level:28】".
        StringBuilder builder = new StringBuilder(content);
        builder.append("【 Android-").append(getString(R.string.app_name)).
                append(" V").append(VersionUtils.getVersionName(this)).append("-").
                append(Build.MODEL).
                append("-Api Level:").append(Build.VERSION.SDK_INT).append("】");
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<String, String>();
        params.put("msg", builder.toString());
        // Gson turns the one-entry map into {"msg":"..."}, which becomes the request body.
        String reqStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.
                parse("application/json;charset=UTF-8"), reqStr);

        // The call is stored before enqueue so onDestroy can reach it even while the request is
        // still pending.
        call = ApiClient.getApiService(getBaseContext())
                .submitFeedback(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit calls this for any HTTP reply, error statuses included; only the branch
                // below tells them apart.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ToastUtils.showToast(getBaseContext(), "反馈成功");
                    // Only this branch closes the screen; the other keeps the typed text so the
                    // user can try again.
                    FeedBackActivity.this.finish();
                } else {
                    ToastUtils.showToast(getBaseContext(), "反馈失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion errors arrive here; the overlay is cleared and the text
                // stays in the field.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                ToastUtils.showToast(getBaseContext(), "反馈失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stays null if submit never got past validation.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
