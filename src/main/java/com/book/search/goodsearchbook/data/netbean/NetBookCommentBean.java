/*
 * One book comment or reply, filled by Gson and carried to the reply screen as its JSON. time is
 * unix seconds; type 0 is a book review, 1 a chapter comment (then chaptertitle names the
 * chapter); ratingstartnum 0 means no rating.
 */
package com.book.search.goodsearchbook.data.netbean;

public class NetBookCommentBean {

    private int id;
    private String bookid;
    private String comment;
    private long time;
    private int commentnum;
    private int zannum;
    private int visitnum;
    private float ratingstartnum;
    private int type;
    private String chaptertitle;
    private UserBean user;

    public int getId() {
        return id;
    }

    public String getBookid() {
        return bookid;
    }

    public String getComment() {
        return comment;
    }

    public long getTime() {
        return time;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getZannum() {
        return zannum;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public float getRatingstartnum() {
        return ratingstartnum;
    }

    public int getType() {
        return type;
    }

    public String getChaptertitle() {
        return chaptertitle;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String username;
        private String headimg;

        public String getUsername() {
            return username;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
