package com.ralrilor.app.feed.sdk.database.dao;

import java.util.List;

/**
 * One column of a feed table: its name, SQL type and key flags.
 */
public final class Property {
    public final String mColumn;
    public final String mSqlType;
    public boolean mPrimaryKey;
    public boolean mAutoIncrement;

    public Property(String column, String sqlType) {
        this.mColumn = column;
        this.mSqlType = sqlType;
    }

    /**
     * The CREATE statement for the columns in list order. It keeps an existing table, because the
     * helpers run it on every init.
     */
    public static String createSQL(List<Property> properties, String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < properties.size(); i++) {
            Property property = properties.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(property.mColumn).append(' ').append(property.mSqlType);
            if (property.mPrimaryKey) {
                sql.append(" PRIMARY KEY");
            }
            if (property.mAutoIncrement) {
                sql.append(" AUTOINCREMENT");
            }
        }
        return sql.append(")").toString();
    }
}
