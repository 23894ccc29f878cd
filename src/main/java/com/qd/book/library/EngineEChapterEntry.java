/*
 * A plain in-memory description of one chapter: its identifiers, order index, title, VIP and
 * purchase flags, size, file path and short brief. EngineEBookEntry and EngineChapterEvent hold
 * lists of it. It does not extend DataSupport, so LitePal does not persist it on its own. Strings
 * start empty and numbers start at 0, so getters return null only if a setter was given null.
 */
package com.qd.book.library;

public class EngineEChapterEntry {

    /**
     * id, pid and index are ints, while cid is kept as a String.
     */
    private int id = 0;
    private int pid = 0;
    private int index = 0;
    private String title = "";
    private String cid = "";
    /**
     * Both flags are stored as ints rather than booleans, and both default to 0.
     */
    private int isVip = 0;
    private int isBuy = 0;
    /**
     * The size is a String defaulting to "0", so callers must parse it before doing arithmetic.
     */
    private String size = "0";
    private String chapterPath = "";
    private String shortBrief = "";

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    public void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath;
    }

    public String getShortBrief() {
        return shortBrief;
    }

    public void setShortBrief(String shortBrief) {
        this.shortBrief = shortBrief;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
