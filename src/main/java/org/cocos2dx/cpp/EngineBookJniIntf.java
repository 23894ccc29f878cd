/*
 * Declares the Java side of the reader engine. Every method is native, so its body is implemented
 * in native code and the class holds no Java state. The calls cover setting up a book (a file with
 * a display size, or an online chapter list with a start position) and moving through it by page,
 * chapter, note or bookmark. They also change layout and theme, manage notes and underlines, and
 * draw loading, error, part and VIP pages.
 */
package org.cocos2dx.cpp;

import com.qd.book.library.EngineEChapterEntry;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.model.ChapterInfo;
import org.cocos2dx.model.EBookMarkInfo;
import org.cocos2dx.model.NoteInfo;

public class EngineBookJniIntf {
    /**
     * Takes the book file path plus the width and height the engine lays pages out for.
     */
    public native void initReadEnvirment(String file_path,
                                   int showWidth, int showHeight);

    public native int getCurrentChapterIndex();

    public native void exitRead();

    public native void autoNextPage();

    public native void autoPrePage();

    public native String getBookTitle();

    /**
     * Page text comes back as raw bytes, so the caller chooses how to decode it;
     * getCurrentChapterTitle works the same way.
     */
    public native byte[] getCurrentPageText();

    public native void gotopage(int pagePos);

    public native float getConfFontScale();

    public native int getCurrentPageNum();

    public native int getCurrentPage();

    public native void setFontSize(float fontSize);

    public native void setLineSpace(float lineSpace);

    public native void refereshLayer();

    /**
     * Takes the same three theme values, in the same order, that EngineConfig.setTheme stores.
     */
    public native void setTheme(String bgImg, String bgColor, String fontColor);

    public native void gotoBookNote(int chapterIndex,int notePos);

    public native void addLine();

    public native void addNote(String content);

    public native void endSelectedAction();

    public native int[] getNotingPosition();

    public native int getChapterPageNum();

    public native void setEngineRain(int density);

    public native float getConfLineSpaceScale();

    /**
     * Adds a note or line located by chapter index, node index and selection start, and tags it
     * with a book id, note id, creator id and note type.
     */
    public native void addNetNote(int chapterIndex,int nodeIndex ,int selectionluBegin,String urlTxt, String bookid, String nid, String creatorId, int noteType);

    public native void updateNoteOrLine(int chapterIndex,int nodeIndex,String bookid, String nid,String creatorId);

    public native void setCouping(boolean isCouping);

    public native int getTurnStyle();

    public native int getCurrentCharOffset();

    public native int getChapterNums();

    public native int getPageNum(int nodeIndex, int charOffset);

    public native ArrayList<ChapterInfo> getChapterList();

    public native void setTurnStyle(int style);

    public native void renderBriefVipDetails(int totalPageGNums,String fontName,boolean isVip,boolean isLogin,boolean isBuy,
                           int chapterId,int pageWidth,int pageHeight,int textSize,int type, int canbuy);

    public native int getRenderStatus();

    public native void renderLoadingPage(int nowpage);

    public native void renderErrorPage(int nowpage,String s);

    public native void renderPartPage(int nowpage);

    public native void renderBriefVip(int totalPageGNums,String fontName,int nowPageIndex,int fontColor,int width,int height);

    /**
     * Hands the Java chapter list to native code together with the starting chapter index, offset
     * and chapter progress.
     */
    public native void initOnLineBook(List<EngineEChapterEntry> chapters, int index, int offset, int chapterProcess);

    public native void initOnLineBookChapters(List<EngineEChapterEntry> chapters);

    public native void initShowAD(boolean isShowAD);

    public native ArrayList<NoteInfo> getBookNotes();

    public native void gotoChapter(int chapterIndex, int nodeIndex, int charOffset);

    /**
     * Unlike gotoChapter, it takes long values plus an extra position argument.
     */
    public native void gotoBookMark(long chapterIndex, long nodeIndex, long charOffset, long position);

    public native ArrayList<EBookMarkInfo> getBookMarks();

    public native void deleteNoteOrLine(int index, int position, String nid);

    public native int getCurrentNodePos();

    public native void renderChapter(int chapterIndex, String fileName, int chapterNum);

    public native void renderChapterPage(int chapterId, int pageIndex, int pageGPageLen, String nextPage);

    public native byte[] getCurrentChapterTitle();

}
