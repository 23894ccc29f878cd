/*
 * Carries one book's details, its current and other sources, its newest chapter and its chapter
 * list, and lets the whole bean travel between Android components as a Parcel. writeToParcel and
 * the Parcel constructor must use the same field order, which differs from the declaration order:
 * chapterCount is followed by newschaptertime and then isChapterLoadDone. The string fields start
 * empty and the ints zero, while the two beans and both lists start null.
 */
package com.mivaza.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Book360Bean implements Parcelable {

    private String bookid = "";
    private String title = "";
    private String author = "";
    private String catrgory = "";
    private String cover = "";
    private String status = "";
    private String brief = "";
    private String token = "";
    private int chapterCount = 0;
    /**
     * An int flag rather than a boolean; isChapterLoadDone and setChapterLoadDone pass it through
     * unchanged.
     */
    private int isChapterLoadDone = 0;
    private String newschaptertime = "";
    private Source360Bean source;
    private Chapter360Bean newschapter;
    private List<Source360Bean> sourcesList;
    private List<Chapter360Bean> chaptersList;

    /**
     * Reads back in the order writeToParcel wrote: eight strings, chapterCount, newschaptertime,
     * isChapterLoadDone, the two beans, then both lists. The two lists are always created here
     * before being filled, so a restored bean never has null lists.
     */
    protected Book360Bean(Parcel in) {
        bookid = in.readString();
        title = in.readString();
        author = in.readString();
        catrgory = in.readString();
        cover = in.readString();
        status = in.readString();
        brief = in.readString();
        token = in.readString();
        chapterCount = in.readInt();
        newschaptertime = in.readString();
        isChapterLoadDone = in.readInt();
        source = in.readParcelable(Source360Bean.class.getClassLoader());
        newschapter = in.readParcelable(Chapter360Bean.class.getClassLoader());
        sourcesList = new ArrayList<>();
        in.readList(sourcesList, Source360Bean.class.getClassLoader());
        chaptersList = new ArrayList<>();
        in.readList(chaptersList, Chapter360Bean.class.getClassLoader());
    }

    public Book360Bean() {
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int isChapterLoadDone() {
        return isChapterLoadDone;
    }

    public void setChapterLoadDone(int chapterLoadDone) {
        isChapterLoadDone = chapterLoadDone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCatrgory() {
        return catrgory;
    }

    public void setCatrgory(String catrgory) {
        this.catrgory = catrgory;
    }

    /**
     * Prefixes a scheme when the stored value lacks one and keeps the result, so a
     * protocol-relative value starting with // gains http: in front. Values already starting with
     * http, including https ones, are returned unchanged, so repeated calls add the prefix only
     * once.
     */
    public String getCover() {
        if (!this.cover.startsWith("http")) {
            this.cover = "http:" + this.cover;
        }
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public Source360Bean getSource() {
        return source;
    }

    public void setSource(Source360Bean source) {
        this.source = source;
    }

    public Chapter360Bean getNewschapter() {
        return newschapter;
    }

    public void setNewschapter(Chapter360Bean newschapter) {
        this.newschapter = newschapter;
    }

    public String getNewschaptertime() {
        return newschaptertime;
    }

    public void setNewschaptertime(String newschaptertime) {
        this.newschaptertime = newschaptertime;
    }

    public List<Source360Bean> getSourcesList() {
        return sourcesList;
    }

    public void setSourcesList(List<Source360Bean> sourcesList) {
        this.sourcesList = sourcesList;
    }

    public List<Chapter360Bean> getChaptersList() {
        return chaptersList;
    }

    public void setChaptersList(List<Chapter360Bean> chaptersList) {
        this.chaptersList = chaptersList;
    }

    /**
     * Rebuilds beans through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<Book360Bean> CREATOR = new Creator<Book360Bean>() {
        @Override
        public Book360Bean createFromParcel(Parcel in) {
            return new Book360Bean(in);
        }

        @Override
        public Book360Bean[] newArray(int size) {
            return new Book360Bean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout the constructor reads back; any new field has to be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookid);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(catrgory);
        dest.writeString(cover);
        dest.writeString(status);
        dest.writeString(brief);
        dest.writeString(token);
        dest.writeInt(chapterCount);
        dest.writeString(newschaptertime);
        dest.writeInt(isChapterLoadDone);
        dest.writeParcelable(source, flags);
        dest.writeParcelable(newschapter, flags);
        dest.writeList(sourcesList);
        dest.writeList(chaptersList);
    }
}
