/*
 * A page of comments (all comments of a book, or the replies to one comment), filled by Gson:
 * status 200, result.comments with the page numbers and the comments, and result.bookinfo with
 * the book shown in the header.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetAllCommentsBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private CommentsBean comments;
        private BookinfoBean bookinfo;

        public CommentsBean getComments() {
            return comments;
        }

        public BookinfoBean getBookinfo() {
            return bookinfo;
        }

        public static class CommentsBean {
            private int currentPage;
            private int totalPages;
            private List<NetBookCommentBean> data;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public List<NetBookCommentBean> getData() {
                return data;
            }
        }

        public static class BookinfoBean {
            private String name;
            private String author;
            private String cover;
            private int commentnums;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public int getCommentnums() {
                return commentnums;
            }
        }
    }
}
