package org.cocos2dx.cpp;

import com.qd.book.library.EngineEChapterEntry;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Host-side stand-in for the native reader engine behind EngineBookJniIntf (no native code runs here).
 * It keeps the reading state and renders nothing: the chapter table, the current chapter, the reading
 * position as a char offset into the chapter text (node is always 0), and the text of the chapter file
 * the Java side wrote, cut into pages of a fixed number of characters scaled by the font size.
 * A chapter to be shown is read from its chapterPath if Java set one, otherwise Java is asked for it
 * with shouldDownLoad(chapter url, index, 0) and answers with renderChapter. Calls back as the native
 * side does: onResourcesLoadDone after initReadEnvirment, onBackKey (close the screen) after exitRead.
 * Only the natives the Java side calls and that keep state are here (the theme is kept, not drawn); Robolectric
 * turns the others (setEngineRain, initShowAD) into calls that do nothing.
 */
@Implements(EngineBookJniIntf.class)
public class ShadowEngineBookJniIntf {
    private static final int PAGE_CHARS = 300;

    private List<EngineEChapterEntry> chapters;
    private int chapter = 0;
    /** The chapter whose text is loaded or asked for. */
    private int shown = -1;
    private int offset = 0;
    /** Text of the shown chapter; null while Java is asked for it. */
    private String text;
    private float fontScale = 1.0f;
    private float lineScale = 1.3f;
    /** The theme last set: background image, background colour, text colour. */
    private String[] theme;

    @Implementation
    protected void initReadEnvirment(String path, int width, int height) {
        EReaderActivity.getInstance().onResourcesLoadDone();
    }

    @Implementation
    protected void initOnLineBook(List<EngineEChapterEntry> chapters, int index, int offset, int chapterProcess) {
        this.chapters = chapters;
        shown = -1;
        gotoChapter(index, 0, offset);
    }

    @Implementation
    protected void initOnLineBookChapters(List<EngineEChapterEntry> chapters) {
        this.chapters = chapters;
        shown = -1;
    }

    @Implementation
    protected void gotoChapter(int chapterIndex, int nodeIndex, int charOffset) {
        chapter = chapterIndex;
        offset = charOffset;
        if (chapterIndex != shown) {
            shown = chapterIndex;
            text = null;
            String path = chapters.get(chapterIndex).getChapterPath();
            if (path != null && !path.isEmpty()) {
                renderChapter(chapterIndex, path, 0);
            } else {
                EReaderActivity.getInstance().shouldDownLoad(chapters.get(chapterIndex).getCid(), chapterIndex, 0);
            }
        }
    }

    @Implementation
    protected void renderChapter(int chapterIndex, String fileName, int third) {
        try {
            Document doc = Jsoup.parse(new File(fileName), "UTF-8");
            doc.select("h1").remove();
            chapter = shown = chapterIndex;
            text = doc.body().text();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The VIP teaser or paywall page: the brief is the chapter's only text. */
    @Implementation
    protected void renderBriefVip(int chapterIndex, String brief, int fee, int amount, int autocharge, int ticket) {
        chapter = shown = chapterIndex;
        offset = 0;
        text = brief;
    }

    @Implementation
    protected void gotopage(int page) {
        offset = page * pageChars();
    }

    @Implementation
    protected void exitRead() {
        EReaderActivity.getInstance().onBackKey();
    }

    @Implementation
    protected int getRenderStatus() {
        return text == null ? 1 : 0;
    }

    @Implementation
    protected int getCurrentChapterIndex() {
        return chapter;
    }

    @Implementation
    protected int getChapterNums() {
        return chapters.size();
    }

    @Implementation
    protected int getChapterPageNum() {
        return text == null ? 1 : Math.max(1, (text.length() + pageChars() - 1) / pageChars());
    }

    @Implementation
    protected int getPageNum(int nodeIndex, int charOffset) {
        return Math.min(charOffset / pageChars(), getChapterPageNum() - 1);
    }

    @Implementation
    protected int getCurrentPageNum() {
        return getPageNum(0, offset);
    }

    @Implementation
    protected int getCurrentNodePos() {
        return 0;
    }

    @Implementation
    protected int getCurrentCharOffset() {
        return getCurrentPageNum() * pageChars();
    }

    @Implementation
    protected byte[] getCurrentPageText() {
        if (text == null) return new byte[0];
        int start = getCurrentCharOffset();
        return text.substring(start, Math.min(text.length(), start + pageChars())).getBytes();
    }

    @Implementation
    protected byte[] getCurrentChapterTitle() {
        return chapters.get(chapter).getTitle().getBytes();
    }

    @Implementation
    protected float getConfFontScale() {
        return fontScale;
    }

    @Implementation
    protected float getConfLineSpaceScale() {
        return lineScale;
    }

    @Implementation
    protected void setFontSize(float scale) {
        fontScale = scale;
    }

    @Implementation
    protected void setLineSpace(float scale) {
        lineScale = scale;
    }

    @Implementation
    protected void setTheme(String bgImg, String bgColor, String fontColor) {
        theme = new String[]{bgImg, bgColor, fontColor};
    }

    private int pageChars() {
        return Math.max(1, (int) (PAGE_CHARS / fontScale));
    }
}
