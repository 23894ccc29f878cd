/*
 * One chapter of a book as the server sends it (chapter list, book detail, recommended shelf),
 * filled by Gson; BookEntryConverter.toChapterEntries turns it into a DBChapterEntry. Field names
 * are the JSON keys, including the server's spelling "chapteindex" and "chapteruleid".
 */
package com.book.search.goodsearchbook.data.bean;

public class ChapterBean {

    private int id;
    private long chapteindex;//章节序号
    private String bookid;
    private int size;
    private String name;
    private String chapterurl;
    private int chapteruleid;//转码规则id
    private int isvip;//1 收费章节
    private int vipfee;//章节价格
    private int isbuy;//1 已购买

    public int getId() {
        return id;
    }

    public long getChapteindex() {
        return chapteindex;
    }

    public String getBookid() {
        return bookid;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getChapterurl() {
        return chapterurl;
    }

    public int getChapteruleid() {
        return chapteruleid;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getVipfee() {
        return vipfee;
    }

    public int getIsbuy() {
        return isbuy;
    }
}
