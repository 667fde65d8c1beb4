/*
 * Keeps the feed categories in one table and ties each category to its own news table.
 * insertOrUpDataCategories upserts an incoming list keyed by the normalised code, and
 * deleteOtherExceptList removes stored categories absent from a new list, dropping each one's news
 * table through NewsDbHelper. Reads turn rows into BaseResponse category beans by column position,
 * so the order in getProperList must stay as it is. Every public step holds the lock shared with
 * the other helpers.
 */
package com.ralrilor.app.feed.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrilor.app.feed.sdk.bean.BaseResponse;
import com.ralrilor.app.feed.sdk.database.dao.Property;
import com.ralrilor.app.feed.sdk.utils.TextDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryDBHelper extends BaseDbHelper {


    private static CategoryDBHelper sInstance;

    private CategoryDBHelper() {

    }

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static CategoryDBHelper getInstance() {
        if (sInstance == null) {
            synchronized (CategoryDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new CategoryDBHelper();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected final void onCreate(SQLiteDatabase db) {
        if (db != null) {
            String sql = Property.createSQL(getProperList(), getTableName());
            db.execSQL(sql);
        }

        if (db != null) {
            db.close();
        }
    }

    @Override
    protected final String getTableName() {
        return "table_category";
    }

    @Override
    protected final List<Property> getProperList() {
        // This order sets the column positions that createByCursor reads: name 1, code 2, type 3,
        // url 4.
        List<Property> properties = new ArrayList<>();

        Property pId = new Property("id", "INTEGER");
        pId.mAutoIncrement = true;
        pId.mPrimaryKey = true;

        Property pName = new Property("name", "TEXT");
        Property pcode = new Property("code", "TEXT");
        Property ptype = new Property("type", "INTEGER");
        Property purl = new Property("url", "TEXT");
        Property pupdata_time = new Property("updata_time", "TEXT");

        properties.add(pId);
        properties.add(pName);
        properties.add(pcode);
        properties.add(ptype);
        properties.add(purl);
        properties.add(pupdata_time);

        return properties;
    }

    @Override
    protected final void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The upgrader is not used here: on any version rise the table is dropped, and init then
        // recreates it empty through onCreate.
        if (newVersion > oldVersion) {
            // Reopens when the handle passed in is already closed.
            SQLiteDatabase database1 = !database.isOpen() ? DbOpenHelper.instance.getWritableDatabase() : database;
            database1.execSQL("drop table IF EXISTS " + getTableName() + ";");
        }
    }

    public final void insertOrUpDataCategories(List<BaseResponse.DataBean.ListBean> categorieUrls) {
        // One timestamp for the whole batch, stored as text in updata_time.
        final long curTime = System.currentTimeMillis();
        synchronized (LOCK_OBJECT) {
            // A null or empty list does nothing and opens no database.
            if (categorieUrls != null && categorieUrls.size() > 0) {
                SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
                for (BaseResponse.DataBean.ListBean bean : categorieUrls) {

                    ContentValues value = new ContentValues();
                    value.put("name", bean.typeName);
                    // The code is normalised the same way NewsDbHelper names its tables, so stored
                    // codes match news table suffixes.
                    String ncode = TextDataUtils.formatNewsTableName(bean.typeCode);
                    value.put("code", ncode);
                    value.put("type", bean.type);
                    value.put("url", bean.url);
                    value.put("updata_time", String.valueOf(curTime));

                    // findByCode takes the same lock again, which Java allows for the thread
                    // already holding it. Example: a list of two beans where one code is already
                    // stored gives one update and one insert.
                    BaseResponse.DataBean.ListBean finded = findByCode(ncode);
                    if (finded != null) {
                        database.update(getTableName(), value, "code = ?", new String[]{ncode});
                    } else {

                        database.insert(getTableName(), null, value);
                    }
                }
                database.close();
            }
        }
    }

    /**
     * Example: stored codes a, b and c with an incoming list holding a and c leave only b in olds,
     * so b's row and its news table are removed.
     */
    public final void deleteOtherExceptList(List<BaseResponse.DataBean.ListBean> list) {
        synchronized (LOCK_OBJECT) {
            List<BaseResponse.DataBean.ListBean> olds = findAll();

            Iterator<BaseResponse.DataBean.ListBean> it = olds.iterator();
            while (it.hasNext()) {
                BaseResponse.DataBean.ListBean oldBean = it.next();
                for (BaseResponse.DataBean.ListBean nBean : list) {
                    // Incoming codes are normalised before comparing, because stored codes were
                    // normalised on insert.
                    if (TextDataUtils.formatNewsTableName(nBean.typeCode).equals(oldBean.typeCode)) {
                        it.remove();
                        break;
                    }
                }
            }

            if (olds.size() > 0) {
                SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
                for (int i = 0; i < olds.size(); i++) {

                     // NewsDbHelper.init closes the handle through its onCreate, so each pass
                     // checks and reopens it.
                     database = database.isOpen() ? database
                            : DbOpenHelper.instance.getWritableDatabase();

                    database.delete(getTableName(), "code = ?", new String[]{olds.get(i).typeCode});
                    // init first makes sure the news table exists, so the DROP TABLE in
                    // deleteTable has a table to drop; clear then evicts the cached helper.
                    NewsDbHelper.getInstance(olds.get(i).typeCode).init();
                    NewsDbHelper.getInstance(olds.get(i).typeCode).deleteTable();
                    NewsDbHelper.getInstance(olds.get(i).typeCode).clear();
                }
                database.close();
            }
        }
    }

    /**
     * Returns the first row with this code, or null when none exists; the cursor is closed by
     * createByCursor.
     */
    private static BaseResponse.DataBean.ListBean findByCode(String code) {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
            Cursor cursor = database.query("table_category", null, "code = ?", new String[]{
                    code}, null, null, null);
            List<BaseResponse.DataBean.ListBean> list = createByCursor(cursor);
            return list.size() > 0 ? list.get(0) : null;
        }
    }

    private static List<BaseResponse.DataBean.ListBean> findAll() {
        synchronized (LOCK_OBJECT) {
            SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
            Cursor cursor = database.query("table_category", null, null, null, null, null, null);
            return createByCursor(cursor);
        }
    }

    /**
     * Reads columns by position and closes the cursor; updata_time is not copied into the bean.
     */
    private static List<BaseResponse.DataBean.ListBean> createByCursor(Cursor cursor) {
        synchronized (LOCK_OBJECT) {
            List<BaseResponse.DataBean.ListBean> arrayList = new ArrayList<>();

            while (cursor.moveToNext()) {
                BaseResponse.DataBean.ListBean bean = new BaseResponse.DataBean.ListBean();
                bean.typeName = cursor.getString(1);
                bean.typeCode = cursor.getString(2);
                bean.type = cursor.getInt(3);
                bean.url = cursor.getString(4);

                arrayList.add(bean);
            }
            cursor.close();

            return arrayList;
        }
    }

}
