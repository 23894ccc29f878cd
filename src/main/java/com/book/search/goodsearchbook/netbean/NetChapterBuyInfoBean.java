/*
 * One purchase option of the chapter-buy dialog, built by ChapterBuyHelper from the server's
 * JSON: its title, status (0 not available) and discount (0 none, otherwise shown as "N折").
 */
package com.book.search.goodsearchbook.netbean;

public class NetChapterBuyInfoBean {

    private String title;
    private int status;
    private float discount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
