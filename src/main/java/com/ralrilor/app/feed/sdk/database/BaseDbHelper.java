/*
 * Base for helpers that each own one table in the shared database opened through
 * DbOpenHelper.instance. init runs under a lock shared by every helper: it opens the database,
 * which may trigger an upgrade that records the old and new versions, lets the subclass migrate
 * its table when they differ, then has the subclass create its table. Subclasses supply the table
 * name, the column list and onCreate, while the default onUpdate hands that table to an upgrader.
 */
package com.ralrilor.app.feed.sdk.database;

import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.app.feed.sdk.database.dao.Property;
import com.ralrilor.app.feed.sdk.database.upgrade.BaseUpgrader;
import com.ralrilor.app.feed.sdk.database.upgrade.DefaultUpgrader;
import com.ralrilor.app.feed.sdk.database.upgrade.Table;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDbHelper {

    /**
     * One static lock for all subclasses, so work on different tables is serialised as well.
     */
    protected static final Object LOCK_OBJECT = new Object();
    protected boolean isInited;

    protected BaseDbHelper() {

    }

    public final void init() {
        synchronized (LOCK_OBJECT) {
            // Only the array reference is taken here; getWritableDatabase on the next line may
            // fill it through onUpgrade before the comparison reads it.
            int[] versions = DbOpenHelper.instance.versions;
            SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
            if (versions[0] != versions[1]) {
                onUpdate(database, versions[1], versions[0]);
            }


            // If the upgrade step left the handle closed, a fresh one is fetched so onCreate gets
            // an open database.
            if (!database.isOpen()) {
                database = DbOpenHelper.instance.getWritableDatabase();
            }
            onCreate(database);
            isInited = true;
        }
    }


    protected void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion) {
        BaseUpgrader upgrader = DbOpenHelper.instance.mUpgrader;
        if (upgrader == null) {
            upgrader = new DefaultUpgrader();
        }
        upgrader.setDatabase(database);

        ArrayList<Table> tables = new ArrayList<>();
        // The upgrader gets a single table whose SQL comes from the same column list onCreate
        // uses.
        tables.add(new Table(getTableName(), Property.createSQL(getProperList(), getTableName())));
        try {
            // Upgrade failures are printed and swallowed, so init still goes on to onCreate.
            upgrader.upgrade(oldVersion, newVersion, tables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void onCreate(SQLiteDatabase db);


    protected abstract String getTableName();

    protected abstract List<Property> getProperList();

}
