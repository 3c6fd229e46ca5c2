/*
 * Opens the app's SQLite file through SQLiteOpenHelper at version 1. On first open, onCreate
 * builds the channel, category, category child, series, web-url-to-series and series channel name
 * tables, each with its current columns and indexes. onUpgrade does nothing.
 */
package com.bravano.vvportal.database.helper.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildSchema;
import com.bravano.vvportal.database.migration.CategorySchema;
import com.bravano.vvportal.database.migration.ChannelSchema;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesSchema;
import com.bravano.vvportal.database.migration.SeriesChannelNameSchema;
import com.bravano.vvportal.database.migration.SeriesSchema;

/** The app's local database, one file in the app's databases folder. */
public class LocalDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "vvportal_local.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when a stored file has a lower version. Because onUpgrade
     * is empty, raising this number alone leaves existing tables as they are.
     */
    public static final int DATABASE_VERSION = 1;

    public LocalDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelSchema.createTables(db);
        CategorySchema.createTable(db);
        CategoryChildSchema.createTable(db);
        SeriesSchema.createBaseTable(db);
        RelWebUrlSeriesSchema.createTableWithAppAndStatus(db);
        SeriesChannelNameSchema.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version so far: nothing to upgrade.
    }
}
