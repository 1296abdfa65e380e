/*
 * Keeps the SQLite database "DPANDSTATUS" with two tables: languages (id, name, selected flag) and
 * bookmark (a copy of a status item's fields plus an is_fav marker). A language is inserted only
 * when its id is not stored yet, updated by id, and read back in three ways: every row, only the
 * selected rows, or the ids joined by commas. A favourite is stored by copying a Ch_GSStatusList
 * into a row marked is_fav "1", listed back as Ch_GSStatusList objects, and checked or deleted by
 * sms id. Any version change drops both tables and rebuilds them empty.
 */
package com.evleria.dpandstatus.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evleria.dpandstatus.gettersetter.Ch_GSLanguages;
import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;

import java.util.ArrayList;

public class Ch_Database extends SQLiteOpenHelper {

    // ALL STATIC VARIABLES
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "DPANDSTATUS";

    private static final String TABLE_SUB_LANGUAGE = "languages";
    private static final String KEY_MAIN_LANGUAGE_ID = "language_id";
    private static final String KEY_MAIN_LANGUAGE_NAME = "language_name";
    /**
     * These strings are the column names on disk, so changing one leaves existing databases
     * without that column until DATABASE_VERSION is raised.
     */
    private static final String KEY_MAIN_LANGUAGE_ISSELECTED = "language_isSeleted";

    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String KEY_BM_SMS = "sms";
    private static final String KEY_BM_SMS_ID = "sms_id";
    private static final String KEY_BM_IMAGE_NAME = "image_name";
    private static final String KEY_BM_YOUTUB_LINK = "youtublink";
    private static final String KEY_BM_SMS_LIKE = "sms_like";
    private static final String KEY_BM_LANGUAGE_ID = "sms_languag_id";
    private static final String KEY_BM_CATEGORY_ID = "sms_category_id";
    private static final String KEY_BM_STATUS = "sms_status";
    private static final String KEY_BM_DATE_TIME = "sms_date_time";
    private static final String KEY_BM_CATEGORY_NAME = "sms_category_name";
    private static final String KEY_BM_LANGUAGE = "sms_language";
    private static final String KEY_BM_CATEGORY_IMAGE = "sms_category_IMAGE";
    private static final String KEY_IS_FAVOURITE = "is_fav";

    public Ch_Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * language_id is INTEGER PRIMARY KEY, so it is the rowid and can hold only one row per id. Ids
     * arrive as strings, and SQLite converts them by column affinity.
     */
    private static final String CREATE_TABLE_LANGUAGE = "CREATE TABLE " + TABLE_SUB_LANGUAGE + "("
            + KEY_MAIN_LANGUAGE_ID + " INTEGER PRIMARY KEY," +
            KEY_MAIN_LANGUAGE_ISSELECTED + " TEXT," +
            KEY_MAIN_LANGUAGE_NAME + " TEXT" + ")";

