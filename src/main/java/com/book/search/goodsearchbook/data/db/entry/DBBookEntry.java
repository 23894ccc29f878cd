/*
 * A book row stored through LitePal and also passed between Android components as a Parcelable.
 * Plain fields become columns, and the rule, group and source are linked entries. Chapters are
 * kept out of the table and loaded on demand from DBChapterEntry rows that share the bookId. The
 * parcel constructor and writeToParcel must read and write the same fields in the same order.
 * loadChapters and loadRule fetch related rows from the database rather than using what is already
 * in memory.
 */
package com.book.search.goodsearchbook.data.db.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class DBBookEntry extends DataSupport implements Parcelable {

    /**
     * Starts at 0, and every string field starts empty rather than null, so the getters return
     * empty strings until set.
     */
    private long id = 0;

    private String bookId = "";//数据id
    private String bookname = "";// 书名
    private String bookCover = "";// 封面
    private String bookUrl = "";// 书籍地址
    private String bookAuthor = "";// 作者
    private long bookUpdateTime = 0;//更新时间
    private long bookAddTime = 0;// 加入书架时间戳
    private int bookReadNum = 0;// 阅读平率
    private long bookReadTimeCount = 0;
    @Column(defaultValue = "0", nullable = false)
    private int status = 0;
    /**
     * Read by loadRule to look up the rule row by id. It is not carried in the parcel.
     */
    private int dbruleentry_id = 0;// 规则id
    @Column(defaultValue = "1970-01-01 00:00:00", nullable = false)
    private String booknewestChapterUpdateTime = "";//最新的章节更新时间
    @Column(defaultValue = "0", nullable = false)
    private int booknowstatus = 0;
    @Column(defaultValue = "0", nullable = false)
    private int stateDownload = 0;//当前下载状态
    private String site = "";//站号
    private String sid = "";//id
    private DBRuleEntry rule;//规则
    /**
     * Excluded from the table by ignore = true. It starts null and stays null until setChapters,
     * loadChapters or the parcel constructor fills it.
     */
    @Column(ignore = true)
    private List<DBChapterEntry> chapters;
    private DBGroupEntry group;
    private DBBookFromEntry fromEntry;

    public DBBookEntry() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBooknewestChapterUpdateTime() {
        return booknewestChapterUpdateTime;
    }

    public void setBooknewestChapterUpdateTime(String booknewestChapterUpdateTime) {
        this.booknewestChapterUpdateTime = booknewestChapterUpdateTime;
    }

    public int getBooknowstatus() {
        return booknowstatus;
    }

    public void setBooknowstatus(int booknowstatus) {
        this.booknowstatus = booknowstatus;
    }

    public int getStateDownload() {
        return stateDownload;
    }

    public void setStateDownload(int stateDownload) {
        this.stateDownload = stateDownload;
    }

    public void setChapters(List<DBChapterEntry> chapters) {
        this.chapters = chapters;
    }

    public DBGroupEntry getGroup() {
        return group;
    }

    public void setGroup(DBGroupEntry group) {
        this.group = group;
    }

    public DBBookFromEntry getFromEntry() {
        return fromEntry;
    }

    public void setFromEntry(DBBookFromEntry fromEntry) {
        this.fromEntry = fromEntry;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public long getBookUpdateTime() {
        return bookUpdateTime;
    }

    public void setBookUpdateTime(long bookUpdateTime) {
        this.bookUpdateTime = bookUpdateTime;
    }

    public long getBookAddTime() {
        return bookAddTime;
    }

    public void setBookAddTime(long bookAddTime) {
        this.bookAddTime = bookAddTime;
    }

    public int getBookReadNum() {
        return bookReadNum;
    }

    public void setBookReadNum(int bookReadNum) {
        this.bookReadNum = bookReadNum;
    }

    public long getBookReadTimeCount() {
        return bookReadTimeCount;
    }

    public void setBookReadTimeCount(long bookReadTimeCount) {
        this.bookReadTimeCount = bookReadTimeCount;
    }


    public DBRuleEntry getRule() {
        return rule;
    }

    public void setRule(DBRuleEntry rule) {
        this.rule = rule;
    }

    public List<DBChapterEntry> getChapters() {
        return chapters;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Requires chapters to be non-null, which means setChapters, loadChapters or unparceling must
     * have run first. It appends to that same list.
     */
    public void addChapters(List<DBChapterEntry> list) {
        chapters.addAll(list);
    }

    /**
     * Inserts at position in chapters, which must be between 0 and the list size, or addAll throws
     * IndexOutOfBoundsException.
     */
    public void addChapters(int position, List<DBChapterEntry> list) {
        chapters.addAll(position, list);
    }

    /**
     * Runs a database query on every call and stores the result in chapters, replacing any list
     * set earlier. An empty bookId skips the query and returns a new empty list without touching
     * chapters.
     */
    public List<DBChapterEntry> loadChapters() {
        if (TextUtils.isEmpty(bookId)) {
            return new ArrayList<>();
        }
        chapters = DataSupport.where("bookid = ?", getBookId()).find(DBChapterEntry.class);
        return chapters;
    }

    /**
     * Looks up the rule row by dbruleentry_id each time and ignores the rule field. LitePal's find
     * returns null when no row has that id.
     */
    public DBRuleEntry loadRule() {
        return DataSupport.find(DBRuleEntry.class, dbruleentry_id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ending with site and sid.
     * Adding or moving a field means changing both methods the same way.
     */
    protected DBBookEntry(Parcel in) {
        id = in.readLong();
        bookId = in.readString();
        bookname = in.readString();
        bookCover = in.readString();
        bookUrl = in.readString();
        bookAuthor = in.readString();
        bookUpdateTime = in.readLong();
        bookAddTime = in.readLong();
        bookReadNum = in.readInt();
        bookReadTimeCount = in.readLong();
        status = in.readInt();
        booknewestChapterUpdateTime = in.readString();
        booknowstatus = in.readInt();
        rule = in.readParcelable(DBRuleEntry.class.getClassLoader());
        stateDownload = in.readInt();
        // chapters gets a fresh list before readList fills it, so an unparceled book always has a
        // non-null chapter list, which is empty when none were written.
        chapters = new ArrayList<>();
        in.readList(chapters, DBChapterEntry.class.getClassLoader());
        group = in.readParcelable(DBGroupEntry.class.getClassLoader());
        fromEntry = in.readParcelable(DBBookFromEntry.class.getClassLoader());
        site = in.readString();
        sid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bookId);
        dest.writeString(bookname);
        dest.writeString(bookCover);
        dest.writeString(bookUrl);
        dest.writeString(bookAuthor);
        dest.writeLong(bookUpdateTime);
        dest.writeLong(bookAddTime);
        dest.writeInt(bookReadNum);
        dest.writeLong(bookReadTimeCount);
        dest.writeInt(status);
        dest.writeString(booknewestChapterUpdateTime);
        dest.writeInt(booknowstatus);
        // rule, group and fromEntry are written as nested Parcelables, so their classes must
        // implement Parcelable too. A null one reads back as null.
        dest.writeParcelable(rule, flags);
        dest.writeInt(stateDownload);
        // Chapters go in as a plain list, and each element is written through its own Parcelable
        // code.
        dest.writeList(chapters);
        dest.writeParcelable(group, flags);
        dest.writeParcelable(fromEntry, flags);
        dest.writeString(site);
        dest.writeString(sid);
    }

    public static final Creator<DBBookEntry> CREATOR = new Creator<DBBookEntry>() {
        @Override
        public DBBookEntry createFromParcel(Parcel in) {
            return new DBBookEntry(in);
        }

        @Override
        public DBBookEntry[] newArray(int size) {
            return new DBBookEntry[size];
        }
    };

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "DBBookEntry{" +
            "id=" + id +
            ", bookId='" + bookId + '\'' +
            ", bookname='" + bookname + '\'' +
            ", bookCover='" + bookCover + '\'' +
            ", bookUrl='" + bookUrl + '\'' +
            ", bookAuthor='" + bookAuthor + '\'' +
            ", bookUpdateTime=" + bookUpdateTime +
            ", bookAddTime=" + bookAddTime +
            ", bookReadNum=" + bookReadNum +
            ", bookReadTimeCount=" + bookReadTimeCount +
            ", booknewestChapterUpdateTime='" + booknewestChapterUpdateTime + '\'' +
            ", booknowstatus=" + booknowstatus +
            ", rule=" + rule +
            ", stateDownload=" + stateDownload +
            ", site='" + site + '\'' +
            ", sid='" + sid + '\'' +
            '}';
    }


}
