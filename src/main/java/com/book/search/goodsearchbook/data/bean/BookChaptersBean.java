/*
 * Answer of the chapter-list call (ApiService.getChapters), filled by Gson: a status, where 200
 * means success, and a result holding the book, its source with the transcoding rule, and the
 * chapter list. Field names are the JSON keys.
 */
package com.book.search.goodsearchbook.data.bean;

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
        private SourceBean source;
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

        public SourceBean getSource() {
            return source;
        }

        public List<ChapterBean> getChapters() {
            return chapters;
        }

        public static class SourceBean {
            private String authorizename;
            private int authorize;//授权状态, 0 未授权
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
                /**
                 * ChapterListActivity reads the authorisation from the rule, BookEntryConverter
                 * from the source; both keys are read.
                 */
                private int authorize;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getChapter_content_rule() {
                    return chapter_content_rule;
                }

                public int getAuthorize() {
                    return authorize;
                }
            }
        }
    }
}
