/*
 * A lazily created singleton that removes everything stored for one book id through LitePal. It
 * deletes the book record and its online bookmarks.
 */
package com.qd.book.library;

import android.util.Log;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.crud.DataSupport;

public class EngineDBHelper {

    private static EngineDBHelper instance;

    public static EngineDBHelper getInstance(){
        if(instance == null)
            instance = new EngineDBHelper();
        return instance;
    }

    public void delBook(String bookId){
        try {
            // Both deletes match on the bookid column. Any exception, such as a table not existing
            // yet, is only logged, and a failure in the first delete also skips the second.
            DataSupport.deleteAll(EngineEBookEntry.class, "bookid = ?", bookId);
            DataSupport.deleteAll(OnLineBookMarkInfo.class, "bookid = ?", bookId);
        } catch (Exception e) {
            Log.e("TAG", "数据库可能还不存在");
        }
    }
}
