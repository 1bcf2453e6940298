/*
 * Stores a history of name strings in the record table. Adding an existing name moves it to the
 * top by deleting and reinserting it. Listing returns names newest first, and the fuzzy query
 * returns names containing a fragment, sorted by name. Each public method opens the database
 * itself and closes it before returning. The recordDb field is shared: addRecord opens it before
 * calling isHasRecord, which reuses an open handle and closes only a handle it opened.
 */
package com.zalrivo.orangebaby.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordsDao {

    private DbOpenHelper recordHelper;
    private final String table = "record";
    private SQLiteDatabase recordDb;

    public RecordsDao(Context context){
        recordHelper = new DbOpenHelper(context);
    }

    public void addRecord(String record){

        recordDb = recordHelper.getWritableDatabase();
        // The delete and reinsert give the name a new, higher _id: with a (_id 1) and b (_id 2),
        // addRecord("a") leaves a with _id 3, so getRecordsList returns a, b.
        if (isHasRecord(record)){
            recordDb.execSQL("delete from record where name = ?", new Object[]{record});
        }

        ContentValues values = new ContentValues();
        values.put("name",record);
        recordDb.insert(table,null,values);

        if(recordDb.isOpen()){
            recordDb.close();
        }
    }

    public void deleteRecord(String record){
        recordDb = recordHelper.getWritableDatabase();
        recordDb.execSQL("delete from record where name = ?", new Object[]{record});
        if(recordDb.isOpen()){
            recordDb.close();
        }

    }

    public List<String> getRecordsList(){
        recordDb = recordHelper.getReadableDatabase();
        List<String> recordsList = new ArrayList<>();
        Cursor mCursor = recordDb.rawQuery("select * from record order by _id desc",null);
        while (mCursor.moveToNext()) {
            String str = mCursor.getString(mCursor.getColumnIndexOrThrow("name"));
            recordsList.add(str);
        }
        mCursor.close();

        if(recordDb.isOpen()){
            recordDb.close();
        }
        return recordsList;

    }


    public List<String> querySimlarRecord(String record){
        recordDb = recordHelper.getReadableDatabase();
        List<String> similarList = new ArrayList<>();
        String sql ="select * from " + table + " where name like ? order by name";
        // The fragment is a bound argument wrapped in %, so "ab" matches "cab" and "abc"; a % or _
        // typed in the fragment still acts as a LIKE wildcard.
        Cursor cursor = recordDb.rawQuery(sql, new String[]{"%" + record + "%"});
        while (cursor.moveToNext()) {
            String strName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            similarList.add(strName);
        }
        cursor.close();

        if(recordDb.isOpen()){
            recordDb.close();
        }
        return similarList;

    }

    public void clearRecords(){
        recordDb = recordHelper.getWritableDatabase();
        recordDb.execSQL("delete from "+table);
        if(recordDb.isOpen()){
            recordDb.close();
        }

    }

    public boolean isHasRecord(String record){

        boolean isHasRecord = false;
        boolean openedHere = false;
        // 单独调用时（其他方法已关闭数据库）重新打开
        if (recordDb == null || !recordDb.isOpen()) {
            recordDb = recordHelper.getReadableDatabase();
            openedHere = true;
        }
        Cursor mCursor = recordDb.query(table,
                null,
                null,
                null ,
                null,
                null,
                null);
        while (mCursor.moveToNext()) {
            String str = mCursor.getString(mCursor.getColumnIndexOrThrow("name"));
            // Every row is read and compared in Java, so matching is exact and case-sensitive, and
            // a null record throws here.
            if (record.equals(str)){
                isHasRecord = true;
                break;
            }
        }
        mCursor.close();
        // Closing only a handle opened here lets addRecord keep its open database for the insert
        // that follows.
        if (openedHere) {
            recordDb.close();
        }
        return isHasRecord;
    }
}