    /**
     * sms_id is the primary key, so a second insert with the same id fails; SQLiteDatabase.insert
     * then returns -1 and does not throw. All other columns are TEXT.
     */
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "(" +
            KEY_BM_SMS_ID + " INTEGER PRIMARY KEY," +
            KEY_BM_SMS + " TEXT," +
            KEY_BM_IMAGE_NAME + " TEXT," +
            KEY_BM_YOUTUB_LINK + " TEXT," +
            KEY_BM_SMS_LIKE + " TEXT," +
            KEY_BM_LANGUAGE_ID + " TEXT," +
            KEY_BM_CATEGORY_ID + " TEXT," +
            KEY_BM_STATUS + " TEXT," +
            KEY_BM_DATE_TIME + " TEXT," +
            KEY_BM_CATEGORY_NAME + " TEXT," +
            KEY_BM_LANGUAGE + " TEXT," +
            KEY_BM_CATEGORY_IMAGE + " TEXT," +
            KEY_IS_FAVOURITE + " TEXT" + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_LANGUAGE);
        db.execSQL(CREATE_TABLE_BOOKMARK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_LANGUAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        onCreate(db);
    }

    /**
     * Returns true when checkExistlanguage reports the id absent and the insert is made. Returns
     * false when the id is already stored, leaving that row as it was; updateLanguage is the way
     * to change it.
     */
    public boolean insertlanguage(Ch_GSLanguages gsLanguages) {

        if (checkExistlanguage(gsLanguages.getLanguage_id())) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_MAIN_LANGUAGE_ID, gsLanguages.getLanguage_id());
            values.put(KEY_MAIN_LANGUAGE_NAME, gsLanguages.getLanguage_name());
            values.put(KEY_MAIN_LANGUAGE_ISSELECTED, gsLanguages.getLanguage_isSeleted());
            db.insert(TABLE_SUB_LANGUAGE, null, values);
            return true;
        }
        return false;
    }

    /**
     * Removes at most one row, since the id is the primary key. The connection is then closed, and
     * the next getWritableDatabase call reopens it.
     */
    public void deleteLanguage(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SUB_LANGUAGE, KEY_MAIN_LANGUAGE_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Changes the name and selected flag of the row with the matching id. The row count from
     * update is not read, so this returns true even when no row matched.
     */
    public boolean updateLanguage(Ch_GSLanguages gsLanguages) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MAIN_LANGUAGE_NAME, gsLanguages.getLanguage_name());
        values.put(KEY_MAIN_LANGUAGE_ISSELECTED, gsLanguages.getLanguage_isSeleted());

        db.update(TABLE_SUB_LANGUAGE, values, KEY_MAIN_LANGUAGE_ID + "= ? ", new String[]{gsLanguages.getLanguage_id()});
        return true;
    }

    // Returns true when no language with this id is stored yet
    public boolean checkExistlanguage(String id) {
        boolean exist = false;

        String selectQuery = "SELECT * FROM " + TABLE_SUB_LANGUAGE + " WHERE " + KEY_MAIN_LANGUAGE_ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        // At least one matching row means the id is taken, so the result is false.
        if (c.moveToFirst()) {
            exist = false;
        } else {
            exist = true;
        }
        c.close();
        return exist;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. An empty table
     * gives an empty list.
     */
    public ArrayList<Ch_GSLanguages> getAllLanguages() {
        ArrayList<Ch_GSLanguages> list = new ArrayList<Ch_GSLanguages>();
        String selectQuery = "SELECT  * FROM " + TABLE_SUB_LANGUAGE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new Ch_GSLanguages(cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_ID)), cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_NAME)), cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_ISSELECTED))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public ArrayList<Ch_GSLanguages> getSelectedLanguages() {
        ArrayList<Ch_GSLanguages> list = new ArrayList<Ch_GSLanguages>();
        // The selected flag column is TEXT, so SQLite applies text affinity to the literal 1 and
        // matches rows that store "1".
        String selectQuery = "SELECT  * FROM " + TABLE_SUB_LANGUAGE + " where "+KEY_MAIN_LANGUAGE_ISSELECTED+"=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(new Ch_GSLanguages(cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_ID)), cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_NAME)), cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_ISSELECTED))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Each id is appended with a trailing comma, and the last comma is then removed. For example,
     * rows 1, 3 and 7 give "1,3,7,", which becomes "1,3,7". With no rows the result is an empty
     * string.
     */
    public String getLanguageIDS() {
        String ids = "";
        String selectQuery = "SELECT  * FROM " + TABLE_SUB_LANGUAGE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ids = ids + cursor.getString(cursor.getColumnIndex(KEY_MAIN_LANGUAGE_ID)) + ",";
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (ids.endsWith(",")) {
            return ids.substring(0, ids.length() - 1);
        } else {
            return ids;
        }
    }

    /**
     * Every field of the status is copied, and is_fav is set to "1". If the same sms id is added
     * again, the insert fails on the primary key and the first row stays. The connection is closed
     * afterwards.
     */
    public void addFavouriteStatus(Ch_GSStatusList gsStatuss) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_BM_SMS_ID, gsStatuss.getSms_id());
        values.put(KEY_BM_SMS, gsStatuss.getSms());
        values.put(KEY_BM_IMAGE_NAME, gsStatuss.getImage_name());
        values.put(KEY_BM_YOUTUB_LINK, gsStatuss.getYoutub_link());
        values.put(KEY_BM_SMS_LIKE, gsStatuss.getSms_like());
        values.put(KEY_BM_LANGUAGE_ID, gsStatuss.getSms_language_id());
        values.put(KEY_BM_CATEGORY_ID, gsStatuss.getSms_category_id());
        values.put(KEY_BM_STATUS, gsStatuss.getSms_status());
        values.put(KEY_BM_DATE_TIME, gsStatuss.getSms_date_time());
        values.put(KEY_BM_CATEGORY_NAME, gsStatuss.getCategory_name());
        values.put(KEY_BM_LANGUAGE, gsStatuss.getLanguage_name());
        values.put(KEY_BM_CATEGORY_IMAGE, gsStatuss.getCategory_image());
        values.put(KEY_IS_FAVOURITE, "1");
        db.insert(TABLE_BOOKMARK, null, values);
        db.close(); // Closing database connection
    }

    /**
     * is_fav is neither filtered on nor read back, so every bookmark row appears in the list.
     */
    public ArrayList<Ch_GSStatusList> getAllFavouriteStatus() {
        ArrayList<Ch_GSStatusList> allStatussList = new ArrayList<Ch_GSStatusList>();
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Ch_GSStatusList table = new Ch_GSStatusList();
                table.setSms_id(cursor.getString(cursor.getColumnIndex(KEY_BM_SMS_ID)));
                table.setSms(cursor.getString(cursor.getColumnIndex(KEY_BM_SMS)));
                table.setImage_name(cursor.getString(cursor.getColumnIndex(KEY_BM_IMAGE_NAME)));
                table.setYoutub_link(cursor.getString(cursor.getColumnIndex(KEY_BM_YOUTUB_LINK)));
                table.setSms_like(cursor.getString(cursor.getColumnIndex(KEY_BM_SMS_LIKE)));
                table.setSms_language_id(cursor.getString(cursor.getColumnIndex(KEY_BM_LANGUAGE_ID)));
                table.setSms_category_id(cursor.getString(cursor.getColumnIndex(KEY_BM_CATEGORY_ID)));
                table.setSms_status(cursor.getString(cursor.getColumnIndex(KEY_BM_STATUS)));
                table.setSms_date_time(cursor.getString(cursor.getColumnIndex(KEY_BM_DATE_TIME)));
                table.setCategory_name(cursor.getString(cursor.getColumnIndex(KEY_BM_CATEGORY_NAME)));
                table.setLanguage_name(cursor.getString(cursor.getColumnIndex(KEY_BM_LANGUAGE)));
                table.setCategory_image(cursor.getString(cursor.getColumnIndex(KEY_BM_CATEGORY_IMAGE)));
                allStatussList.add(table);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allStatussList;
    }

    /**
     * True when at least one row has this id and is_fav equal to 1; as with the language flag, the
     * TEXT column matches the stored "1". The result is a boxed Boolean that always starts as
     * false, so it is never null.
     */
    public Boolean checkFavourite(String smsid) {
        Boolean isFavourite = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_BM_SMS_ID + "=? and " + KEY_IS_FAVOURITE + "=1";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(smsid)});
        int cnt = cursor.getCount();
        if (cnt > 0) {
            isFavourite = true;
        }
        cursor.close();
        return isFavourite;
    }

    /**
     * Deletes the bookmark row for this id, and does nothing if there is none. Unlike
     * deleteLanguage, it leaves the connection open.
     */
    public void deleteFavouriteStatus(String s_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOKMARK, KEY_BM_SMS_ID + " = ?",
                new String[]{String.valueOf(s_id)});
    }
}
