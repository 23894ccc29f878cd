package com.book.search.goodsearchbook.utils.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.HotWordsBean;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.data.netbean.NetTaskBean;
import com.book.search.goodsearchbook.data.netbean.NetUserBookAutoChargeBean;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.book.search.goodsearchbook.netbean.NetBookShelfBean;
import com.book.search.goodsearchbook.netbean.NetChargeHistoryBean;
import com.book.search.goodsearchbook.netbean.NetCustomerBean;
import com.book.search.goodsearchbook.netbean.NetNotifyMsg;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.netbean.ReadExperienceBean;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import java.util.Map;

public interface ApiService {

    @GET(value = "app/searchbook_v3/bookstoreindex")
    Call<Map> getBookstoreIndex();

    @GET(value = "app/searchbook/appinfo/packagename/{appid}")
    Call<Map> getAppInfo(@Path(value="appid") String packageName);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<NetUserInfo> postForUserInfo(@Url String url, @Body RequestBody rbody);

    @GET(value = "app/searchbook/bookdetails/bookid/{bookid}/appid/{appid}")
    Call<Map> getBookDetails(@Path(value="bookid") String bookid,@Path(value = "appid")String appid);

    @GET(value = "/app/searchbook/search/words/{keys}/page/{page}/appid/{appid}")
    Call<LoadMoreBean> searchBooks(@Path(value="keys") String keys,@Path(value = "page")String page,@Path(value = "appid") String appid);

    @GET(value = "app/charge_v3/getchargelist")
    Call<ChargeBean> getChargeList();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/searchbook/addshensu")
    Call<ResponseBody> submitComplaint(@Body RequestBody requestBody);

    @GET(value = "app/searchbook/hotsearchwords/appid/{appid}")
    Call<HotWordsBean> getHotSearchWords(@Path(value="appid") String packageName);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<Map> postForMap(@Url String url, @Body RequestBody rbody);

    @GET(value = "/app/searchbook/categorybooks/categoryid/{cid}/page/{page}")
    Call<LoadMoreBean> getCategoryBooks(@Path(value="cid") String cid,@Path(value = "page")String page);

    @GET(value = "/app/searchbook/channelbooks/channel/{channel}/page/{page}")
    Call<LoadMoreBean> getChannelBooks(@Path(value="channel") String channel,@Path(value = "page")String page);

    @GET(value = "app/usercenter/logout")
    Call<Map> logout();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "app/usercenter/chargehistory")
    Call<NetChargeHistoryBean> getChargeHistory(@Body RequestBody requestBody);

    @GET(value = "/app/searchbook/chapter/bookid/{bookid}")
    Call<BookChaptersBean> getBookChapters(@Path(value="bookid") String bookid);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<JsonObject> postForJsonObject(@Url String url, @Body RequestBody rbody);

    @GET(value = "app/searchbook/getchaptercontent/chapterid/{chapterid}/appid/{appid}")
    Call<JsonObject> getChapterContent(@Path(value="chapterid") String chapterid, @Path(value = "appid") String appid);

    @GET(value = "app/searchbook/getnotifymsg")
    Call<NetNotifyMsg> getNotifyMsg();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "app/usercenter/customerhistory")
    Call<NetCustomerBean> getCustomerHistory(@Body RequestBody requestBody);

    @GET(value = "app/searchbook/addbookshelf/bookid/{bookid}")
    Call<Map> addBookshelf(@Path(value="bookid") String bookid);

   @Headers(value = "Content-type:application/json;charset=UTF-8")
   @POST
   Call<JsonObject> postForJsonBody(@Url String url, @Body RequestBody rbody);

    @GET(value = "app/usercenter/getuserinfo")
    Call<NetUserInfo> getUserInfo();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookshelf/checkupdate")
    Call<JsonObject> checkBookUpdate(@Body RequestBody rBody);

    @GET(value = "app/searchbook/readbook/bookid/{bookid}")
    Call<Map> readBook(@Path(value = "bookid") String bookid);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<JsonObject> postForJsonResult(@Url String url, @Body RequestBody rbody);


    @GET(value = "app/usercenter/getuserbookshelf")
    Call<NetBookShelfBean> getUserBookshelf();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookcomment/addbookcomment")
    Call<JsonObject> addBookComment(@Body RequestBody rBody);


    @GET(value = "app/usercenter/userbookautocharge/pagenum/{pagenum}")
    Call<NetUserBookAutoChargeBean> getUserBookAutoCharge(@Path(value = "pagenum")String pagenum);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<JsonObject> postForJsonReward(@Url String url, @Body RequestBody rbody);

    @GET(value = "app/usercenter/readcourse")
    Call<ReadExperienceBean> getReadCourse();


    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookcomment/addzan")
    Call<JsonObject> addZan(@Body RequestBody requestBody);

    @GET(value = "app/searchbook_v3/getbookinfo/id/{bookid}")
    Call<Map> getBookInfo(@Path(value = "bookid") String bookid);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST
    Call<JsonObject> postForJsonAction(@Url String url, @Body RequestBody rbody);

    @GET(value = "app/bookshelf/getapprecommendbook")
    Call<NetRecommendShelfBook> getRecommendShelfBook();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookcomment/replaycomment")
    Call<JsonObject> replyComment(@Body RequestBody rBody);

    @GET(value = "/app/usertask/index")
    Call<NetTaskBean> getTasks();

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookcomment/getallbookcomment")
    Call<NetAllCommentsBean> getAllComments(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/bookcomment/getcommentchildren")
    Call<NetAllCommentsBean> getCommentChildren(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/usertask/donetask")
    Call<JsonObject> completeTask(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/usertask/getrewards")
    Call<JsonObject> getTaskRewards(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/feederror/feed")
    Call<JsonObject> submitFeedError(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/freebookfilter/filter")
    Call<JsonObject> filterFreeBooks(@Body RequestBody rBody);

    @Headers(value = "Content-type:application/json;charset=UTF-8")
    @POST(value = "/app/searchbook/adddfeedback")
    Call<ResponseBody> submitFeedback(@Body RequestBody requestBody);
}
