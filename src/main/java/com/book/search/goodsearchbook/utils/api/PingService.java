package com.book.search.goodsearchbook.utils.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PingService {
    @GET
    Call<ResponseBody> ping(@Url String url);
}
