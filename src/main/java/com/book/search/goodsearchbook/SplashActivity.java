/*
 * Splash screen that stays up for 2.5 seconds and then opens HomeActivity, doing background upkeep
 * in the meantime. Before anything else it moves shelf and download records from the engine_db
 * LitePal database into the default one, once per install. It then requests app info from the
 * server and stores it in AppPreferences. Except on the first open, it also checks shelf books
 * with status 0 for new chapters. Books without an sid go to the server in one batched update
 * check, while books with an sid are refreshed one by one through BookSearchClient; both paths end
 * in saveChapters, which writes new DBChapterEntry rows asynchronously.
 */
package com.book.search.goodsearchbook;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.bean.UpDataBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qd.book.library.EngineEBookEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.mivaza.book.BookSearchClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.parser.LitePalAttr;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs first, even when this instance is about to finish below, so the data is moved
        // before checkBookUpdates queries DBBookEntry.
        migrateEngineDatabase();

        // When the app's task already exists and this instance came from the launcher's MAIN
        // intent, it closes at once, so the running task is shown instead of a second splash.
        if(!isTaskRoot()){
            Intent intent=getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)&& Intent.ACTION_MAIN.equals(intent.getAction())){
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Alpha 64 of 255 leaves the bottom bar's background about one quarter opaque.
        bottomView.getBackground().setAlpha(64);

        fetchAppConfig();

        if(!AppPreferences.getInstance(SplashActivity.this).isFirstOpen()) {
            checkBookUpdates();
        }
        // Navigation is scheduled whatever the config and update requests are doing; their
        // callbacks are not awaited.
        navigateToHomeDelayed();
    }

    private void navigateToHomeDelayed() {
        // The Handler is created on the main thread in onCreate, so the runnable runs there after
        // 2500 ms; finishing afterwards takes the splash off the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        },2500);
    }

    private void fetchAppConfig() {
        ApiClient.getApiService(this)
                .getAppInfo(getPackageName())
                .enqueue(new Callback<Map>() {
                    @Override
                    public void onResponse(Call<Map> call, Response<Map> response) {
                        try {
                            // Gson deserializes numbers in an untyped Map as Double, hence the
                            // cast. A null body, a missing key or a wrong type throws into the
                            // catch and leaves the saved app info unchanged.
                            if (((Double) response.body().get("status")) == 200) {
                                Map result=(Map)response.body().get("result");
                                AppPreferences.getInstance(SplashActivity.this).saveAppInfo(result);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Map> call, Throwable t) {
                        LogUtils.d(t.toString());
                    }
                });
    }

    private void checkBookUpdates() {
        // Only books whose status column is 0 are checked.
        List<DBBookEntry> allBookEntries=DataSupport.where("status==?","0").find(DBBookEntry.class);
        if (allBookEntries != null && allBookEntries.size()>0) {

            List<UpDataBean> apiBookList = new ArrayList<>();
            for (final DBBookEntry entry : allBookEntries) {

                // Books without an sid are batched by bookid and newest chapter time for the
                // server check; books with an sid are refreshed directly from their site.
                if (TextUtils.isEmpty(entry.getSid())){
                    UpDataBean updateBean = new UpDataBean();
                    updateBean.setBookid(entry.getBookId());
                    updateBean.setNewestchapterupdatetime(entry.getBooknewestChapterUpdateTime());
                    apiBookList.add(updateBean);
                }else{
                    refreshBookFromSite(entry);
                }
            }

            // An empty batch sends no request.
            if (apiBookList.size()> 0) {
                submitBookUpdates(apiBookList);
            }
        }
    }

    private void submitBookUpdates(List<UpDataBean> apiBookList) {
        // Serializes the whole batch into one JSON request body, so a single call covers every
        // sid-less book.
        String json = new Gson().toJson(apiBookList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(this.getBaseContext())
                .checkBookUpdate(body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // isSuccessful is checked first so body() is not read on an error
                        // response; failures and non-200 statuses change nothing.
                        if (response.isSuccessful() && response.body().get("status").getAsInt() == 200) {
                            JsonArray array = response.body().getAsJsonArray("result");
                            JsonObject bookItem;
                            int bookUpdate;
                            String bookId;
                            ContentValues values;
                            for (int i = 0; i < array.size(); i++) {
                                bookItem = array.get(i).getAsJsonObject();
                                bookUpdate = bookItem.get("update").getAsInt();
                                bookId = bookItem.get("bookid").getAsString();
                                // Only entries flagged update 1 touch the database: the book is
                                // marked booknowstatus 1 with the server's updatetime, then its
                                // chapter list is fetched to append the new chapters.
                                if (bookUpdate == 1) {
                                    values = new ContentValues();
                                    values.put("booknowstatus", 1);
                                    values.put("booknewestChapterUpdateTime", bookItem.get("updatetime").getAsString());
                                    DataSupport.updateAll(DBBookEntry.class, values, "bookid = ?", bookId);
                                    loadNewChapters(bookId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }

    /**
     * Refreshes a site-backed book in three chained async steps: get a token, count the chapters
     * stored for the book, then request the chapter list with that count. Each step starts only
     * inside the previous step's callback.
     */
    private void refreshBookFromSite(final DBBookEntry bookEntry) {
        final BookSearchClient client = new BookSearchClient(this);
        client.fetchToken(
                bookEntry.getBookId(),
                bookEntry.getSite(),
                bookEntry.getSid(),
                new BookSearchClient.TokenCallback() {
                    @Override
                    public void onToken(final String token) {
                        // A null or empty token ends the refresh with no database change.
                        if (TextUtils.isEmpty(token)){
                            return;
                        }

                        DataSupport.where("bookid==?",bookEntry.getBookId()).countAsync(DBChapterEntry.class)
                                .listen(new CountCallback() {
                                    @Override
                                    public void onFinish(int count) {
                                        client.fetchChapterList(
                                                count,
                                                bookEntry.getBookId(),
                                                bookEntry.getSite(),
                                                bookEntry.getSid(),
                                                token,
                                                new BookSearchClient.ChapterListCallback() {
                                                    @Override
                                                    public void onChapterList(int code, JsonObject chapterObj){
                                                        // Chapters come from data.chapters; when that list
                                                        // is empty nothing is written, so the book row keeps
                                                        // its old status and update time.
                                                        if (code == 200) {
                                                            JsonArray chapterArray =
                                                                    chapterObj.get("data").getAsJsonObject().get("chapters").getAsJsonArray();

                                                            if (chapterArray.size() > 0){
                                                                // Marks the book updated, resets stateDownload to 0
                                                                // and stores data.meta.update_time before saving the
                                                                // converted chapters.
                                                                ContentValues values = new ContentValues();
                                                                values.put("booknowstatus", 1);
                                                                values.put("stateDownload", 0);
                                                                values.put("booknewestChapterUpdateTime",
                                                                        chapterObj.get("data").getAsJsonObject().get("meta")
                                                                                .getAsJsonObject().get("update_time").getAsString());
                                                                DataSupport.updateAll(DBBookEntry.class, values,
                                                                        "bookid = ?", bookEntry.getBookId());

                                                                List<DBChapterEntry> chapterEntries =
                                                                        BookEntryConverter.chaptersFromJson(bookEntry.getBookId(), chapterArray);
                                                                saveChapters(chapterEntries);
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Filled by ButterKnife.bind in onCreate; bottomView is used right after binding.
     */
    @BindView(R.id.splash_bottom_view)
    View bottomView;
    @BindView(R.id.tv_appName)
    TextView tvAppName;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back press is swallowed, so the splash is left only through the delayed jump to
     * HomeActivity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Appends only the chapters the device lacks by cutting the server list at the number already
     * stored for the book. For example, 120 from the server and 100 stored saves entries 100 to
     * 119. With 120 or more stored nothing is saved, and a book not found counts as 0 stored, so
     * every chapter is saved.
     */
    public void loadNewChapters(final String bookId) {
        ApiClient.getApiService(this)
                .getBookChapters(bookId)
                .enqueue(new Callback<BookChaptersBean>() {
                    @Override
                    public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                        if (response.body() != null &&
                                response.body().getStatus() == 200) {

                            List<ChapterBean> chapterBeans = response.body().getResult().getChapters();

                            List<DBBookEntry> bookEntries = DataSupport.where("bookid = ?",
                                    bookId).find(DBBookEntry.class);

                            int oldCount = 0;
                            if (bookEntries != null && bookEntries.size() > 0)
                                oldCount = bookEntries.get(0).loadChapters().size();

                            if (chapterBeans != null && oldCount < chapterBeans.size()) {
                                List<ChapterBean> newList = chapterBeans.subList(oldCount, chapterBeans.size());
                                List<DBChapterEntry> chapters = BookEntryConverter.toChapterEntries(newList);
                                saveChapters(chapters);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BookChaptersBean> call, Throwable t) {

                    }
                });
    }

    /**
     * Null or empty lists are skipped; the save runs asynchronously and only its success flag is
     * logged.
     */
    private void saveChapters(List<DBChapterEntry> chapterEntries) {
        if (chapterEntries != null && chapterEntries.size() > 0) {
            DataSupport.saveAllAsync(chapterEntries).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    LogUtils.d("更新章节:" + success);
                }
            });
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Paired with StatService.onPause below so the statistics SDK can track time spent on this
        // screen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 数据库由engine_db转移到默认地址
     */
    private void migrateEngineDatabase() {
        // 升级之前,数据库版号为9
        if (LitePal.getDatabase().getVersion() <= 9) {
            // The preference flag makes the move run once per install, and the enclosing version
            // check limits it to databases at version 9 or lower.
            if (!AppPreferences.getInstance(this).isDbMoved()) {
                // Switches LitePal to engine_db unless it is already the active database, so the
                // findAll calls below read the old records.
                if (!LitePalAttr.getInstance().getDbName().contains("engine_db"))
                    LitePal.use(LitePalDB.fromDefault("engine_db"));
                List<OnLineBookMarkInfo> bookMarkList = DataSupport.findAll(OnLineBookMarkInfo.class);//书架信息
                List<EngineEBookEntry> engineEBookEntryList =
                        DataSupport.findAll(EngineEBookEntry.class);//下载书籍信息

                // Must switch back before saving, or saveAll would write back into engine_db.
                LitePal.useDefault();
                List<OnLineBookMarkInfo> saveList = new ArrayList<>();

                // Setting baseObjId to -1 marks each record as unsaved, so saveAll inserts it as a
                // new row in the default database instead of updating by its old id.
                for (OnLineBookMarkInfo item : bookMarkList) {
                    item.assignBaseObjId(-1);
                }

                for (EngineEBookEntry engineEBookEntry : engineEBookEntryList) {
                    engineEBookEntry.assignBaseObjId(-1);
                }
                DataSupport.saveAll(bookMarkList);
                DataSupport.saveAll(engineEBookEntryList);

                // engine_db is deleted only after both lists are saved, and the moved flag is set
                // last, so later launches skip this block.
                LitePal.deleteDatabase("engine_db");
                AppPreferences.getInstance(this).markDbMoved();
            }
        }
    }
}
