/*
 * A mutable holder pairing a chapter list with a start index. change sets both fields in one call
 * instead of two separate setters. startIndex defaults to 0 and chapters stays null until set, and
 * the list is kept by reference.
 */
package com.qd.book.library;

import java.util.List;

public class EngineChapterEvent {
    private int startIndex = 0;
    private List<EngineEChapterEntry> chapters;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public List<EngineEChapterEntry> getChapters() {
        return chapters;
    }

    public void setChapters(List<EngineEChapterEntry> chapters) {
        this.chapters = chapters;
    }

    public void change(int startIndex, List<EngineEChapterEntry> chapters) {
        this.startIndex = startIndex;
        this.chapters = chapters;
    }
}
