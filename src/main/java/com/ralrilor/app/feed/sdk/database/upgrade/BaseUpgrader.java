package com.ralrilor.app.feed.sdk.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Moves the given tables from one database version to another.
 */
public abstract class BaseUpgrader {
    protected SQLiteDatabase mDatabase;

    public void setDatabase(SQLiteDatabase database) {
        mDatabase = database;
    }

    public abstract void upgrade(int oldVersion, int newVersion, ArrayList<Table> tables) throws Exception;
}
