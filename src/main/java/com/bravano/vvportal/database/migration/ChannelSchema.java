/*
 * Holds the channel table schema for both the Android SQLite class and SQLCipher's encrypted
 * database class. channelTableSql already lists every column the add methods append. createTables
 * and createTablesEncrypted therefore build the final shape in one step, while the add methods
 * bring an older channel table forward a group of columns at a time. Both create methods use the
 * same SQL strings, so plain and encrypted databases get identical tables and index.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelSchema {

    /**
     * The table must come before the index, since CREATE INDEX needs the table to exist.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * net.sqlcipher.database.SQLiteDatabase is a separate class from
     * android.database.sqlite.SQLiteDatabase, so it needs its own method. It runs the same two
     * statements in the same order.
     */
    public static void createTablesEncrypted(net.sqlcipher.database.SQLiteDatabase wdb) {
        wdb.execSQL(channelTableSql());
        wdb.execSQL(channelIndexSql());
    }

    /**
     * Each column added by the ALTER methods below appears here with the same type. The company
     * and app columns default to 0 and '' here, but addCompanyColumns gives them the passed
     * company values and 1525848639. Adding a column here without a matching ALTER method leaves
     * upgraded tables without it.
     */
    private static String channelTableSql() {
        return "CREATE TABLE channel(" +
                "channel_id INTEGER DEFAULT 0," +

                "channel_company INTEGER DEFAULT 0," +
                "channel_app_id INTEGER DEFAULT 0," +
                "channel_app_identifier TEXT DEFAULT ''," +
                "channel_company_identifier TEXT DEFAULT ''," +

                "channel_name TEXT DEFAULT ''," +
                "channel_show_type INTEGER DEFAULT 0," +

                "channel_show_in_client INTEGER DEFAULT 0," +
                "channel_type INTEGER DEFAULT 0," +

                "channel_order INTEGER DEFAULT 0," +
                "channel_series_id TEXT DEFAULT ''," +

                "channel_location INTEGER DEFAULT 0," +
                "channel_identifier TEXT DEFAULT ''," +
                "channel_page_line_count INTEGER DEFAULT 0," +


                "channel_second_name TEXT DEFAULT ''," +

                "channel_inside_split INTEGER DEFAULT 0," +
                "channel_top_split_phone INTEGER DEFAULT 0," +
                "channel_top_split_pad INTEGER DEFAULT 0," +
                "channel_top_split_pad_land INTEGER DEFAULT 0," +

                "channel_inside_split_phone INTEGER DEFAULT 0," +
                "channel_inside_split_pad INTEGER DEFAULT 0," +
                "channel_inside_split_pad_land INTEGER DEFAULT 0," +

                "view_count INTEGER DEFAULT 0," +
                "view_count_status INTEGER DEFAULT 0," +

                "channel_show_style INTEGER DEFAULT 0," +


                "in_page INTEGER DEFAULT 0," +
                "top_split INTEGER DEFAULT 0," +
                "model_pc INTEGER DEFAULT 0," +
                "model_phone INTEGER DEFAULT 0," +
                "color_phone INTEGER DEFAULT 0," +
                "picture_position INTEGER DEFAULT 0," +

                "logo_phone TEXT DEFAULT ''," +

                "channel_org_id INTEGER DEFAULT 0," +
                "channel_bg_img TEXT DEFAULT ''," +
                "channel_logo TEXT DEFAULT ''" +

                ")";
    }

    /**
     * Key order is location, order, id. This lets SQLite use the index to return channels for one
     * channel_location already sorted by channel_order.
     */
    private static String channelIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(" + "channel_location," + "channel_order," + "channel_id" + ")";
    }

    /**
     * Parameters come in a different order from the Category classes: app identifier, company
     * identifier, then numeric company id. Because the first two are both Strings, swapping them
     * still compiles. Existing rows get the passed values and the fixed app id 1525848639.
     */
    public static void addCompanyColumns(SQLiteDatabase db, String full_app_id,
                                         String full_company_id, int company_id) {
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER " + " DEFAULT " + company_id);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT " + " DEFAULT " + full_company_id);

        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER " + " DEFAULT 1525848639");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT " + " DEFAULT " + full_app_id);
    }

    /**
     * Adds six columns with zero or empty defaults. Running it on a table from createTables fails,
     * because SQLite rejects a duplicate column name.
     */
    public static void addPhoneLayoutColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    /**
     * Kept apart from addPhoneLayoutColumns, so each can run on its own upgrade step.
     */
    public static void addPicturePosition(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * Adds the same three columns as addOrgAndImageColumnsEncrypted. Any change here has to be
     * made there as well, or plain and encrypted tables drift apart.
     */
    public static void addOrgAndImageColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Existing channels get 0 as their page line count.
     */
    public static void addPageLineCount(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /**
     * Encrypted counterpart of addOrgAndImageColumns; the statements are identical.
     */
    public static void addOrgAndImageColumnsEncrypted(net.sqlcipher.database.SQLiteDatabase wdb) {
        wdb.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        wdb.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        wdb.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Adds the per-device inside-split columns, the two view-count columns and channel_show_style,
     * all defaulting to 0.
     */
    public static void addInsideSplitAndViewColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");

        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }

    /**
     * Adds the older generic channel_inside_split together with the top-split columns for phone,
     * pad and pad landscape.
     */
    public static void addSplitColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }
}
