/*
 * Comment list fragment fixed to book comments (type 0).
 */
package com.book.search.goodsearchbook.bookcomment;

public class BookCommentFragment extends BaseCommentFragment{
    @Override
    public void initCommentType() {
        commentType=0;
    }
}
