/*
 * Plain holder for one chapter's title, page count and starting page, filled by the three-argument
 * constructor or by the setters.
 */
package org.cocos2dx.model;

public class ChapterInfo {

	public ChapterInfo() {
		super();
	}

	// 章节有多少页
	private int totalPagenum=0 ;

	/**
	 * Stays 0 with the no-argument constructor; nothing here checks that the values are
	 * non-negative.
	 */
	private int chapter_begin_page=0 ;

	public ChapterInfo(String title, int totalPagenum, int chapter_begin_page) {
		this.chapterTitle = title ;
		this.totalPagenum = totalPagenum ;
		this.chapter_begin_page = chapter_begin_page ;
	}

	public int getChapter_begin_page() {
		return chapter_begin_page;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public int getTotalPagenum() {
		return totalPagenum;
	}

	public void setChapter_begin_page(int chapter_begin_page) {
		this.chapter_begin_page = chapter_begin_page;
	}

	public void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	/**
	 * Declared below the methods but still initialised to an empty string before any constructor
	 * body runs.
	 */
	private String chapterTitle = "" ;

	public void setTotalPagenum(int totalPagenum) {
		this.totalPagenum = totalPagenum;
	}

	@Override
	public String toString() {
		return "ChapterInfo{" +
				"chapter_begin_page=" + chapter_begin_page +
				", chapterTitle='" + chapterTitle + '\'' +
				", totalPagenum=" + totalPagenum +
				'}';
	}
}
