/*
 * One chapter of a book, stored as a LitePal row and passed between components as a Parcelable. It
 * points back to its book only through bookId, which DBBookEntry.loadChapters uses to find a
 * book's chapters. Besides text fields for the chapter itself, it carries several int values that
 * this code only stores, returns and copies into and out of parcels.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class DBChapterEntry extends DataSupport implements Parcelable {

    /**
     * String fields start empty, size starts at 1 and every other number starts at 0 until set.
     */
    private long id = 0;
    private String bookId = "";//书本id
    private String chapterName = "";//章节名称
    private String chapterUrl = "";//章节链接
    private String chapterSavePath = "";//章节链接内容本地保存路径
    /**
     * Holds the full text and is written into the parcel too, so a parcel of many chapters grows
     * with their text.
     */
    private String chapterContent = "";//章节内容
    /**
     * chapterIndex and chapterUpdateTime are longs and travel through the parcel as longs.
     * update_time below is a separate int field.
     */
    private long chapterIndex = 0;//章节下标
    private long chapterUpdateTime = 0;//章节更新时间
    private int chapteruleid;
    private int status;
    private int update_time;
    private int isvip;
    private int vipfee;
    private int size = 1;
    private String host = "";
    private int isbuy = 0;
    private int chapterid = 0;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public DBChapterEntry() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. host comes last, after isbuy and
     * chapterid rather than next to the other strings, so a new field must go into the same slot
     * in both methods.
     */
    protected DBChapterEntry(Parcel in) {
        id = in.readLong();
        bookId = in.readString();
        chapterName = in.readString();
        chapterUrl = in.readString();
        chapterSavePath = in.readString();
        chapterContent = in.readString();
        chapterIndex = in.readLong();
        chapterUpdateTime = in.readLong();
        chapteruleid = in.readInt();
        status = in.readInt();
        update_time = in.readInt();
        isvip = in.readInt();
        vipfee = in.readInt();
        size = in.readInt();
        isbuy = in.readInt();
        chapterid = in.readInt();
        host = in.readString();

    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getChapterid() {
        return chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getChapteruleid() {
        return chapteruleid;
    }

    public void setChapteruleid(int chapteruleid) {
        this.chapteruleid = chapteruleid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getVipfee() {
        return vipfee;
    }

    public void setVipfee(int vipfee) {
        this.vipfee = vipfee;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getChapterSavePath() {
        return chapterSavePath;
    }

    public void setChapterSavePath(String chapterSavePath) {
        this.chapterSavePath = chapterSavePath;
    }

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public long getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(long chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public long getChapterUpdateTime() {
        return chapterUpdateTime;
    }

    public void setChapterUpdateTime(long chapterUpdateTime) {
        this.chapterUpdateTime = chapterUpdateTime;
    }

    /**
     * Returns 0, as no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bookId);
        dest.writeString(chapterName);
        dest.writeString(chapterUrl);
        dest.writeString(chapterSavePath);
        dest.writeString(chapterContent);
        dest.writeLong(chapterIndex);
        dest.writeLong(chapterUpdateTime);
        dest.writeInt(chapteruleid);
        dest.writeInt(status);
        dest.writeInt(update_time);
        dest.writeInt(isvip);
        dest.writeInt(vipfee);
        dest.writeInt(size);
        dest.writeInt(isbuy);
        dest.writeInt(chapterid);
        dest.writeString(host);

    }

    /**
     * Used by Parcel, including DBBookEntry's readList, to rebuild chapters through the parcel
     * constructor.
     */
    public static final Creator<DBChapterEntry> CREATOR = new Creator<DBChapterEntry>() {
        @Override
        public DBChapterEntry createFromParcel(Parcel in) {
            return new DBChapterEntry(in);
        }

        @Override
        public DBChapterEntry[] newArray(int size) {
            return new DBChapterEntry[size];
        }
    };
}
