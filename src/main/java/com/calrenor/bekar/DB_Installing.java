/*
 * Records in a local SQLite table that the app has already been installed, with NAME as the key.
 * insertData reports whether the row went in, so a second insert with the same name is refused by
 * the primary key and returns false; an upgrade drops and recreates the table.
 */
package com.calrenor.bekar;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Installing extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "b_installing.db";
    private static final String TABLE_NAME = "installing";
    private static final String COLUMN_NAME = "ID";
    private static final String COLUMN_NAME2 = "NAME";
    public DB_Installing(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only NAME is unique, so a repeated name is rejected while a repeated ID is allowed.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "( ID INTEGER(5), NAME TEXT PRIMARY KEY )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertData(int id, String appName){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_NAME, id);
        contentValues.put(COLUMN_NAME2, appName);

        // insert returns -1 when the row is refused, including on a duplicate NAME, and that
        // becomes false.
        long result = db.insert(TABLE_NAME,null, contentValues);
        if(result == -1){
            return false;
        }else{
            return true;
        }
    }
}
