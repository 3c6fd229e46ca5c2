package com.bravano.vvportal.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.local.LocalDatabase;

/** Data upgrades that run over the local database's rows. */
public class DataUpgrader {

    /**
     * Fills series_channel_name for the app: one row for each of its channels whose
     * channel_series_id names a series, with that series' page id and the channel's name. The
     * app's earlier rows are replaced, so running it again gives the same rows.
     */
    public static void upgrade(LocalDatabase localDatabase, int appId) {
        SQLiteDatabase db = localDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
            db.execSQL("INSERT INTO series_channel_name(page_id, target_app_id, name_text) " +
                    "SELECT series.series_page_id, ?, channel.channel_name FROM channel " +
                    "JOIN series ON series.series_id = channel.channel_series_id " +
                    "WHERE channel.channel_app_id = ?", new Object[]{appId, appId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
