/*
 * Opens the shared SQLite database under the file name in NAME and only records version changes,
 * leaving table creation and migration to each helper's init.
 */
package com.ralrilor.app.feed.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrilor.app.feed.sdk.database.upgrade.BaseUpgrader;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Must be set before the constructor runs, because it is passed to the super constructor.
     */
    public static String        NAME;
    public static DbOpenHelper  instance;
    private static final int    VERSION = 3;
    /**
     * Index 0 holds the new version and index 1 the old one; both stay 0 when no upgrade ran, so
     * init skips migration.
     */
    int[]         versions = new int[2];
    BaseUpgrader mUpgrader;

    public DbOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // table changes are done in BaseDbHelper.onUpdate
        versions[0] = newVersion; versions[1] = oldVersion;
    }

}
