package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public class EngineConfig {

    SharedPreferences sh;

    public EngineConfig(Context context) {
        sh = context.getSharedPreferences("engine_config", Context.MODE_PRIVATE);
    }

    /**
     * 是否是夜间模式
     */
    public boolean isNightMode() {
        return sh.getBoolean("isnight", false);
    }

    /**
     * 设置夜间模式
     */
    public void setNightMode(boolean isNight) {
        sh.edit().putBoolean("isnight", isNight).commit();
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(String bgColor) {
        sh.edit().putString("bgcolor", bgColor).commit();
    }

    /**
     * 设置背景图片
     */
    public void setBgImg(String bgImg) {
        sh.edit().putString("bgimg", bgImg).commit();
    }

    /**
     * 设置字体颜色
     */
    public void setFontColor(String fontColor) {
        sh.edit().putString("fontcolor", fontColor).commit();
    }

    /**
     * 获取背景图片
     */
    public String getBgImg() {
        return sh.getString("bgimg", "");
    }

    /**
     * 获取夜间背景颜色
     */
    public String getNightBgColor() {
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
        return sh.getString("bgcolor", "#F5F5F5");
    }

    /**
     * 获取字体颜色
     */
    public String getFontColor() {
        return sh.getString("fontcolor", "#000000");
    }

    /**
     * 设置主题颜色
     */
    public void setTheme(String bgImg, String bgColor, String fontColor) {
        setBgColor(bgColor);
        setBgImg(bgImg);
        setFontColor(fontColor);
    }

    /**
     * 是否自动保存阅读书籍
     */
    public boolean isSaveBookAuto() {
        return sh.getBoolean("autosave", true);
    }

    /**
     * 设置是否自动保存阅读书籍
     */
    public void setSaveBookAuto(boolean isSave) {
        sh.edit().putBoolean("autosave", isSave).commit();
    }

    /**
     * 是否自动预加载下一章
     */
    public boolean autoPreloadNextChapter() {
        return sh.getBoolean("autopreload", false);
    }

    /**
     * 设置是否自动预加载下一章
     */
    public void setPreloadNextChapter(boolean isPreload) {
        sh.edit().putBoolean("autopreload", isPreload).commit();
    }
}
