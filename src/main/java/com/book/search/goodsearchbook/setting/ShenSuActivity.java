/*
 * Screen where the user types an appeal message and sends it to the server. onCreate inflates the
 * layout and binds the views. The submit click checks the text, shows the loading overlay and
 * posts the text as JSON through the API service. The async callback hides the overlay, shows a
 * toast with the outcome and closes the screen on success. The pending request is kept in a field
 * so onDestroy can cancel it.
 */
package com.book.search.goodsearchbook.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ShenSuActivity extends BaseSwipeActivity {

    @BindView(R.id.activity_shensu_submit)
    Button activityShensuSubmit;
    @BindView(R.id.activity_shensu_split)
    View activityShensuSplit;
    @BindView(R.id.activity_shensu_edt)
    EditText activityShensuEdt;
    @BindView(R.id.activity_feedback_loading_view)
    RelativeLayout activityFeedbackLoadingView;
    @BindView(R.id.activity_shensu_back_imv)
    ImageView activityShensuBackImv;
    /**
     * Holds the most recent request; each submit replaces it, and onDestroy cancels only this one.
     */
    Call<ResponseBody> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shensu);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; before it, every @BindView field is null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_shensu_submit)
    public void onShenSubmit() {
        // The text is trimmed before the checks, so input made only of spaces or line breaks fails
        // the empty check.
        String message = activityShensuEdt.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(this, "申诉信息不能为空");
            return;
        }
        // Counted in UTF-16 chars: 1000 passes, while 1001 is rejected before any request is made.
        if (message.length() > 1000) {
            ToastUtils.showToast(this, "申诉信息长度不能超过1000");
            return;
        }
        activityFeedbackLoadingView.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        Map maps = new HashMap();
        maps.put("msg", message);
        // The body is an object with one key, e.g. input abc gives {"msg":"abc"}.
        String json = gson.toJson(maps);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        call = ApiClient.getApiService(getBaseContext()).submitComplaint(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs for any HTTP reply, and only a 2xx status counts as success; any other
                // status leaves the screen open so the user can submit again.
                activityFeedbackLoadingView.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    ToastUtils.showToast(getBaseContext(), "申诉成功");
                    finish();
                } else {
                    ToastUtils.showToast(getBaseContext(), "申诉失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activityFeedbackLoadingView.setVisibility(View.GONE);
                ToastUtils.showToast(getBaseContext(), "申诉失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when nothing was ever submitted.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
