/*
 * The user's reading record, filled by Gson: status 200 and a result with days read, books being
 * read and finished, total read time, and per book its read count, read time and bookinfo (null
 * for free books outside the catalogue).
 */
package com.book.search.goodsearchbook.netbean;

import java.util.List;

public class ReadExperienceBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int readdays;
        private int reading;
        private int readover;
        private long readtime;
        private List<BooksBean> books;

        public int getReaddays() {
            return readdays;
        }

        public int getReading() {
            return reading;
        }

        public int getReadover() {
            return readover;
        }

        public long getReadtime() {
            return readtime;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public static class BooksBean {
            private int readnum;
            private long readtime;
            private BookinfoBean bookinfo;

            public int getReadnum() {
                return readnum;
            }

            public long getReadtime() {
                return readtime;
            }

            public BookinfoBean getBookinfo() {
                return bookinfo;
            }

            public static class BookinfoBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
