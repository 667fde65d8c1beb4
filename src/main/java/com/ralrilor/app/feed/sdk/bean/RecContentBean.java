/*
 * Shape of a news feed response: a token plus a main item list and a separate pinned list, where
 * each item carries title, source, time, picture URLs, read flag and topping flag.
 */
package com.ralrilor.app.feed.sdk.bean;

import java.util.List;

public final class RecContentBean {

    public String code;
    public String msg;
    public DataBean data;

    public static final class DataBean {

        public String token;
        public List<ListBean> list;
        public List<ListBean> topList;

        public static final class ListBean {
            /**
             * Filled from the local row id when NewsDbHelper reads rows; the insert path does not
             * write it.
             */
            public int          id;
            public String       uid;
            public String       title;
            public int          type;
            public long time;
            public String       src;
            /**
             * Stored as one JSON array string in the pics column and rebuilt into a list on read.
             */
            public List<String> pics;
            public String       url;
            public boolean      isRead;
            public boolean      topping;
        }
    }
}
