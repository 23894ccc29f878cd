/*
 * One entry of the book-update check that SplashActivity sends: Gson writes the list of these
 * as the request body, so the field names are the JSON keys bookid and newestchapterupdatetime.
 */
package com.book.search.goodsearchbook.data.bean;

public class UpDataBean {

    private String bookid;
    private String newestchapterupdatetime;

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setNewestchapterupdatetime(String newestchapterupdatetime) {
        this.newestchapterupdatetime = newestchapterupdatetime;
    }
}
