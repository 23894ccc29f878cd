/*
 * One book as the server describes it (lists, topics, detail, the user's net shelf), filled by
 * Gson and also carried between screens as its Gson JSON. Field names are the JSON keys. finish 1
 * means finished, auth 1 means the book is licensed; newestchapterupdatetime is unix seconds as
 * text; the source names the site and the transcoding rule used for its chapters.
 */
package com.book.search.goodsearchbook.data.netbean;

public class NetBook {

    private String bookid;
    private String name;
    private String author;
    private String brief;
    private String cover;
    private String tags;//以空格分隔的标签
    private int finish;
    private int readnum;
    private float bookratingstarnum;//评分, 满分10
    private int auth;
    private long words;
    private String newestchaptertitle;
    private String newestchapterupdatetime;
    private CategoryBean category;
    private SourceBean source;

    public String getBookid() {
        return bookid;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getBrief() {
        return brief;
    }

    public String getCover() {
        return cover;
    }

    public String getTags() {
        return tags;
    }

    public int getFinish() {
        return finish;
    }

    public int getReadnum() {
        return readnum;
    }

    public float getBookratingstarnum() {
        return bookratingstarnum;
    }

    public int getAuth() {
        return auth;
    }

    public long getWords() {
        return words;
    }

    public String getNewestchaptertitle() {
        return newestchaptertitle;
    }

    public String getNewestchapterupdatetime() {
        return newestchapterupdatetime;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public SourceBean getSource() {
        return source;
    }

    public static class CategoryBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class SourceBean {
        private String name;
        private String baseurl;
        private String authorizename;
        private int authorize;
        private RuleBean rule;

        public String getName() {
            return name;
        }

        public String getBaseurl() {
            return baseurl;
        }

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
