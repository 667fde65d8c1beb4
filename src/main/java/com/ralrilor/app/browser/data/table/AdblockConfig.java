package com.ralrilor.app.browser.data.table;

import io.objectbox.annotation.Entity;

/**
 * The single row of ad-blocking settings shown on the ad-block screen.
 */
@Entity
public class AdblockConfig {
    public long id;

    public boolean adBlockEnableForbid;

    public boolean adBlockPromptEnableForbid;

    public boolean forbidClearAdDialog;

    public int interceptAdNum;
}
