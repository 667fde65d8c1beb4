/*
 * Content provider whose only active work happens in onCreate. There it stores the application
 * context in a static field and passes the same context to the OkDownload library's provider. The
 * query, type, insert, delete and update entry points are inert: they return null or 0 and expose
 * no data.
 */
package com.ralrilor.app.common.download;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * {@link ContentProvider} used to obtain the
 * {@link android.content.Context} instance in application layer; it also hands it to OkDownload.
 */
public class DownloadProvider extends ContentProvider {

  /**
   * A static Context would normally trigger a lint warning; the provider's context is process-wide
   * rather than tied to an activity.
   */
  @SuppressLint("StaticFieldLeak")
  public static Context appContext;


  @Override public boolean onCreate() {
    appContext = getContext();
    // The download library reads this static field, so it has no context until this provider has
    // been created.
    com.liulishuo.okdownload.OkDownloadProvider.context = appContext;
    // Returning true reports that the provider loaded successfully.
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
    // Returns null for every URI, so there is no data to query.
    return null;
  }

  @Override public String getType(Uri uri) {
    return null;
  }

  @Override public Uri insert(Uri uri, ContentValues contentValues) {
    return null;
  }

  @Override public int delete(Uri uri, String s, String[] strings) {
    // Reports zero affected rows for any delete or update request.
    return 0;
  }

  @Override public int update(Uri uri, ContentValues contentValues, String s,
      String[] strings) {
    return 0;
  }
}
