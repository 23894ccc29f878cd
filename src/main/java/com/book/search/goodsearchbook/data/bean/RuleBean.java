/*
 * Holds four rule strings, for update time, newest chapter title, serial status and chapter list,
 * each with a plain getter and setter.
 */
package com.book.search.goodsearchbook.data.bean;

//规则列表
public class RuleBean {
    /**
     * Each rule starts as an empty string, so the getters never return null unless a setter was
     * given null.
     */
    private String updateTimeRule = "";//更新时间
    private String newestChapterTitleRule = "";//最新章节标题
    private String statusRule = "";//连载状态
    private String chapterListRule = "";//章节列表

    public String getUpdateTimeRule() {
        return updateTimeRule;
    }

    public void setUpdateTimeRule(String updateTimeRule) {
        this.updateTimeRule = updateTimeRule;
    }

    public String getNewestChapterTitleRule() {
        return newestChapterTitleRule;
    }

    public void setNewestChapterTitleRule(String newestChapterTitleRule) {
        this.newestChapterTitleRule = newestChapterTitleRule;
    }

    public String getStatusRule() {
        return statusRule;
    }

    public void setStatusRule(String statusRule) {
        this.statusRule = statusRule;
    }

    public String getChapterListRule() {
        return chapterListRule;
    }

    public void setChapterListRule(String chapterListRule) {
        this.chapterListRule = chapterListRule;
    }
}
