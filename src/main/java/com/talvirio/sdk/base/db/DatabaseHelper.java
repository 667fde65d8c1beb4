package com.talvirio.sdk.base.db;

/**
 * Database access of a context; the SDK stores nothing in a database.
 */
public class DatabaseHelper {
}
