/*
 * Defines the series table. createBaseTable already includes every column the add methods append,
 * so it yields the final table. The add methods upgrade an older series table one column group at
 * a time. Two single-column indexes cover series_id and series_page_id.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesSchema {

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series(" +
                "series_id INTEGER DEFAULT 0," +
                "series_app_id INTEGER DEFAULT 0," +
                "series_identifier TEXT DEFAULT ''," +
                "series_company_id INTEGER DEFAULT 0," +
                "series_company_identifier TEXT DEFAULT ''," +
                "series_name TEXT DEFAULT ''," +
                "series_short_name TEXT DEFAULT ''," +

                "series_type INTEGER DEFAULT 0," +

                "series_cover TEXT DEFAULT ''," +
                "series_book_id TEXT DEFAULT ''," +

                "series_sell_status INTEGER DEFAULT 0," +
                "series_current_price REAL DEFAULT 0," +
                "series_original_price REAL DEFAULT 0," +

                "series_url TEXT DEFAULT ''," +

                "series_channel_cover TEXT DEFAULT ''," +
                "series_thumb TEXT DEFAULT ''," +
                "update_time INTEGER DEFAULT 0," +

                "series_valid_period INTEGER DEFAULT 0," +

                "series_intro TEXT DEFAULT ''," +
                "series_page_id INTEGER DEFAULT 0," +


                "secondary_status INTEGER DEFAULT 0" +
                ")");
        db.execSQL("CREATE INDEX tbl_series_si ON series(" + "series_id" + ")");

        // The page index is created here, so a later separate call to createPageIndex on this
        // table would fail because the index already exists.
        createPageIndex(db);
    }

    /**
     * Needs series_page_id to exist. On an upgraded table it can only run after addIntroAndPageId.
     */
    public static void createPageIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(" + "series_page_id" + ")");
    }

    /**
     * Existing rows get series_app_id 1525848639, while a table from createBaseTable defaults this
     * column to 0.
     */
    public static void addAppId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER " +
                " DEFAULT 1525848639");
    }

    public static void addShortName(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    /**
     * Adds series_page_id with default 0, so every existing row starts on page 0 until the data is
     * refreshed.
     */
    public static void addIntroAndPageId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    /**
     * Applying this to a table from createBaseTable fails, since secondary_status is already
     * there.
     */
    public static void addSecondaryStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addValidPeriod(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }
}
