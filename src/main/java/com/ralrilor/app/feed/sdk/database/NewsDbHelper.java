/*
 * Manages one news table per category, each named table_news_ plus a normalised category code,
 * with one cached helper per table. Writers upsert feed items by uid, mark items read, and trim
 * rows by update time, by topping flag or by count, while readers map rows back to RecContentBean
 * items by column position. Every operation holds the lock shared with the other helpers, and most
 * close the database when done, so the next call opens it again. CategoryDBHelper calls init
 * before table work and clear to drop the cached helper.
 */
package com.ralrilor.app.feed.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralrilor.app.feed.sdk.bean.RecContentBean;
import com.ralrilor.app.feed.sdk.database.dao.Property;
import com.ralrilor.app.feed.sdk.utils.JsonUtils;
import com.ralrilor.app.feed.sdk.utils.TextDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsDbHelper extends BaseDbHelper {

	/**
	 * Cache of helpers keyed by normalised table name, created on first use under the shared lock.
	 */
	private static                   Map<String, NewsDbHelper> sInstanceMap;
	        /**
	         * Stays "default" when the normalised name is empty; also written into the category
	         * column of every row.
	         */
	        public                   String                         TABLE_NAME = "default";

	private NewsDbHelper(String tableName) {
		String ntTableName= TextDataUtils.formatNewsTableName(tableName);
		if (!TextUtils.isEmpty(ntTableName)) {
			TABLE_NAME   = ntTableName;
		}
	}

	/**
	 * Inputs that normalise to the same name share one helper; the constructor normalises the name
	 * again.
	 */
	public static NewsDbHelper getInstance(String tableName) {
		String finalTableName = TextDataUtils.formatNewsTableName(tableName);
		synchronized (LOCK_OBJECT) {
			if (sInstanceMap == null) {
				sInstanceMap = new HashMap<>();
			}

			NewsDbHelper instance = sInstanceMap.get(finalTableName);
			if (instance == null) {
				instance = new NewsDbHelper(finalTableName);
				sInstanceMap.put(finalTableName, instance);
			}
			return instance;
		}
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
		return "table_news_" + TABLE_NAME;
	}

	@Override
	protected final List<Property> getProperList() {
		// This order fixes the positions createByCursor reads: id 0, uid 1, title 2, type 3, time
		// 4, src 5, pics 6, url 7, is_read 8, topping 17; adding a column earlier shifts all later
		// reads.
		List<Property> properties = new ArrayList<>();

		Property pId        = new Property("id", "INTEGER");
		pId.mPrimaryKey = true;
		pId.mAutoIncrement = true;
		Property pUid       = new Property("uid", "TEXT");
		Property pTitle     = new Property("title", "TEXT");
		Property pType      = new Property("type", "INTEGER");
		Property pTime      = new Property("time", "TEXT");
		Property pSrc       = new Property("src", "TEXT");
		Property pPics      = new Property("pics", "TEXT");
		Property pUrl       = new Property("url", "TEXT");
		Property pIsReaded  = new Property("is_read", "NUMERIC");
		Property pAcatar  = new Property("avatar", "TEXT");
		Property pPic  = new Property("pic", "TEXT");
		Property pViewCnt  = new Property("viewCnt", "TEXT");
		Property pDuration  = new Property("duration", "TEXT");
		Property pIsVideo  = new Property("is_video", "INTEGER");

		Property pupDataTime  = new Property("up_data_time", "TEXT");
		Property pCategory  = new Property("category", "TEXT");
		Property pAction   = new Property("action", "INTEGER");
		Property pTopping   = new Property("topping", "INTEGER");

		properties.add(pId);
		properties.add(pUid);
		properties.add(pTitle);
		properties.add(pType);
		properties.add(pTime);
		properties.add(pSrc);
		properties.add(pPics);
		properties.add(pUrl);
		properties.add(pIsReaded);
		properties.add(pAcatar);
		properties.add(pPic);
		properties.add(pViewCnt);
		properties.add(pDuration);
		properties.add(pIsVideo);
		properties.add(pupDataTime);
		properties.add(pCategory);
		properties.add(pAction);
		properties.add(pTopping);

		return properties;
	}

	@Override
	protected final void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion) {

		// As with the category table, a version rise drops the table and init recreates it empty.
		if (newVersion > oldVersion) {
			SQLiteDatabase database1 = !database.isOpen() ? DbOpenHelper.instance.getWritableDatabase() : database;
			database1.execSQL("drop table IF EXISTS " + getTableName() + ";");

		}
	}

	public final void upDataNewsReaded(RecContentBean.DataBean.ListBean nUpBean) {

		// A row without a uid cannot be matched, so the call is ignored.
		if (nUpBean.uid == null) return;

			synchronized (LOCK_OBJECT) {
				SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();

				Cursor cursor = database.query(getTableName(), null, "uid = ?", new String[]{
						nUpBean.uid}, null, null, null);
				List<RecContentBean.DataBean.ListBean> list = createByCursor(cursor, true);
				// Only an existing row is updated; an unknown uid writes nothing.
				if (list.size() > 0) {
					RecContentBean.DataBean.ListBean bean = list.get(0);

					ContentValues value = new ContentValues();
					// Android binds a boolean as 1 or 0, which createByCursor reads back with ==
					// 1.
					value.put("is_read", nUpBean.isRead);

					database.update(getTableName(), value, "uid = ?", new String[]{nUpBean.uid});
				}
				cursor.close();
				database.close();
			}
	}

	public final void insertOrUpDataNews(List<RecContentBean.DataBean.ListBean> newsInfoBeans, boolean isTopping) {

		// One timestamp per batch goes into up_data_time, which deleteOlderByUpDataTime compares
		// against.
		final long curTime = System.currentTimeMillis();

		synchronized (LOCK_OBJECT) {

			if (newsInfoBeans != null && newsInfoBeans.size() > 0) {
				SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();

				for (RecContentBean.DataBean.ListBean bean : newsInfoBeans) {

					// An item without uid is never looked up and so is always inserted as a new
					// row.
					RecContentBean.DataBean.ListBean finded = bean.uid == null ? null : findByUid(bean.uid);

					ContentValues value = new ContentValues();
					value.put("uid", bean.uid);
					value.put("title", bean.title);
					value.put("type", bean.type);
					// Stored as text and parsed back with Long.parseLong on read.
					value.put("time", String.valueOf(bean.time));
					value.put("src", bean.src);
					// Two picture URLs become a JSON array string of two elements; a null list is
					// stored as an empty string, which fails to parse on read and yields an empty
					// list.
					value.put("pics", bean.pics != null ? JsonUtils.list2JSonArray(bean.pics).toString() : "");
					value.put("url", bean.url);
					value.put("is_read", bean.isRead);
					// New and updated rows start as non-video with action 0; the topping value
					// comes from the caller's flag.
					value.put("is_video", 0);
					value.put("up_data_time", String.valueOf(curTime));
					value.put("category", TABLE_NAME);
					value.put("action", 0);
					value.put("topping", isTopping ? 1 : 0);

					if (finded != null) {
						database.update(getTableName(), value, "uid = ?", new String[]{bean.uid});
					} else {
						database.insert(getTableName(), null, value);
					}
				}
				database.close();
			}
		}
	}

	public final void deleteOlderByUpDataTime(long time) {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
			// Pinned rows are kept. Both sides are text, so the comparison is by characters; for
			// millisecond timestamps of equal length, such as 13 digits each, this matches numeric
			// order.
			database.delete(getTableName(), "up_data_time < ? and topping = ?", new String[]{String.valueOf(time), "0"});
			database.close();
		}
	}

	public final void deleteOlderByTopping() {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
			// Removes every pinned row regardless of its time.
			database.delete(getTableName(), "topping = ?", new String[]{"1"});
			database.close();
		}
	}

	/**
	 * Removes pinned rows except those whose uid appears in exList. Example: pinned uids x, y and
	 * z with exList holding y leave x and z to delete.
	 */
	public final void deleteOlderByTopping(List<RecContentBean.DataBean.ListBean> exList) {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
			Cursor query = database.query(getTableName(), null, "topping = ?", new String[]{"1"}, null, null, null);
			List<RecContentBean.DataBean.ListBean> list = createByCursor(query, false);
			Iterator<RecContentBean.DataBean.ListBean> it = list.iterator();

			while (it.hasNext()) {
				String oUid = it.next().uid;

				for (RecContentBean.DataBean.ListBean bean : exList) {
					if (bean.uid != null && bean.uid.equals(oUid)) {
						it.remove();
					}
				}
			}

			for (RecContentBean.DataBean.ListBean bean : list) {
				if (bean.uid == null) {
					// A null uid needs IS NULL, since = ? never matches NULL in SQL.
					database.delete(getTableName(), "topping = ? and uid is null", new String[]{"1"});
				} else {
					database.delete(getTableName(), "topping = ? and uid = ?", new String[]{"1", bean.uid});
				}
			}
			query.close();
			database.close();
		}
	}

	/**
	 * Example: with 5 rows at action 1 and deleteCount 2, the last two returned rows, positions 4
	 * and 3, are deleted. With 2 such rows and deleteCount 5, both go, the count drops to 3, and
	 * the first 3 rows at action 0 are deleted only if more than 3 exist.
	 */
	public final void deleteOlderByCount(int deleteCount) {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
			// Rows come in the order the query returns them; there is no ORDER BY.
			Cursor cursor = database.query(getTableName(), null, "action = ?", new String[]{"1"}, null, null, null);
			List<RecContentBean.DataBean.ListBean> list = createByCursor(cursor, false);
			if (list.size() > deleteCount) {
				ArrayList<RecContentBean.DataBean.ListBean> dList = new ArrayList<>();
				for (int i = list.size() - 1; i >= list.size()-deleteCount; i--) {
					dList.add(list.get(i));
				}
				for (RecContentBean.DataBean.ListBean bean : dList) {
					database.delete(getTableName(), "id = ?", new String[]{String.valueOf(bean.id)});
				}
				cursor.close();
				database.close();
			} else {

				if (list.size() > 0) {
					database.delete(getTableName(), "action = ?", new String[]{"1"});
				}

				deleteCount -= list.size();

				Cursor cursor1 = database.query(getTableName(), null, "action = ?", new String[]{"0"}, null, null, null);
				List<RecContentBean.DataBean.ListBean> list1 = createByCursor(cursor1, false);
				if (list1.size() > deleteCount) {
					for (int i = 0; i < deleteCount; i++) {
						database.delete(getTableName(), "id = ?", new String[]{String.valueOf(list1.get(i).id)});
					}
				}
				cursor.close();
				cursor1.close();
				database.close();
			}

		}
	}

	public final void deleteTable() {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getWritableDatabase();
			// There is no IF EXISTS, so the table must exist; the handle is left open.
			database.execSQL("DROP TABLE " + getTableName());
		}
	}

	/**
	 * Returns the first row with this uid, or null when none exists.
	 */
	public final RecContentBean.DataBean.ListBean findByUid(String uid) {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
			Cursor cursor = database.query(getTableName(), null, "uid = ?", new String[]{
					uid}, null, null, null);
			List<RecContentBean.DataBean.ListBean> list = createByCursor(cursor, true);
			return list.size() > 0 ? list.get(0) : null;
		}
	}

	public final List<RecContentBean.DataBean.ListBean> findByAction(int action) {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
			// Pinned rows are excluded, so only normal feed items with this action are returned.
			Cursor cursor = database.query(getTableName(), null, "action = ? and topping = ?", new String[]{
					String.valueOf(action), "0"}, null, null, null);
			return createByCursor(cursor, true);
		}
	}

	public final List<RecContentBean.DataBean.ListBean> findByTopping() {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
			Cursor cursor = database.query(getTableName(), null, "topping = ?", new String[]{
					"1"}, null, null, null);
			return createByCursor(cursor, true);
		}
	}

	public final List<String> findUidListAll() {

		synchronized (LOCK_OBJECT) {
			SQLiteDatabase database = DbOpenHelper.instance.getReadableDatabase();
			Cursor cursor = database.query(getTableName(), null, null, null, null, null, null);
			return createUidListByCursor(cursor);
		}
	}

	private static List<String> createUidListByCursor(Cursor cursor) {

		synchronized (LOCK_OBJECT) {
			List<String> arrayList = new ArrayList<>();

			while (cursor.moveToNext()) {
				// Column 1 is uid; rows with a null uid are skipped.
				if (cursor.getString(1) != null) {
					arrayList.add(cursor.getString(1));
				}
			}
			cursor.close();

			return arrayList;
		}
	}

	/**
	 * With closeCursor false the caller keeps the cursor and must close it itself.
	 */
	private static List<RecContentBean.DataBean.ListBean> createByCursor(Cursor cursor, boolean closeCursor) {

		synchronized (LOCK_OBJECT) {
			List<RecContentBean.DataBean.ListBean> arrayList = new ArrayList<>();

			while (cursor.moveToNext()) {
				RecContentBean.DataBean.ListBean bean = new RecContentBean.DataBean.ListBean();
				bean.id          = cursor.getInt(0);
				bean.uid         = cursor.getString(1);
				bean.title       = cursor.getString(2);
				bean.type        = cursor.getInt(3);
				// Long.parseLong throws NumberFormatException when the stored time text is not a
				// number.
				bean.time        = Long.parseLong(cursor.getString(4));
				bean.src         = cursor.getString(5);
				String imgsStr   = cursor.getString(6);
				ArrayList<String> list = new ArrayList<>();
				try {
					JSONArray jsonArray = new JSONArray(imgsStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(jsonArray.optString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bean.pics = list;
				bean.url         = cursor.getString(7);
				bean.isRead      = cursor.getInt(8) == 1;
				// Column 17 is topping; avatar, pic, viewCnt, duration, is_video, up_data_time,
				// category and action are not read into the bean.
				bean.topping      = cursor.getInt(17) == 1;

				arrayList.add(bean);
			}
			if (closeCursor) cursor.close();

			return arrayList;
		}
	}

	/**
	 * Removes this helper from the cache, so the next getInstance for the same name builds a fresh
	 * one; nothing happens when the cache was never created.
	 */
	public final void clear() {

		synchronized (LOCK_OBJECT) {
			if (sInstanceMap != null) {
				isInited = false;
				sInstanceMap.values().remove(this);
			}
		}
	}

}
