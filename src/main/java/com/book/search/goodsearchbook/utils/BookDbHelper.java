/*
 * File and database housekeeping for stored books: sizing and clearing the cache, and deleting a
 * shelved book. getCacheSize adds the app cache directory to the book folders whose names match no
 * bookid in DBBookEntry; getBookCacheFiles finds these through BookCacheFilter, and the total is
 * then formatted. deleteBook removes the book's row, its engine record, its chapter rows and its
 * folder.
 */
package com.book.search.goodsearchbook.utils;

import android.content.Context;

import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.qd.book.library.EngineDBHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class BookDbHelper {

    public static void clearCache(Context context){
        com.welreza.commlibrary.file.FileUtils.deleteFolder(context.getCacheDir().toString(),true);
        // the book folders that getCacheSize counts as cache go too
        for (File file : getBookCacheFiles(context)) {
            com.welreza.commlibrary.file.FileUtils.deleteFolder(file.toString(), true);
        }
    }

    /**
     * Recursive sum of file lengths. listFiles gives null for something that is not a directory,
     * and the resulting exception is caught, so the call returns the size gathered so far, which
     * is 0 when file itself is not a directory.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and rounds half-up to two places, e.g. 1536 gives 1.50KB.
        // Under 1024 the raw double is printed, so 500 gives 500.0Byte.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Unlike the other branches, this one builds the BigDecimal straight from the double.
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static String getCacheSize(Context context) throws Exception {
        File cacheDir = context.getCacheDir();
        long cacheSize = getFolderSize(cacheDir);
        File[] bookCacheFiles = getBookCacheFiles(context);
        for (File file : bookCacheFiles) {
            cacheSize += getFolderSize(file);
        }
        return formatSize(cacheSize);
    }

    public static int deleteBook(final Context ctx, DBBookEntry entry) {
        // The returned count comes from this synchronous delete of the book row. The chapter rows
        // are removed later by a background task whose result is only logged.
        int res = DataSupport.deleteAll(DBBookEntry.class, "bookid = ?", entry.getBookId());
        EngineDBHelper.getInstance().delBook(entry.getBookId());
        DataSupport.deleteAllAsync(DBChapterEntry.class, "bookid = ?", entry.getBookId())
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if (rowsAffected > 0) {
                            com.apkfuns.logutils.LogUtils.d("删除章节列表成功");
                        } else {
                            com.apkfuns.logutils.LogUtils.d("删除章节列表失败");
                        }
                    }
                });
        // Runs right after the async chapter delete is started, without waiting for it to finish.
        com.welreza.commlibrary.file.FileUtils.deleteFolder(HtmlUtils.getBookDir(ctx,entry.getBookId()).toString(),true);
        return res;
    }

    public static File[] getBookCacheFiles(Context context) {
        List<DBBookEntry> list = DataSupport.findAll(DBBookEntry.class);
        File dir = HtmlUtils.getBookRootDir(context);
        return dir.listFiles(new BookCacheFilter(list));
    }

    static class BookCacheFilter implements FilenameFilter {

        List<String> bookIds = new ArrayList<String>();

        public BookCacheFilter(List<DBBookEntry> list) {
            for (DBBookEntry bookEntry : list) {
                bookIds.add(bookEntry.getBookId());
            }
        }

        @Override
        public boolean accept(File dir, String name) {
            // Accepts only names absent from the shelf, so folders of books still on the shelf are
            // never counted as cache.
            return !bookIds.contains(name);
        }
    }

}
