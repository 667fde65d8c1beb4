/*
 * Entity holding a single url for the user's ad-block whitelist.
 */
package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

@Entity
public class UserAdblockWhiteList {
    public long id;

    public String url;
}
