package com.book.search.goodsearchbook.utils.api;

import android.content.Context;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.persistentcookie.PersistentCookieJar;
import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;
import com.book.search.goodsearchbook.persistentcookie.persistence.SharedPrefsCookiePersistor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiService apiService;
    private static PersistentCookieJar cookieJar;

    public static ApiService getApiService(final Context context) {
        if (apiService == null) {

            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(context);
            cookieJar = new PersistentCookieJar(new SetCookieCache(), cookiePersistor);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            String timestamp = ApiUtils.getTimestamp();
                            Request original = chain.request();
                            HttpUrl origin = original.url();
                            HttpUrl url = origin.newBuilder().addQueryParameter("time", timestamp)
                                    .addQueryParameter("sign", ApiUtils.signRequest(context, timestamp))
                                    .addQueryParameter("appkey", context.getString(R.string.APPKEY))
                                    .build();
                            Request request = original.newBuilder().url(url)
                                    .method(original.method(), original.body()).build();
                            return chain.proceed(request);
                        }
                    })
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(ApiUtils.getBaseUrl(context))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build().create(ApiService.class);
        }

        return apiService;
    }

    public static PingService getPingService() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://www.baidu.com/")
                .client(httpClient)
                .build().create(PingService.class);
    }
}
