/*
 * Stores reader display settings in the private SharedPreferences file "engine_config": night
 * mode, background image and color, font color, auto-save and next-chapter preload. Each setter
 * writes with commit(), which writes to disk synchronously before it returns. Getters return a
 * fixed default when a key is unset. The night colors are constants and are not stored.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public class EngineConfig {

    /**
     * Opened once in the constructor and shared by every getter and setter.
     */
    SharedPreferences prefs;

    public EngineConfig(Context context) {
        prefs = context.getSharedPreferences("engine_config", Context.MODE_PRIVATE);
    }

    /**
     * 是否是夜间模式
     */
    public boolean isNightMode() {
        return prefs.getBoolean("isnight", false);
    }

    /**
     * 设置夜间模式
     */
    public void setNightMode(boolean isNight) {
        prefs.edit().putBoolean("isnight", isNight).commit();
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(String bgColor) {
        prefs.edit().putString("bgcolor", bgColor).commit();
    }

    /**
     * 设置背景图片
     */
    public void setBgImg(String bgImg) {
        prefs.edit().putString("bgimg", bgImg).commit();
    }

    /**
     * 设置字体颜色
     */
    public void setFontColor(String fontColor) {
        prefs.edit().putString("fontcolor", fontColor).commit();
    }

    /**
     * 获取背景图片
     */
    public String getBgImg() {
        return prefs.getString("bgimg", "");
    }

    /**
     * 获取夜间背景颜色
     */
    public String getNightBgColor() {
        // Fixed value; setBgColor does not affect it.
        return "#001320";
    }

    /**
     * 获取夜间字体颜色
     */
    public String getNightFontColor() {
        return "#204352";
    }

    /**
     * 获取背景颜色
     */
    public String getBgColor() {
        return prefs.getString("bgcolor", "#F5F5F5");
    }

    /**
     * 获取字体颜色
     */
    public String getFontColor() {
        return prefs.getString("fontcolor", "#000000");
    }

    /**
     * 设置主题颜色
     */
    public void setTheme(String bgImg, String bgColor, String fontColor) {
        // Three separate commits, so the values are written one after another rather than as a
        // single edit.
        setBgColor(bgColor);
        setBgImg(bgImg);
        setFontColor(fontColor);
    }

    /**
     * 是否自动保存阅读书籍
     */
    public boolean isSaveBookAuto() {
        // Auto-save defaults to on, while preload defaults to off.
        return prefs.getBoolean("autosave", true);
    }

    /**
     * 设置是否自动保存阅读书籍
     */
    public void setSaveBookAuto(boolean isSave) {
        prefs.edit().putBoolean("autosave", isSave).commit();
    }

    /**
     * 是否自动预加载下一章
     */
    public boolean autoPreloadNextChapter() {
        return prefs.getBoolean("autopreload", false);
    }

    /**
     * 设置是否自动预加载下一章
     */
    public void setPreloadNextChapter(boolean isPreload) {
        prefs.edit().putBoolean("autopreload", isPreload).commit();
    }
}
