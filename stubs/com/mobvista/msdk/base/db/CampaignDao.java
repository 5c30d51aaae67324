/*
 * Stand-in for the Mobvista SDK's campaign cache: stores, reads and drops the wall campaigns of
 * a tab category and unit id.
 */
package com.mobvista.msdk.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mobvista.msdk.base.entity.CampaignEx;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CampaignDao {
    private static CampaignDao sInstance;
    private final CommonSDKDBHelper helper;

    private CampaignDao(CommonSDKDBHelper helper) {
        this.helper = helper;
    }

    public static synchronized CampaignDao getInstance(CommonSDKDBHelper helper) {
        if (sInstance == null || sInstance.helper != helper) {
            sInstance = new CampaignDao(helper);
        }
        return sInstance;
    }

    public synchronized void insert(List<CampaignEx> campaigns, int category, String unitId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CampaignEx campaign : campaigns) {
                ContentValues values = new ContentValues();
                values.put("tab", category);
                values.put("unit_id", unitId);
                values.put("cid", campaign.getId());
                values.put("json", campaign.toJson().toString());
                db.insert("campaign", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Up to limit campaigns in the order they were stored. */
    public synchronized List<CampaignEx> queryAll(int limit, int category, String unitId) {
        List<CampaignEx> list = new ArrayList<CampaignEx>();
        Cursor cursor = helper.getReadableDatabase().query("campaign", new String[] {"json"}, "tab = ? AND unit_id = ?",
                new String[] {String.valueOf(category), String.valueOf(unitId)}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                try {
                    list.add(CampaignEx.parse(new JSONObject(cursor.getString(0)), null));
                } catch (Exception e) {
                    // a broken row is skipped
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void deleteTab(int category, String unitId) {
        helper.getWritableDatabase().delete("campaign", "tab = ? AND unit_id = ?",
                new String[] {String.valueOf(category), String.valueOf(unitId)});
    }
}
