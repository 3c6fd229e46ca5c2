package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.local.LocalDatabaseManager;
import com.bravano.vvportal.database.migration.CategoryChildSchema;
import com.bravano.vvportal.database.migration.CategorySchema;
import com.bravano.vvportal.database.migration.ChannelSchema;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesSchema;
import com.bravano.vvportal.database.migration.SeriesSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    /**
     * The channel table with only the columns the add steps start from; both the plain upgrade
     * chain and the SQLCipher upgrade check begin from it.
     */
    private static final String OLD_CHANNEL = "CREATE TABLE channel(channel_id INTEGER DEFAULT 0, channel_name TEXT DEFAULT '',"
            + " channel_show_type INTEGER DEFAULT 0, channel_show_in_client INTEGER DEFAULT 0, channel_type INTEGER DEFAULT 0,"
            + " channel_order INTEGER DEFAULT 0, channel_series_id TEXT DEFAULT '', channel_location INTEGER DEFAULT 0,"
            + " channel_identifier TEXT DEFAULT '')";

    /**
     * Collects the name column of any cursor into a set and closes the cursor, so comparisons
     * ignore order and duplicates. getColumnIndexOrThrow throws if the cursor has no column called
     * name.
     */
    static Set<String> names(Cursor c) {
        Set<String> names = new HashSet<>();
        while (c.moveToNext()) {
            names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        c.close();
        return names;
    }

    static Set<String> columns(SQLiteDatabase db, String table) {
        return names(db.rawQuery("PRAGMA table_info(" + table + ")", null));
    }

    static Set<String> indexes(SQLiteDatabase db, String table) {
        return names(db.rawQuery("PRAGMA index_list(" + table + ")", null));
    }

    /**
     * Builds the table twice in fresh in-memory databases, once through the upgrade steps and once
     * through the current create method, then compares column names and index names. Types,
     * defaults and column order are not compared.
     */
    private static void assertSameShape(String table, Consumer<SQLiteDatabase> upgrade, Consumer<SQLiteDatabase> current) {
        SQLiteDatabase upgraded = SQLiteDatabase.create(null);
        SQLiteDatabase created = SQLiteDatabase.create(null);
        upgrade.accept(upgraded);
        current.accept(created);
        assertEquals(columns(created, table), columns(upgraded, table));
        assertEquals(indexes(created, table), indexes(upgraded, table));
    }

    /**
     * Returns the first column of the first row. The query must return a row: on an empty result
     * moveToFirst is false and getString throws.
     */
    private static String value(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void localDatabaseCreatesEveryTableWithItsIndex() {
        LocalDatabaseManager.initializeInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = LocalDatabaseManager.getInstance().openDatabase().getWritableDatabase();
        try {
            // android_metadata is created by Android itself, not by onCreate, and must be listed
            // because the set has to match exactly.
            assertEquals(new HashSet<>(Arrays.asList("channel", "category_new", "category_child_new", "series",
                    "rel_web_url_series", "series_channel_name", "android_metadata")), names(db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)));
            assertEquals(new HashSet<>(Arrays.asList("tbl_channel_l_o_ci", "tbl_category_new_id_ci_or", "tbl_category_child_new_id_ci_pi_or",
                    "tbl_series_si", "tbl_series_pi", "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_channel_name_pi_tai")),
                    names(db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index'", null)));
        } finally {
            // Closing the test's only open brings the count to zero and closes the file, as the
            // assertion below checks.
            LocalDatabaseManager.getInstance().closeDatabase();
        }
        assertTrue(!db.isOpen());
    }

    @Test
    public void upgradedTablesMatchCurrentOnes() {
        assertSameShape("category_new", db -> {
            CategorySchema.createBaseTable(db);
            // The text arguments carry their own quotes because they go into the SQL as literals;
            // the defaults test reads them back unquoted.
            CategorySchema.addCompanyAndAppColumns(db, 7, "'C7'", "'A1'");
            CategorySchema.addCoverPadAndPhone(db);
        }, CategorySchema::createTable);
        assertSameShape("category_child_new", db -> {
            CategoryChildSchema.createBaseTable(db);
            CategoryChildSchema.addCompanyAndAppColumns(db, 7, "'C7'", "'A1'");
        }, CategoryChildSchema::createTable);
        assertSameShape("rel_web_url_series", db -> {
            RelWebUrlSeriesSchema.createBaseTable(db);
            RelWebUrlSeriesSchema.addAppIdAndSecondaryStatus(db);
        }, RelWebUrlSeriesSchema::createTableWithAppAndStatus);
        assertSameShape("channel", db -> {
            // The index is created by hand because OLD_CHANNEL has none, while the current channel
            // table has tbl_channel_l_o_ci.
            db.execSQL(OLD_CHANNEL);
            db.execSQL("CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location, channel_order, channel_id)");
            ChannelSchema.addCompanyColumns(db, "'A1'", "'C7'", 7);
            ChannelSchema.addPhoneLayoutColumns(db);
            ChannelSchema.addPicturePosition(db);
            ChannelSchema.addOrgAndImageColumns(db);
            ChannelSchema.addPageLineCount(db);
            ChannelSchema.addInsideSplitAndViewColumns(db);
            ChannelSchema.addSplitColumns(db);
        }, ChannelSchema::createTables);
        assertSameShape("series", db -> {
            // The series chain starts from a hand-written table. The shape it must reach is what
            // createBaseTable makes, which is also what LocalDatabase uses.
            db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0, series_identifier TEXT DEFAULT '',"
                    + " series_company_id INTEGER DEFAULT 0, series_company_identifier TEXT DEFAULT '', series_name TEXT DEFAULT '',"
                    + " series_type INTEGER DEFAULT 0, series_cover TEXT DEFAULT '', series_book_id TEXT DEFAULT '',"
                    + " series_sell_status INTEGER DEFAULT 0, series_current_price REAL DEFAULT 0, series_original_price REAL DEFAULT 0,"
                    + " series_url TEXT DEFAULT '', series_channel_cover TEXT DEFAULT '', series_thumb TEXT DEFAULT '',"
                    + " update_time INTEGER DEFAULT 0)");
            db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
            SeriesSchema.addAppId(db);
            SeriesSchema.addShortName(db);
            SeriesSchema.addIntroAndPageId(db);
            SeriesSchema.createPageIndex(db);
            SeriesSchema.addSecondaryStatus(db);
            SeriesSchema.addValidPeriod(db);
        }, SeriesSchema::createBaseTable);
    }

    @Test
    public void existingRowsTakeTheUpgradeDefaults() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        CategorySchema.createBaseTable(db);
        CategoryChildSchema.createBaseTable(db);
        RelWebUrlSeriesSchema.createBaseTable(db);
        db.execSQL("INSERT INTO category_new(category_id) VALUES (1)");
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (1)");
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");

        // The rows with id 1 were inserted before these columns existed, so their values can only
        // come from the column defaults. Company id and identifiers come from the arguments, while
        // the app id, which is not passed in, reads 1525848639.
        CategorySchema.addCompanyAndAppColumns(db, 7, "'C7'", "'A1'");
        CategorySchema.addCoverPadAndPhone(db);
        CategoryChildSchema.addCompanyAndAppColumns(db, 8, "'C8'", "'A2'");
        RelWebUrlSeriesSchema.addAppIdAndSecondaryStatus(db);
        // Row 2 is inserted after the upgrade, so the check below covers both an old and a new row
        // getting the same app_id.
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (2)");

        // Since || with NULL yields NULL, each match also proves every added column is non-null.
        // The trailing bar shows category_cover_pad defaults to an empty string.
        assertEquals("1|7|C7|1525848639|A1|", value(db, "SELECT category_id || '|' || category_company_id || '|' || category_company_identifier"
                + " || '|' || category_app_id || '|' || category_app_identifier || '|' || category_cover_pad FROM category_new"));
        assertEquals("1|8|C8|1525848639|A2", value(db, "SELECT category_child_id || '|' || category_child_company_id || '|'"
                + " || category_child_company_identifier || '|' || category_child_app_id || '|' || category_child_app_identifier FROM category_child_new"));
        assertEquals("1|1525848639,2|1525848639", value(db, "SELECT group_concat(web_url_id || '|' || app_id) FROM rel_web_url_series"));
    }

    @Test
    public void encryptedChannelTableMatchesPlainOne() {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        net.sqlcipher.database.SQLiteDatabase encrypted = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(dir + "/new.db", "secret");
        ChannelSchema.createTablesEncrypted(encrypted);
        SQLiteDatabase plain = SQLiteDatabase.create(null);
        ChannelSchema.createTables(plain);
        assertEquals(columns(plain, "channel"), names(encrypted.rawQuery("PRAGMA table_info(channel)", null)));
        assertEquals(indexes(plain, "channel"), names(encrypted.rawQuery("PRAGMA index_list(channel)", null)));

        // Upgrading a base channel table through the SQLCipher method must add at least these
        // three columns; any other columns are not checked.
        net.sqlcipher.database.SQLiteDatabase old = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(dir + "/old.db", "secret");
        old.execSQL(OLD_CHANNEL);
        ChannelSchema.addOrgAndImageColumnsEncrypted(old);
        assertTrue(names(old.rawQuery("PRAGMA table_info(channel)", null)).containsAll(Arrays.asList("channel_org_id", "channel_bg_img", "channel_logo")));
    }
}
