package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * SharePreference 工具类
 */
public class AppPreferences {
    private SharedPreferences prefs;
    private static AppPreferences instance;

    public static AppPreferences getInstance(Context context) {
        if (instance == null) instance = new AppPreferences(context);
        return instance;
    }

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("goodsearchbookconf", Context.MODE_PRIVATE);
        searchPrefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public void saveAppInfo(Map<String, Object> map) {
        String json = new Gson().toJson(map);
        prefs.edit().putString("appinfo", json).commit();
    }

    public Map<String, Object> getAppInfo() {
        String json = prefs.getString("appinfo", "{}");
        return new Gson().fromJson(json, new TypeToken<Map>() {
        }.getType());
    }

    public String getBaseUrl() {
        return prefs.getString("baseurl", "http://app.novelsearch.example/");
    }

    public String getSiteUrl() {
        return prefs.getString("siteurl", "https://api.reader.m.so.com/");
    }

    public void saveUserInfo(String userInfo) {
        prefs.edit().putString("userinfo", userInfo).commit();
    }

    public String getUserInfo() {
        return prefs.getString("userinfo", "") ;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserInfo());
    }

    public boolean isShowEffect() {
        return prefs.getBoolean("isshowtexiao", true);
    }

    public void setShowEffect(boolean isShow) {
        prefs.edit().putBoolean("isshowtexiao", isShow).commit();
    }

    public boolean isNotifyMsg() {
        return prefs.getBoolean("isnotifymsg", true);
    }

    public void setNotifyMsg(boolean isNotify) {
        prefs.edit().putBoolean("isnotifymsg", isNotify).commit();
    }

    public boolean isNotifyNewBook() {
        return prefs.getBoolean("isNotiFyNewBook", true);
    }

    public void setNotifyNewBook(boolean isNotify) {
        prefs.edit().putBoolean("isNotiFyNewBook", isNotify).commit();
    }

    public boolean isNotifyBookShelf() {
        return prefs.getBoolean("isNotiFyBookShelf", true);
    }

    public void setNotifyBookShelf(boolean isNotify) {
        prefs.edit().putBoolean("isNotiFyBookShelf", isNotify).commit();
    }

    public boolean isNotifyFreeBook() {
        return prefs.getBoolean("isNotiFyFreeBook", true);
    }

    public void setNotifyFreeBook(boolean isNotify) {
        prefs.edit().putBoolean("isNotiFyFreeBook", isNotify).commit();
    }

    public boolean isAutoCharge() {
        return prefs.getBoolean("isAutoCharge",true) ;
    }

    public void setAutoCharge(boolean autoCharge) {
        prefs.edit().putBoolean("isAutoCharge", autoCharge).commit();
    }

    public void saveRegId(String regId) {
        prefs.edit().putString("regId", regId).commit();
    }

    public boolean hasRegId() {
        return !TextUtils.isEmpty(prefs.getString("regId", ""));
    }

    public boolean isFirstOpen() {//第一次打开
        return prefs.getBoolean("isfirstopen", true);
    }

    public void setFirstOpen(boolean isfirst) {
        prefs.edit().putBoolean("isfirstopen", isfirst).commit();
    }

    public void saveBookRead(String bookid) {
        prefs.edit().putString("bookread", bookid).commit();
    }

    public String getBookRead() {
        return prefs.getString("bookread", "");
    }

    // 添加阅读时长
    public void addReadTime(String bookId, long time) {
        com.apkfuns.logutils.LogUtils.d("原阅读时长:" +getReadTime(bookId)+ "day:"+TimeFormatUtils.getTodayDate()+ "阅读时长:" + time);
        long readtime = getReadTime(bookId) + time;
        prefs.edit().putLong(bookId, readtime).commit();
    }

    // 获取阅读时长
    public long getReadTime(String bookId) {
        return prefs.getLong(bookId, 0);
    }

    public boolean isFirstLogin() {
        return prefs.getBoolean("firstlogin", true);
    }

    public void setFirstLogin(boolean isFirst) {
        prefs.edit().putBoolean("firstlogin", isFirst).commit();
    }

    public boolean isDbMoved() {
        return prefs.getBoolean("dbmoved", false);
    }

    public void markDbMoved() {
        prefs.edit().putBoolean("dbmoved", true).commit();
    }

    // 历史搜索词
    private SharedPreferences searchPrefs;

    public void addSearchWord(String word) {
        List<String> words = getSearchWords();
        if (words.contains(word)) {
            words.remove(word);
        }

        words.add(0, word);
        if (words.size() == 16) {
            words.remove(15);
        }
        saveSearchWords(words);
    }

    public void removeSearchWord(String word) {
        List<String> words = getSearchWords();
        if (words.contains(word)) {
            words.remove(word);
            saveSearchWords(words);
        }
    }

    public List<String> getSearchWords() {
        String json = searchPrefs.getString("searchWords", "[]");
        return new Gson().fromJson(json, new TypeToken<List>() {
        }.getType());
    }

    public void clearSearchWords() {
        searchPrefs.edit().clear().commit();
    }

    private void saveSearchWords(List<String> words) {
        String json = new Gson().toJson(words);
        searchPrefs.edit().putString("searchWords", json).commit();
    }

    public void saveCancelUpdateTime(){
        prefs.edit().putLong("cancel_update_time",System.currentTimeMillis()).commit();
    }

    public long getCancelUpdateTime(){
        return prefs.getLong("cancel_update_time",0);
    }
}
