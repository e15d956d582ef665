/*
 * Stores a balance as text in a local SQLite table of ID and TAKA rows. insertBalance adds a row,
 * showBalance returns a cursor over the TAKA of the row with id 1, and updateBalance rewrites the
 * rows whose ID matches; an upgrade drops and recreates the table and loses every stored row.
 */
package com.calrenor.bekar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Balance extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "b_balance.db";
    public static final String TABLE_NAME = "balance";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "TAKA";

    public DB_Balance(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // ID has no key or unique constraint, so calling insertBalance twice with the same id adds
        // a second row instead of failing.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "( ID VARCHAR(5), TAKA TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public boolean insertBalance(int id, String taka){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2, taka);

        // db.insert returns -1 when the row could not be written, which maps to false; any other
        // row id maps to true.
        long result = db.insert(TABLE_NAME,null, contentValues);
        if(result == -1){
            return false;
        }else{
            return true;
        }
    }
    public Cursor showBalance()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reads the row with id 1, the one Welcome seeds on first launch; the caller owns the
        // returned cursor and has to close it.
        return db.rawQuery("select taka from " + TABLE_NAME + " where id = 1", null);
    }
    public boolean updateBalance (String id, int taka)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2,taka);

        // The where clause matches ID as a string, and the int taka goes into the TEXT column;
        // true comes back without looking at how many rows changed.
        db.update(TABLE_NAME,contentValues,"ID = ?", new String[]{id});
        return true;
    }
}
