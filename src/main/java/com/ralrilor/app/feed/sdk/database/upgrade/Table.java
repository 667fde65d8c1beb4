package com.ralrilor.app.feed.sdk.database.upgrade;

/**
 * A table to upgrade: its name and the statement that creates it.
 */
public final class Table {
    public final String mTableName;
    public final String mCreateSql;

    public Table(String tableName, String createSql) {
        this.mTableName = tableName;
        this.mCreateSql = createSql;
    }
}
