/*
 * Shape of a video feed response: a token plus a list of clips, each with title, cover picture,
 * duration, view count, source, avatar, link and time, all as strings except the time.
 */
package com.ralrilor.app.feed.sdk.bean;

import java.util.List;

public final class RecVideoContentBean {

    public String code;
    /**
     * The suppression annotations only silence lint and compiler warnings and change no runtime
     * behaviour.
     */
    @SuppressWarnings("WeakerAccess")
    public String msg;
    public DataBean data;

    public static final class DataBean {

        public String token;
        public List<ListBean> list;

        public static  final class ListBean {

            @SuppressWarnings("weakerAccess")
            public String  title;
            public String  pic;
            public String  duration;
            @SuppressWarnings("WeakerAccess")
            public String  viewCnt;
            @SuppressWarnings("unused")
            public String  uid;
            @SuppressWarnings("WeakerAccess")
            public String  src;
            @SuppressWarnings("WeakerAccess")
            public String  avatar;
            @SuppressWarnings("WeakerAccess")
            public String  url;
            /**
             * Boxed, so a missing value stays null, and unboxing a null into a long would throw.
             */
            @SuppressWarnings("WeakerAccess")
            public Long time;
        }
    }
}
