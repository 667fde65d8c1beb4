package com.ralrilor.app.feed.sdk.database.upgrade;

import java.util.ArrayList;

/**
 * Rebuilds each table empty: cached rows are only a cache, so an upgrade drops them.
 */
public final class DefaultUpgrader extends BaseUpgrader {
    @Override
    public void upgrade(int oldVersion, int newVersion, ArrayList<Table> tables) {
        for (Table table : tables) {
            mDatabase.execSQL("DROP TABLE IF EXISTS " + table.mTableName);
            mDatabase.execSQL(table.mCreateSql);
        }
    }
}
