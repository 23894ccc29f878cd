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
        private SourceBean source;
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

        public SourceBean getSource() {
            return source;
        }

        public List<ChapterBean> getBookchapters() {
            return bookchapters;
        }

        public static class SourceBean {
            private String authorizename;
            private int authorize;
            private RuleBean rule;

            public String getAuthorizename() {
                return authorizename;
            }

            public int getAuthorize() {
                return authorize;
            }

            public RuleBean getRule() {
                return rule;
            }

            public static class RuleBean {
                private int id;
                private String name;
                private String chapter_content_rule;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getChapter_content_rule() {
                    return chapter_content_rule;
                }
            }
        }
    }
}
