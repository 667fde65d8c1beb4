/*
 * Entity holding a remote hot-word string and its remote timestamp.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class HotWord {
    public long id;

    public long remoteLastTime;

    public String remoteHotWords;
}
