/*
 * Defines the category_new table along two paths. createTable creates every column in one step.
 * createBaseTable, then addCompanyAndAppColumns and addCoverPadAndPhone, reaches the same columns
 * in a different order, which does not matter for access by column name. Each path creates the
 * same named index without IF NOT EXISTS, so a database should use only one of them.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
                "category_id INTEGER DEFAULT 0," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(" + "category_id," + "category_channel_id," + "category_order" + ")");
    }

    /**
     * For rows already present, the company columns default to the passed values and the app id to
     * 1525848639. createTable instead defaults all four columns to 0 or ''. The identifier strings
     * are appended to the statement as they are.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int company_id, String full_company_id, String full_app_id) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER " + " DEFAULT " + company_id);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT " + " DEFAULT " + full_company_id);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER " + " DEFAULT 1525848639");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT " + " DEFAULT " + full_app_id);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
                "category_id INTEGER DEFAULT 0," +

                "category_company_id INTEGER DEFAULT 0," +
                "category_company_identifier TEXT DEFAULT ''," +

                "category_app_id INTEGER DEFAULT 0," +
                "category_app_identifier TEXT DEFAULT ''," +

                "category_channel_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''," +
                "category_cover_pad TEXT DEFAULT ''," +
                "category_cover_phone TEXT DEFAULT ''" +
                ")");

        // The index columns and name are the same as in createBaseTable, so running both would
        // fail on the second CREATE INDEX.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(" + "category_id," + "category_channel_id," + "category_order" + ")");
    }

    /**
     * Only for a table made by createBaseTable. createTable already has these two columns, and
     * SQLite's ALTER TABLE ADD fails on a duplicate column name.
     */
    public static void addCoverPadAndPhone(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }
}
