/*
 * A LitePal-persisted record of one book: its id, author and name, plus the reader's saved
 * position as a node index, a character offset and a chapter index. The chapter list travels with
 * the object in memory but is kept out of the table. Strings default to empty and numbers to -1,
 * so a fresh entry has no saved position.
 */
package com.qd.book.library;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class EngineEBookEntry extends DataSupport {
    /**
     * Starts at -1 rather than 0 until a value is set.
     */
    private long id = -1;
    @Column(ignore = true)
    private List<EngineEChapterEntry> chapters;

    /**
     * Stored in the bookid column that EngineDBHelper.delBook matches with "bookid = ?".
     */
    private String bookid = "";
    private String bookAuthor = "";
    private String bookName = "";
    /**
     * These three position fields start at -1, which keeps "nothing saved" apart from index 0.
     * They are read and written independently, so a caller updating a position should set all
     * three together.
     */
    private int currentNodeIndex = -1;
    private int currentCharOffset = -1;
    private int currentChapterIndex = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<EngineEChapterEntry> getChapters() {
        return chapters;
    }

    public void setChapters(List<EngineEChapterEntry> chapters) {
        this.chapters = chapters;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getCurrentNodeIndex() {
        return currentNodeIndex;
    }

    public void setCurrentNodeIndex(int currentNodeIndex) {
        this.currentNodeIndex = currentNodeIndex;
    }

    public int getCurrentCharOffset() {
        return currentCharOffset;
    }

    public void setCurrentCharOffset(int currentCharOffset) {
        this.currentCharOffset = currentCharOffset;
    }

    public int getCurrentChapterIndex() {
        return currentChapterIndex;
    }

    public void setCurrentChapterIndex(int currentChapterIndex) {
        this.currentChapterIndex = currentChapterIndex;
    }
}
