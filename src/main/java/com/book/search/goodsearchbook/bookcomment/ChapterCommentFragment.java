/*
 * Comment list fragment fixed to chapter complaints (type 1).
 */
package com.book.search.goodsearchbook.bookcomment;

public class ChapterCommentFragment extends BaseCommentFragment {
    @Override
    public void initCommentType() {
        commentType=1;
    }
}
