/*
 * Mutable record of one note: the book and chapter it belongs to, the start and end positions of
 * its marked span, the source text and note content, and display attributes such as type, color
 * and flags. Values come either from the six-argument constructor or from setters called after the
 * empty constructor.
 */
package org.cocos2dx.model;

public class NoteInfo {
    private String bookid = "" ;
    /**
     * Has no initialiser, so it is 0 until setId is called; it is a separate field from NoteID
     * below.
     */
    private long id ;
    //笔记所在的章节名称
    private String chapterName = "" ;
    //笔记的来源
    private String noteSrc = "" ;
    //笔记的内容
    private String noteContent = "" ;
    //线划的初始位置和结束位置
    private int mStartPos = 0;
    private int mEndpos = 0 ;
    /**
     * Starts at -1, unlike id, so an unset NoteID and an unset id hold different values.
     */
    private long NoteID = -1 ;
    //笔记的类型
    private int type = 0 ;
    //笔记的颜色
    private String color = "" ;

    /**
     * Defaults to true for both constructors; only setUpDate changes it.
     */
    private boolean isUpDate = true ;

    private int chapterIndex = 0 ;

    private boolean isShowTitle = false;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public NoteInfo(){

    }
    /**
     * bookid, id, NoteID, type, color and the flags keep their defaults here. The byte array is
     * decoded with the platform default charset, and a null array throws NullPointerException.
     * startPos and endPos are stored as given, with no check that start precedes end.
     */
    public NoteInfo(int chapterIndex, int startPos, int endPos, String chapterName, String noteSrc, byte[] data) {
        this.mEndpos = endPos ;
        this.mStartPos = startPos ;
        this.chapterName = chapterName ;
        this.noteSrc = noteSrc ;
        this.chapterIndex = chapterIndex ;

        this.noteContent = new String(data) ;
    }

    public long getNoteID() {
        return NoteID;
    }

    public void setNoteID(long noteID) {
        NoteID = noteID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isUpDate() {
        return isUpDate;
    }

    public void setUpDate(boolean upDate) {
        isUpDate = upDate;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Accessor names keep the m prefix of the fields (getmEndpos, setmStartPos), and callers must
     * use those exact names.
     */
    public int getmEndpos() {
        return mEndpos;
    }

    public void setmEndpos(int mEndpos) {
        this.mEndpos = mEndpos;
    }

    public int getmStartPos() {
        return mStartPos;
    }

    public void setmStartPos(int mStartPos) {
        this.mStartPos = mStartPos;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getNoteSrc() {
        return noteSrc;
    }

    public void setNoteSrc(String noteSrc) {
        this.noteSrc = noteSrc;
    }

    /**
     * NoteID and type are not printed here, unlike the other fields.
     */
    @Override
    public String toString() {
        return "NoteInfo{" +
                "bookid='" + bookid + '\'' +
                ", id=" + id +
                ", chapterName='" + chapterName + '\'' +
                ", noteSrc='" + noteSrc + '\'' +
                ", noteContent='" + noteContent + '\'' +
                ", mStartPos=" + mStartPos +
                ", mEndpos=" + mEndpos +
                ", color='" + color + '\'' +
                ", isUpDate=" + isUpDate +
                ", chapterIndex=" + chapterIndex +
                ", isShowTitle=" + isShowTitle +
                '}';
    }
}
