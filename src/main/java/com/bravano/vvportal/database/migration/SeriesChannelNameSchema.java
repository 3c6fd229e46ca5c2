/*
 * Creates the series_channel_name table, which stores a name_text for each page_id and
 * target_app_id pair and is indexed on those two ids in that order. It also starts a one-off data
 * upgrade for the fixed app id 1525848639 on the io scheduler.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.local.LocalDatabase;
import com.bravano.vvportal.database.helper.local.LocalDatabaseManager;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.upgrade.DataUpgrader;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(" + "page_id INTEGER DEFAULT 0," + "target_app_id INTEGER DEFAULT 0," + "name_text TEXT DEFAULT ''" + ")");
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(" + "page_id," + "target_app_id" + ")");
    }

    // Runs the data upgrade for this app on a background scheduler; errors are only logged.
    @SuppressLint("CheckResult")
    public static void runAsyncMigration() {
        // closeDatabase sits in finally so it runs even when the upgrade throws. That exception is
        // logged and swallowed. If openDatabase itself throws, the exception escapes the lambda,
        // and Completable.create passes it to the error consumer, which logs it.
        Completable.create(emitter -> {
            LocalDatabase localDatabase = LocalDatabaseManager.getInstance().openDatabase();
            try {
                DataUpgrader.upgrade(localDatabase, 1525848639);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            } finally {
                LocalDatabaseManager.getInstance().closeDatabase();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, ErrorLogger::log);
    }
}
