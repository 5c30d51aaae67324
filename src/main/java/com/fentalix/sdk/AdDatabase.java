package com.fentalix.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the "mobi_ads" database. The static methods use the shared handle, so getInstance
 * must have run before any of them.
 */
public class AdDatabase {
    private static volatile AdDatabase instance;
    private static volatile SQLiteDatabase database;


    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                try {
                    if (instance == null) {
                        database = AdSdkManager.getAppContext().openOrCreateDatabase("mobi_ads", Context.MODE_PRIVATE, null);
                        instance = new AdDatabase();
                    }
                } catch (Exception e) {
                    // Failures reach the caller and instance stays null, so the next call tries to
                    // open the database again.
                    throw e;
                }
            }
        }
        return instance;
    }

    private AdDatabase() {
        // A stored version below VERSION drops both tables so they are rebuilt with the current
        // schema. All cached rows are lost.
        if (database.getVersion() < VERSION) {
            SdkLogger.logDebug("db update,db version old version=" + database.getVersion() + " new version = " + VERSION);
            database.execSQL("DROP TABLE IF EXISTS ads");
            database.execSQL("DROP TABLE IF EXISTS mt");
            database.setVersion(VERSION);
        }
        // This also covers a fresh database, which has neither table.
        if (!tableExists(database, "ads")) {
            database.execSQL(createAdsSql);
            database.setVersion(VERSION);
            SdkLogger.logDebug("create table mobi_ads");
        }
        if (!tableExists(database, "mt")) {
            database.execSQL(createMtSql);
            database.setVersion(VERSION);
            SdkLogger.logDebug("create table mt");
        }
    }


    /**
     * Returns every ads row. On a query error it returns whatever was read so far, possibly
     * nothing.
     */
    private static List<AdOffer> queryAllAds() {
        ArrayList<AdOffer> data = new ArrayList<>();
        Cursor query = null;
        try {
            query = database.rawQuery("select * from ads", null);
            if (query.getCount() > 0) {
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    data.add(cursorToAd(query));
                    query.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return data;
    }

    /**
     * Maps one ads row to an AdOffer. The cursor must already be on a row, and the column names
     * must match createAdsSql.
     */
    private static AdOffer cursorToAd(Cursor cursor) {
        AdOffer ad = new AdOffer();
        ad.setAppInfoId(cursor.getInt(cursor.getColumnIndex(COL_APP_INFO_ID)));
        ad.setTitle(cursor.getString(cursor.getColumnIndex(COL_TITLE)));
        ad.setTransactionId(cursor.getString(cursor.getColumnIndex(COL_TRANSACTION_ID)));
        ad.setIconUrl(cursor.getString(cursor.getColumnIndex(COL_ICON_URL)));
        ad.setCoverUrl(cursor.getString(cursor.getColumnIndex(COL_COVER_URL)));
        ad.setDesc(cursor.getString(cursor.getColumnIndex(COL_DESC)));
        ad.setRating(cursor.getString(cursor.getColumnIndex(COL_RATING)));
        ad.setFavors(cursor.getString(cursor.getColumnIndex(COL_FAVORS)));
        ad.setPackageName(cursor.getString(cursor.getColumnIndex(COL_PACKAGE_NAME)));
        ad.setCategory(cursor.getString(cursor.getColumnIndex(COL_CATEGORY)));
        ad.setRvCacheTime(cursor.getInt(cursor.getColumnIndex(COL_RV_CACHE_TIME)));
        ad.setRvValue(cursor.getString(cursor.getColumnIndex(COL_RV_VALUE)));
        ad.setCreateTime(cursor.getString(cursor.getColumnIndex(COL_CREATE_TIME)));
        ad.setRvStatus(cursor.getInt(cursor.getColumnIndex(COL_RV_STATUS)));
        ad.setRvRetryCount(cursor.getInt(cursor.getColumnIndex(COL_RV_RETRY_COUNT)));
        ad.setOfferId(cursor.getString(cursor.getColumnIndex(COL_OFFER_ID)));
        ad.setUuid(cursor.getString(cursor.getColumnIndex(COL_UUID)));
        ad.setExtraInfo(cursor.getString(cursor.getColumnIndex(COL_EXTRA_INFO)));
        ad.setClickStatus(cursor.getInt(cursor.getColumnIndex(COL_CLICK_STATUS)));
        ad.setClickTemp(cursor.getString(cursor.getColumnIndex(COL_CLICK_TEMPLATE)));
        ad.setImpTemp(cursor.getString(cursor.getColumnIndex(COL_IMP_TEMPLATE)));
        ad.setStatsList(AdOffer.parseStatsList(cursor.getString(cursor.getColumnIndex(COL_STATS_LIST))));
        return ad;
    }


    /**
     * INSERT OR REPLACE together with the unique app_info_id means a second ad with the same id
     * replaces the first.
     */
    public static void insertAd(AdOffer ad) {
        try {
            // The order must match the column list below: 22 values, one per placeholder.
            Object[] args = {ad.getAppInfoId(), ad.getTitle(), ad.getTransactionId(), ad.getIconUrl(), ad.getCoverUrl(), ad.getDesc(), ad.getRating(), ad.getFavors(), ad.getPackageName(), ad.getClickTemp(), ad.getImpTemp(), ad.statsToJson(), ad.getCategory(), ad.getRvCacheTime(), ad.getRvValue(), ad.getCreateTime(), ad.getRvStatus(), ad.getRvRetryCount(), ad.getClickStatus(), ad.getOfferId(), ad.getUuid(), ad.getExtraInfo()};
            database.execSQL("INSERT OR REPLACE INTO ads(" + COL_APP_INFO_ID + "," + COL_TITLE + "," + COL_TRANSACTION_ID + "," + COL_ICON_URL + "," + COL_COVER_URL + "," + COL_DESC + "," + COL_RATING + "," + COL_FAVORS + "," + COL_PACKAGE_NAME + "," + COL_CLICK_TEMPLATE + "," + COL_IMP_TEMPLATE + "," + COL_STATS_LIST + "," + COL_CATEGORY + "," + COL_RV_CACHE_TIME + "," + COL_RV_VALUE + "," + COL_CREATE_TIME + "," + COL_RV_STATUS + "," + COL_RV_RETRY_COUNT + "," + COL_CLICK_STATUS + "," + COL_OFFER_ID + "," + COL_UUID + "," + COL_EXTRA_INFO + ")VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )" + " ;", args);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * package_name is unique in mt, so a new record for a package replaces the old one. createTime
     * is stored in rv_cache_time.
     */
    public static void insertMtRecord(String packageName, String rv_value, String clickTemp, String createTime) {
        try {
            SdkLogger.logDebug(" --------syncDM -------- " + packageName + ":::::" + "INSERT OR REPLACE INTO mt(" + COL_PACKAGE_NAME + "," + COL_RV_VALUE + "," + COL_CLICK_TEMPLATE + "," + COL_RV_CACHE_TIME + ")VALUES (?,?,?,? )" + " ;");
            Object[] args = {packageName, rv_value, clickTemp, createTime};
            database.execSQL("INSERT OR REPLACE INTO mt(" + COL_PACKAGE_NAME + "," + COL_RV_VALUE + "," + COL_CLICK_TEMPLATE + "," + COL_RV_CACHE_TIME + ")VALUES (?,?,?,? )" + " ;", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean tableExists(SQLiteDatabase database, String tableName) {
        boolean hasTable = false;
        if (!TextUtils.isEmpty(tableName)) {
            Cursor query = null;
            try {
                // The name is trimmed and matched against sqlite_master. An empty name or a query
                // error gives false.
                query = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name ='" + tableName.trim() + "' ", null);
                if (query.moveToNext() && query.getInt(0) > 0) {
                    hasTable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return hasTable;
    }

    /**
     * Deletes ads rows older than the "pg_ct" hours setting, default 12. A row without create_time
     * counts as expired. A time of 0 or less never expires.
     */
    public static void deleteExpiredAds(Context context) {
        ArrayList<AdOffer> adList = new ArrayList<>();
        adList.addAll(queryAllAds());
        for (AdOffer ad : adList) {
            boolean expired;
            if (ad != null) {
                if (TextUtils.isEmpty(ad.getCreateTime())) {
                    expired = true;
                } else {
                    long createTime = Long.parseLong(ad.getCreateTime());
                    if (createTime > 0) {
                        int hours = SpUtil.getInt(context, "pg_ct", 12);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Age is counted in whole hours, rounded down. With pg_ct 12, a row 11 h
                        // 59 min old is kept and a row 12 h old is deleted.
                        expired = (currentTimeMillis - createTime) / DateUtils.HOUR_IN_MILLIS >= hours;
                    } else {
                        expired = false;
                    }
                }
            } else {
                expired = false;
            }
            if (expired) {
                try {
                    // Opens the database if needed before deleting.
                    getInstance();
                    deleteByPackage("ads", ad.getPackageName());
                    SdkLogger.logError("---------delete expreid data,--pkg=" + ad.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the expired mt packages first, then deletes them in one transaction after the
     * cursor is closed. A time that fails to parse ends the scan, but packages already collected
     * are still deleted.
     */
    public static void deleteExpiredMt(Context context) {
        ArrayList<String> pkgList = new ArrayList<>();
        Cursor query = null;
        try {
            query = database.rawQuery("select * from mt", null);
            if (query.getCount() > 0) {
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    long createTime = Long.parseLong(query.getString(query.getColumnIndex(COL_RV_CACHE_TIME)));
                    String pkg_name = query.getString(query.getColumnIndex(COL_PACKAGE_NAME));
                    SdkLogger.logDebug("deleteDM------------- " + pkg_name + ":::" + createTime);
                    int pg_ct = SpUtil.getInt(context, "pg_ct", 12);
                    long curTime = System.currentTimeMillis();
                    // The comparison is in milliseconds and strictly greater. For example, 12 h is
                    // 43,200,000 ms. Rows with an empty package name are never collected.
                    if (curTime - createTime > pg_ct * 60 * 60 * 1000 && !TextUtils.isEmpty(pkg_name)) {
                        SdkLogger.logDebug("deleteDM-------add------ " + pkg_name);
                        pkgList.add(pkg_name);
                    }
                    query.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        if (!pkgList.isEmpty()) {
            deleteAllByPackage("mt", pkgList);
        }
    }

    public static void deleteByPackage(String tableName, String packageName) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(tableName)) {
            try {
                database.execSQL("delete from " + tableName + " where " + COL_PACKAGE_NAME + "=?", new Object[]{packageName});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All deletes run in one transaction, so any failure rolls back every delete in the list.
     */
    private static void deleteAllByPackage(String tableName, List<String> pkgList) {
        if (!TextUtils.isEmpty(tableName) && !pkgList.isEmpty()) {
            database.beginTransaction();
            try {
                for (String pkg : pkgList) {
                    database.execSQL("delete from " + tableName + " where " + COL_PACKAGE_NAME + "=?", new Object[]{pkg});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * For "ads", a row is valid when it has no create_time or is under pg_ct hours old. For "mt",
     * it must also be fresh and have a non-empty rv_value. For any other table, a matching row is
     * enough. No match or any error gives false.
     */
    public static boolean isCacheValid(Context context, String tableName, String packageName) {
        boolean valid = false;
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(tableName)) {
            Cursor cursor = null;
            try {
                cursor = database.query(tableName, null, COL_PACKAGE_NAME + "=?", new String[]{packageName}, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        SdkLogger.logDebug("checkDB --------------------- " + tableName);
                        if ("ads".equals(tableName)) {
                            String createTime = cursor.getString(cursor.getColumnIndex(COL_CREATE_TIME));
                            if (!TextUtils.isEmpty(createTime)) {
                                int hours = SpUtil.getInt(context, "pg_ct", 12);
                                SdkLogger.logDebug("checkDB --------------------- " + createTime);
                                // Whole hours, rounded down, so a row stays valid while its age is
                                // below pg_ct full hours.
                                long time = (System.currentTimeMillis() - Long.parseLong(createTime)) / DateUtils.HOUR_IN_MILLIS;
                                valid = time < hours;
                            } else valid = true;

                        } else if ("mt".equals(tableName)) {
                            String createTime = cursor.getString(cursor.getColumnIndex(COL_RV_CACHE_TIME));
                            if (!TextUtils.isEmpty(createTime)) {
                                int hours = SpUtil.getInt(context, "pg_ct", 12);
                                SdkLogger.logDebug("checkDB --------------------- " + createTime);
                                long time = (System.currentTimeMillis() - Long.parseLong(createTime)) / DateUtils.HOUR_IN_MILLIS;
                                if (time >= hours){
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    return false;
                                }
                            }

                            String cacheData = cursor.getString(cursor.getColumnIndex(COL_RV_VALUE));
                            SdkLogger.logDebug("checkDB --------------------- " + cacheData + " ::::: " + cursor.getColumnIndex(COL_RV_CACHE_TIME));
                            if (TextUtils.isEmpty(cacheData)){
                                if (cursor != null) {
                                    cursor.close();
                                }
                                return false;
                            }
                            valid = true;
                        }else valid = true;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return valid;
    }

    /**
     * Returns rv_value for the package only when it is non-empty, has a cache time, and is no
     * older than pg_ct hours. Otherwise returns null.
     */
    public static String getCachedValue(Context context, String packageName) {
        String cacheData = null;
        if (!TextUtils.isEmpty(packageName)) {
            Cursor query = database.query("mt", null, COL_PACKAGE_NAME + "=?", new String[]{packageName}, null, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToNext()) {
                        String value = query.getString(query.getColumnIndex(COL_RV_VALUE));
                        if (!TextUtils.isEmpty(value)) {
                            String createTime = query.getString(query.getColumnIndex(COL_RV_CACHE_TIME));
                            SdkLogger.logDebug("createTime -------------- " + createTime + ":::" + Long.parseLong(createTime));
                            if (!TextUtils.isEmpty(createTime)) {
                                int hours = SpUtil.getInt(context, "pg_ct", 12);
                                if (System.currentTimeMillis() - Long.parseLong(createTime) > hours * 60 * 60 * 1000) {
                                    // Returning inside try still closes the cursor through the
                                    // finally block.
                                    return null;
                                }
                                cacheData = value;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    query.close();
                }
            }
        }
        return cacheData;
    }


    /**
     * column is concatenated into the where clause, so it must be one of the COL_ names. value is
     * bound as an argument. Returns the first matching row or null.
     */
    public static AdOffer queryAd(String column, String value) {
        AdOffer offer = null;
        Cursor query = database.query("ads", null, column + "=?", new String[]{value}, null, null, null, null);
        if (query != null) {
            try {
                if (query.moveToNext()) {
                    offer = cursorToAd(query);
                }
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (query != null) {
                    query.close();
                }
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        }
        return offer;
    }

    private static final String COL_APP_INFO_ID = "app_info_id";
    private static final String COL_TITLE = "title";
    private static final String COL_TRANSACTION_ID = "transactionId";
    private static final String COL_ICON_URL = "icon_url";
    private static final String COL_COVER_URL = "cover_url";
    private static final String COL_DESC = "desc";
    private static final String COL_RATING = "rating";
    private static final String COL_FAVORS = "favors";
    private static final String COL_PACKAGE_NAME = "package_name";
    private static final String COL_CLICK_TEMPLATE = "click_temp";
    private static final String COL_IMP_TEMPLATE = "imp_temp";
    private static final String COL_STATS_LIST = "offers";
    private static final String COL_CATEGORY = "category";
    private static final String COL_RV_CACHE_TIME = "rv_cache_time";
    private static final String COL_RV_VALUE = "rv_value";
    private static final String COL_CREATE_TIME = "create_time";
    private static final String COL_RV_STATUS = "rv_status";
    private static final String COL_RV_RETRY_COUNT = "rv_retry_count";
    private static final String COL_CLICK_STATUS = "click_status";
    private static final String COL_OFFER_ID = "offer_id";
    private static final String COL_UUID = "uuid";
    private static final String COL_EXTRA_INFO = "extra_info";
    /**
     * Raising this drops and recreates both tables the next time the database is opened.
     */
    private static final int VERSION = 4;
    /**
     * app_info_id is UNIQUE ON CONFLICT REPLACE, so any insert that reuses an id replaces the old
     * row.
     */
    private static final String createAdsSql = "create table ads (_id integer primary key autoincrement, app_info_id int UNIQUE ON CONFLICT REPLACE, title text not null,  transactionId text,  icon_url text not null,  cover_url text not null,  desc text not null,  rating text not null,  favors text not null,  package_name text not null,  imp_temp text not null,  click_temp text not null,  offers text not null,  category text,  rv_cache_time int not null,  rv_value text ,  create_time text ,  rv_status int not null,  rv_retry_count int not null,  click_status int not null,  offer_id text,  uuid text, extra_info text );";
    /**
     * One row per package. rv_cache_time holds epoch milliseconds as text, compared against
     * System.currentTimeMillis.
     */
    private static final String createMtSql = "create table mt (_id integer primary key autoincrement, package_name text not null UNIQUE ON CONFLICT REPLACE,  rv_value text ,  click_temp text not null,  rv_cache_time text not null  );";
}
