/*
 * Sends an error message as feedback: the text is wrapped in a JSON object under msg and posted
 * through ApiClient's service, and the reply decides which toast, if any, is shown. isShowToast
 * only controls the toasts.
 */
package com.mivaza.book;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class FeedbackSender {

    /**
     * Forwards unchanged to postFeedback; the request is asynchronous and this returns right away.
     */
    public static void submitFeedback(Context context, String errorMessage, boolean isShowToast) {
        postFeedback(context, errorMessage, isShowToast);
    }

    private static void postFeedback(final Context context, String body, final boolean isShowToast) {
        HashMap<String, String> map = new HashMap();
        Gson gson = new GsonBuilder().setLenient().create();
        map.put("msg", body);
        // Gson escapes the message, so quotes or line breaks in it still give valid JSON.
        String content = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
        ApiClient.getApiService(context).submitFeedError(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    // Successful replies and failures are logged whatever isShowToast says.
                    com.apkfuns.logutils.LogUtils.d(response.body().toString());

                    JsonObject result = response.body();
                    // Only a body status of 200 counts as success; any other status, an
                    // unsuccessful HTTP code or a network failure shows the same retry toast.
                    if (result.get("status").getAsInt() == 200) {
                        if (isShowToast) {
                            ToastUtils.showToast(context, "反馈成功,官方尽快修复!");
                        }

                    } else {
                        if (isShowToast) {
                            ToastUtils.showToast(context, "反馈失败,请重试!");
                        }
                    }
                } else {
                    if (isShowToast) {
                        ToastUtils.showToast(context, "反馈失败,请重试!");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isShowToast) {
                    ToastUtils.showToast(context, "反馈失败,请重试!");
                }
                com.apkfuns.logutils.LogUtils.d(t.toString());
            }
        });
    }
}
