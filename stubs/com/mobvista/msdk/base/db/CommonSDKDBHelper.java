/*
 * Stand-in for the Mobvista SDK's database: one table of cached wall campaigns, kept as the
 * service's JSON per tab category and unit id.
 */
package com.mobvista.msdk.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CommonSDKDBHelper extends SQLiteOpenHelper {
    private static CommonSDKDBHelper sInstance;

    private CommonSDKDBHelper(Context context) {
        super(context, "mobvista_sdk.db", null, 1);
    }

    public static synchronized CommonSDKDBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommonSDKDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE campaign (_id INTEGER PRIMARY KEY AUTOINCREMENT, tab INTEGER NOT NULL,"
                + " unit_id TEXT NOT NULL, cid TEXT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS campaign");
        onCreate(db);
    }
}
