/*
 * Mutable record of a bookmark position: chapter index, offsets within that chapter, and the page
 * text shown with it, plus title fields that are set apart from the constructor.
 */
package org.cocos2dx.model;

public class EBookMarkInfo {

	private long chapterIndex = 0 ;
	private String chapterTitle = "" ;
	private long charOffset = 0;
	private long nodePosition = 0 ;

	private long firstWordPostion = 0;
	private String pageText = "" ;
	/**
	 * Default false; only setShowTitle changes it.
	 */
	private boolean isShowTitle  = false ;

	public long getCharOffset() {
		return charOffset;
	}

	public void setCharOffset(long charOffset) {
		this.charOffset = charOffset;
	}

	/**
	 * Parameters map by position, not by name: firstPosition goes to firstWordPostion and
	 * mNodePosition to nodePosition. chapterTitle stays empty and isShowTitle false until their
	 * setters are called.
	 */
	public EBookMarkInfo(long chapterIndex, long firstPosition, long mNodePosition, long charOffset, String pageText) {
		this.chapterIndex = chapterIndex ;
		this.firstWordPostion = firstPosition ;
		this.nodePosition = mNodePosition ;

		this.pageText = pageText ;
		this.charOffset = charOffset ;
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public void setShowTitle(boolean showTitle) {
		isShowTitle = showTitle;
	}

	public long getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(long chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public long getFirstWordPostion() {
		return firstWordPostion;
	}

	public void setFirstWordPostion(long firstWordPostion) {
		this.firstWordPostion = firstWordPostion;
	}

	public long getNodePosition() {
		return nodePosition;
	}

	public void setNodePosition(long nodePosition) {
		this.nodePosition = nodePosition;
	}

	public String getPageText() {
		return pageText;
	}

	public void setPageText(String pageText) {
		this.pageText = pageText;
	}

	/**
	 * isShowTitle is left out of this text, so two bookmarks differing only in that flag print the
	 * same.
	 */
	@Override
	public String toString() {
		return "EBookMarkInfo{" +
				"pageText='" + pageText + '\'' +
				", chapterIndex=" + chapterIndex +
				", chapterTitle='" + chapterTitle + '\'' +
				", charOffset=" + charOffset +
				", firstWordPostion=" + firstWordPostion +
				", nodePosition=" + nodePosition +
				'}';
	}
}
