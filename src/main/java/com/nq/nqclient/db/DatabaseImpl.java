/*
 * Keeps a local SQLite store with two tables: one sort value per function, and one count per
 * customer per day. One helper serves each application context and opens the writable database
 * lazily through db(), so a query or write after close() reopens it. Writes replace any row with
 * the same key, and old daily counts are removed by date.
 */
package com.nq.nqclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nq.nqclient.model.GetRedRainTimes;
import com.nq.nqclient.model.OrderByInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：功能使用顺序、每日抽奖次数
 */
public class DatabaseImpl extends SQLiteOpenHelper {
    /**
     * Shared helper; it is replaced when a call passes a different application context.
     */
    private static DatabaseImpl instance;
    private final Context app;
    private SQLiteDatabase db;

    private DatabaseImpl(Context context) {
        super(context.getApplicationContext(), "nqclient.db", null, 1);
        app = context.getApplicationContext();
    }

    public static synchronized DatabaseImpl getInstance(Context context) {
        // The check compares application contexts, so calls from any Activity of the same app
        // reuse one helper.
        if (instance == null || instance.app != context.getApplicationContext()) instance = new DatabaseImpl(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // function is the key, so each function holds one order_by value and a second write for it
        // replaces the first.
        db.execSQL("CREATE TABLE order_by_info (function INTEGER PRIMARY KEY, order_by INTEGER)");
        // The composite key keeps one count per customer and day.
        db.execSQL("CREATE TABLE red_rain_times (cust_id TEXT, date INTEGER, times INTEGER, PRIMARY KEY (cust_id, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void close() {
        if (db != null && db.isOpen()) db.close();
        db = null;
    }

    /**
     * Every query and write goes through here, so a call after close() opens the database again
     * instead of using a closed handle.
     */
    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) open();
        return db;
    }

    public List<OrderByInfo> queryOrderByInfos() {
        List<OrderByInfo> list = new ArrayList<>();
        // Rows are sorted ascending by order_by; an empty table gives an empty list.
        try (Cursor c = db().query("order_by_info", new String[]{"function", "order_by"}, null, null, null, null, "order_by")) {
            while (c.moveToNext()) {
                OrderByInfo info = new OrderByInfo();
                info.setFunction(c.getInt(0));
                info.setOrderBy(c.getInt(1));
                list.add(info);
            }
        }
        return list;
    }

    public void insertOrUpdateOrderByInfo(OrderByInfo info) {
        ContentValues v = new ContentValues();
        v.put("function", info.getFunction());
        v.put("order_by", info.getOrderBy());
        db().insertWithOnConflict("order_by_info", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertOrUpdateOrderByInfo(GetRedRainTimes times) {
        ContentValues v = new ContentValues();
        v.put("cust_id", times.getCust_id());
        v.put("date", times.getDate());
        v.put("times", times.getTimes());
        // A later write for the same customer and date replaces the stored count rather than
        // adding to it.
        db().insertWithOnConflict("red_rain_times", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored count of that user and day, or the key itself when there is none. */
    public GetRedRainTimes queryRedRainTimes(GetRedRainTimes key) {
        try (Cursor c = db().query("red_rain_times", new String[]{"times"}, "cust_id = ? AND date = ?",
                new String[]{key.getCust_id(), String.valueOf(key.getDate())}, null, null, null)) {
            // Fills key in place; with no matching row, times keeps whatever the caller set.
            if (c.moveToFirst()) key.setTimes(c.getInt(0));
        }
        return key;
    }

    public void deleteOverTimeRedRainTimes(String date) {
        // Removes every count dated before the given day and keeps that day and later ones.
        db().delete("red_rain_times", "date < ?", new String[]{date});
    }
}
