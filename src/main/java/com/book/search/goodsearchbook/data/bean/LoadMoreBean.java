/*
 * A paged list of books (search results, category books), filled by Gson: status 200 and
 * result.books with the current page, the page count and the books of this page.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class LoadMoreBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private BooksBean books;

        public BooksBean getBooks() {
            return books;
        }

        public static class BooksBean {
            private int currentPage;
            private int totalPages;
            private List<NetBook> data;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public List<NetBook> getData() {
                return data;
            }
        }
    }
}
