/*
 * Static helpers that start the app's screens with a shared slide-in and fade-out transition. The
 * book openers look up the bookid in the local DBBookEntry table: a shelved book goes straight to
 * a reader, and any other book goes to a detail screen. The reader openers run only while the
 * static flag ReaderApplication.isActive is true, and they set it to false after starting, so
 * repeated calls do nothing until it is set true again. Opening a reader by id also resets the
 * book's booknowstatus to 0, stamps bookUpdateTime and reports the read to the server without
 * waiting.
 */
package com.book.search.goodsearchbook.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.support.annotation.RequiresApi;
import android.util.Base64;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.bookcomment.ActivityBookCommentReplay;
import com.book.search.goodsearchbook.bookshelf.BookGroupActivity;
import com.book.search.goodsearchbook.bookstore.category.CategoryListActivity;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.search.SearchActivity;
import com.book.search.goodsearchbook.search.SearchResultActivity;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.google.gson.Gson;
import com.mivaza.book.Book360DetailsActivity;
import com.mivaza.book.Reader360Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 跳转统一类
 */
public class ActivityNavigator {

    /**
     * When the detail screen opens, the whole netBook is serialized to JSON under the bookinfo
     * extra, so BookDetailActivity receives the same fields as the NetBook.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openBookByNet(Activity activity, final NetBook netBook) {
        String bookid = netBook.getBookid();
        // findFirst returns null when the bookid is not on the shelf, and that null is what
        // selects the detail path.
        DBBookEntry dbBookEntry = DataSupport.where("bookid=?", bookid).findFirst(DBBookEntry.class);
        if (dbBookEntry != null) {
            openReaderAndMarkRead(activity, bookid);
        } else {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra("bookinfo", new Gson().toJson(netBook));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }

    }
    /**
     * Same flow as openBookByNet but for a raw map; the whole map is sent as the bookinfo JSON.
     */
    public static void openBookByMap(Activity activity, Map bookMap) {
        // String.valueOf turns a missing bookid key into the text "null", which matches no row and
        // so leads to the detail screen.
        String bookid = String.valueOf(bookMap.get("bookid"));
        DBBookEntry dbBookEntry = DataSupport.where("bookid=?", bookid).findFirst(DBBookEntry.class);
        if (dbBookEntry != null) {
            openReaderAndMarkRead(activity, bookid);
        } else {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra("bookinfo", new Gson().toJson(bookMap));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }





    /**
     * Uses the 360 screens: a shelved book opens Reader360Activity through
     * openReader360AndMarkRead, and any other book opens Book360DetailsActivity with only the id
     * in the bid extra.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openBookById(Activity activity, final String bid) {
        DBBookEntry dbBookEntry = DataSupport.where("bookid=?", bid).findFirst(DBBookEntry.class);
        if (dbBookEntry != null) {
            openReader360AndMarkRead(activity, bid);
        } else {
            Intent intent = new Intent(activity, Book360DetailsActivity.class);
            intent.putExtra("bid", bid);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so with any other Context the screen
        // starts without the custom animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openSearchResult(Context context, String keys) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keys", keys);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openCategory(Context context, String cid, String cname) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("cname", cname);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void openReader(final Activity activity, final DBBookEntry book, final int chapterIndex) {
        // When the flag is false the call returns silently and no screen opens.
        if(ReaderApplication.isActive){
            Intent intent = new Intent(activity, ReaderActivity.class);
            intent.putExtra("currentChapterIndex", chapterIndex);
            // The book does not travel in the intent. It is flattened into a Parcel,
            // Base64-encoded and stored through AppPreferences.saveBookRead, so the reader has to
            // load it from there.
            Parcel p = Parcel.obtain();
            p.setDataPosition(0);
            book.writeToParcel(p, 0);
            // marshall copies the bytes out, which is why recycle can run before the encoded
            // string is used.
            byte[] bytes = p.marshall();
            AppPreferences.getInstance(activity).saveBookRead(Base64.encodeToString(bytes, Base64.DEFAULT));
            p.recycle();
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
            // The flag is cleared only after startActivity, so a second tap before the reader
            // takes over is ignored.
            ReaderApplication.isActive=false;
        }
    }

    /**
     * Same as openReader but launches Reader360Activity; the book goes into the same saveBookRead
     * slot, so both readers share it.
     */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void openReader360(final Activity activity, final DBBookEntry book, final int chapterIndex) {
        if(ReaderApplication.isActive){
            Intent intent = new Intent(activity, Reader360Activity.class);
            intent.putExtra("currentChapterIndex", chapterIndex);
            Parcel p = Parcel.obtain();
            p.setDataPosition(0);
            book.writeToParcel(p, 0);
            byte[] bytes = p.marshall();
            AppPreferences.getInstance(activity).saveBookRead(Base64.encodeToString(bytes, Base64.DEFAULT));
            p.recycle();
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
            ReaderApplication.isActive=false;
        }
    }




    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openBookGroup(Context context,int groupid) {
        Intent intent = new Intent(context, BookGroupActivity.class);
        intent.putExtra("groupid", groupid);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openActivity(Context context, Class<?> actClass) {
        // No extras are added, so this suits only screens that need none.
        context.startActivity(new Intent(context, actClass));

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openReaderAndMarkRead(final Activity activity, final String bookid) {
        openReaderAndMarkRead(activity, bookid, 0);
    }

    /** Opens the shelved book at the given chapter; 0 resumes at its saved position. */
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openReaderAndMarkRead(final Activity activity, final String bookid, final int chapterIndex) {
        if(ReaderApplication.isActive){
            Intent intent = new Intent(activity, ReaderActivity.class);
            // Only the id is passed; unlike openReader, no serialized book is saved.
            intent.putExtra("bookid", bookid);
            intent.putExtra("currentChapterIndex", chapterIndex);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);


            // The update runs synchronously on the calling thread and applies to every row with
            // this bookid.
            ContentValues contentValues = new ContentValues();
            contentValues.put("booknowstatus", 0);
            contentValues.put("bookUpdateTime", System.currentTimeMillis());
            DataSupport.updateAll(DBBookEntry.class, contentValues, "bookid = ?", bookid);
            // The report does not wait: its success is ignored and a failure is only handed to
            // LogUtils.d, so the reader opens whatever the network does.
            ApiClient.getApiService(activity).readBook(bookid).enqueue(new Callback<Map>() {
                @Override
                public void onResponse(Call<Map> call, Response<Map> response) {

                }

                @Override
                public void onFailure(Call<Map> call, Throwable t) {
                    com.apkfuns.logutils.LogUtils.d(t);
                }
            });
            ReaderApplication.isActive=false;
        }
    }

    /**
     * Mirror of openReaderAndMarkRead for Reader360Activity, with the same status reset and the
     * same read report.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void openReader360AndMarkRead(final Activity activity, final String bookid) {
        if(ReaderApplication.isActive){
            Intent intent = new Intent(activity, Reader360Activity.class);
            intent.putExtra("bookid", bookid);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);


            ContentValues contentValues = new ContentValues();
            contentValues.put("booknowstatus", 0);
            contentValues.put("bookUpdateTime", System.currentTimeMillis());
            DataSupport.updateAll(DBBookEntry.class, contentValues, "bookid = ?", bookid);
            ApiClient.getApiService(activity).readBook(bookid).enqueue(new Callback<Map>() {
                @Override
                public void onResponse(Call<Map> call, Response<Map> response) {

                }

                @Override
                public void onFailure(Call<Map> call, Throwable t) {
                    com.apkfuns.logutils.LogUtils.d(t);
                }
            });
            ReaderApplication.isActive=false;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public static void openCommentReply(Context context, NetBookCommentBean netBookCommentBean) {
        Intent intent = new Intent(context, ActivityBookCommentReplay.class);
        // The comment is passed as JSON in the commentjson extra.
        intent.putExtra("commentjson", new Gson().toJson(netBookCommentBean));
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

}
