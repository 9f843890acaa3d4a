/*
 * Keeps the set of favourite photo paths in a one-table SQLite database. initDatabase must run
 * before any other method, since each one goes through the helper it creates; the helper opens the
 * database only on first use. The path column is the primary key, so a path is stored at most
 * once, and the list is read back ordered by rowid.
 */
package com.leo.zenitsu.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Favourites kept in SQLite, one row per photo path, in the order they were liked.
 */
public class DBFactory {
    private static final String TABLE = "favourite";
    private static DBFactory instance = null;
    private SQLiteOpenHelper mHelper;

    public static DBFactory getInstance() {
        if (instance == null) {
            instance = new DBFactory();
        }
        return instance;
    }

    /**
     * Only builds the helper; the file and table are made on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public void initDatabase(Context context) {
        mHelper = new SQLiteOpenHelper(context, "wallpaper.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (photo TEXT PRIMARY KEY NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 1 is the only schema so far: there is nothing to migrate.
            }
        };
    }

    public boolean isFavourite(String photo) {
        // No photo (an empty pager) is never a favourite.
        return photo != null && DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), TABLE,
                "photo = ?", new String[]{photo}) > 0;
    }

    public void insertFavourite(String photo) {
        ContentValues values = new ContentValues();
        values.put("photo", photo);
        // CONFLICT_IGNORE turns liking an already-liked photo into a no-op that keeps its original
        // row and place in the list.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavourite(String photo) {
        // Deleting a path that is not stored changes nothing.
        mHelper.getWritableDatabase().delete(TABLE, "photo = ?", new String[]{photo});
    }

    public ArrayList<String> getFavouriteList() {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"photo"},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }
}
