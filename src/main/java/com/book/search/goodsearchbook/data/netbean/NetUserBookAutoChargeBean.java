/*
 * A page of the user's books with their auto-purchase switch, filled by Gson: status 200, the
 * page numbers, and for each book its id, autocharge (1 on) and bookinfo.
 */
package com.book.search.goodsearchbook.data.netbean;

import java.util.List;

public class NetUserBookAutoChargeBean {

    private int status;
    private int currentpage;
    private int totalpages;
    private List<NetAutoChargeBean> result;

    public int getStatus() {
        return status;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public List<NetAutoChargeBean> getResult() {
        return result;
    }

    public static class NetAutoChargeBean {
        private String bookid;
        private int autocharge;
        private BookinfoBean bookinfo;

        public String getBookid() {
            return bookid;
        }

        public int getAutocharge() {
            return autocharge;
        }

        public BookinfoBean getBookinfo() {
            return bookinfo;
        }

        public static class BookinfoBean {
            private String name;
            private String author;

            public String getName() {
                return name;
            }

            public String getAuthor() {
                return author;
            }
        }
    }
}
