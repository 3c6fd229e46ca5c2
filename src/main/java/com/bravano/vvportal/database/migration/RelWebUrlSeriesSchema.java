/*
 * Reaches one rel_web_url_series table in two ways: createTableWithAppAndStatus in one step, or
 * createBaseTable followed by addAppIdAndSecondaryStatus. Both give app_id the default 1525848639
 * and series_secondary_status 0. Each path creates the same named index, so only one of them may
 * run on a database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesSchema {

    public static void createTableWithAppAndStatus(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" + "web_url_id INTEGER DEFAULT 0," + "series_id INTEGER DEFAULT 0," + "web_order INTEGER DEFAULT 0," + "service_type INTEGER DEFAULT 0," + "service_id INTEGER DEFAULT 0," + "series_secondary_status INTEGER DEFAULT 0," + "app_id INTEGER  DEFAULT 1525848639" + ")");
        // The index leaves out web_order and app_id, so it cannot help sort or filter on those
        // columns.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(" + "web_url_id," + "series_id," + "service_id," + "service_type" + ")");
    }

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" + "web_url_id INTEGER DEFAULT 0," + "series_id INTEGER DEFAULT 0," + "web_order INTEGER DEFAULT 0," + "service_type INTEGER DEFAULT 0," + "service_id INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(" + "web_url_id," + "series_id," + "service_id," + "service_type" + ")");
    }

    /**
     * Only for a table from createBaseTable. createTableWithAppAndStatus already has both columns,
     * and adding them again fails.
     */
    public static void addAppIdAndSecondaryStatus(SQLiteDatabase db) {
        // Rows that exist when this runs get app_id 1525848639, as in a freshly created table.
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 1525848639");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
