/*
 * A reader bookmark, stored through LitePal in the table onlinebookmarkinfo and looked up by its
 * bookid column. The position is the engine's: chapter index, node index and character offset,
 * which EReaderActivity hands back to the engine to find the page; chapterTitle and pageText are
 * what the bookmark list shows.
 */
package org.cocos2dx.model;

import org.litepal.crud.DataSupport;

public class OnLineBookMarkInfo extends DataSupport {

    private long id = 0;
    private String bookid = "";
    private int chapterIndex = 0;
    private String chapterTitle = "";
    private int nodeIndex = 0;
    private int charoffset = 0;
    private String pageText = "";

    public long getId() {
        return id;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public int getCharoffset() {
        return charoffset;
    }

    public void setCharoffset(int charoffset) {
        this.charoffset = charoffset;
    }

    public String getPageText() {
        return pageText;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }
}
