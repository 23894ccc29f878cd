/*
 * Answer of the chapter-list call (ApiService.getBookChapters), filled by Gson: a status, where 200
 * means success, and a result holding the book, its source with the transcoding rule, and the
 * chapter list. Field names are the JSON keys.
 */
package com.book.search.goodsearchbook.data.bean;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.List;

public class BookChaptersBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bookid;
        private String name;
        private String author;
        private String cover;
        private String newestchapterupdatetime;
        private NetBook.SourceBean source;
        private List<ChapterBean> chapters;

        public String getBookid() {
            return bookid;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getNewestchapterupdatetime() {
            return newestchapterupdatetime;
        }

        public NetBook.SourceBean getSource() {
            return source;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }
    }
}
