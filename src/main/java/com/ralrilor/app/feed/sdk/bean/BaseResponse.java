/*
 * Shape of the category list response: a code and message, then a list of categories, each with a
 * name, a code, an integer type and a URL, which CategoryDBHelper stores.
 */
package com.ralrilor.app.feed.sdk.bean;

import java.util.List;

public final class BaseResponse {

    public String code;
    public String msg;
    public DataBean data;

    public static  final class DataBean {

        public List<ListBean> list;

        public static final class ListBean {
            public String typeName;
            /**
             * Normalised by TextDataUtils.formatNewsTableName before storage, so it also names the
             * category's news table.
             */
            public String typeCode;
            public int type;
            public String url;
        }
    }
}
