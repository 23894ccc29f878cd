/*
 * Books the server recommends for a new shelf, filled by Gson: status 200 and a list of books,
 * each with its source, transcoding rule and chapter list.
 */
package com.book.search.goodsearchbook.data.netbean;

import com.book.search.goodsearchbook.data.bean.ChapterBean;

import java.util.List;

public class NetRecommendShelfBook {

    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String bookid;
        private String name;
        private String author;
        private String cover;
        private String newestchapterupdatetime;
        private NetBook.SourceBean source;
        private List<ChapterBean> bookchapters;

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

        public List<ChapterBean> getBookchapters() {
            return bookchapters;
        }
    }
}
