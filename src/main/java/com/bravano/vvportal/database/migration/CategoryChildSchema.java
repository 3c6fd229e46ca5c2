/*
 * Builds the category_child_new table in one of two ways. createTable creates it with all its
 * columns at once. On an upgraded database, createBaseTable followed by addCompanyAndAppColumns
 * ends with the same set of columns. Both paths create the same named index, and no statement uses
 * IF NOT EXISTS, so a database should go through only one path; repeating a CREATE makes execSQL
 * throw an SQLException.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildSchema {

    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
                "category_child_id INTEGER DEFAULT 0," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        // The name matches the index built in createTable, so only one creation path can succeed
        // on a given database.
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" + "category_child_id," + "category_channel_id," + "category_parent_id," + "category_order" + ")");
    }

    /**
     * Rows that already exist take the new column defaults. They get the passed company id, the
     * two identifier strings as they are appended to the SQL, and the fixed app id 1525848639. A
     * table from createTable defaults the same columns to 0 and ''. The app id does not come from
     * a parameter; full_app_id only feeds the identifier column.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int company_id, String full_company_id, String full_app_id) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER " + " DEFAULT " + company_id);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT " + " DEFAULT " + full_company_id);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER " + " DEFAULT 1525848639");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT " + " DEFAULT " + full_app_id);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
                "category_child_id INTEGER DEFAULT 0," +

                "category_child_app_id INTEGER DEFAULT 0," +
                "category_child_app_identifier TEXT DEFAULT ''," +

                "category_child_company_id INTEGER DEFAULT 0," +
                "category_child_company_identifier TEXT DEFAULT ''," +

                "category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" + "category_child_id," + "category_channel_id," + "category_parent_id," + "category_order" + ")");
    }
}
