/*
 * Walks the series channel name migration end to end. It seeds two series and two channels for one
 * app, runs the migration on a background thread and waits for it, then prints the rows the
 * migration wrote. Last, it builds the channel table in a SQLCipher database and prints that
 * table's column names. Each block opens the shared database through LocalDatabaseManager and
 * closes it again, so the open count is zero between blocks.
 */
package com.bravano.vvportal;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.local.LocalDatabaseManager;
import com.bravano.vvportal.database.migration.ChannelSchema;
import com.bravano.vvportal.database.migration.SeriesChannelNameSchema;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The README's example: the app's part, run under Robolectric with -Dtest=ReadmeExample. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalDatabaseManager.initializeInstance(app);

        SQLiteDatabase db = LocalDatabaseManager.getInstance().openDatabase().getWritableDatabase();
        db.execSQL("INSERT INTO series(series_id, series_name, series_page_id) VALUES (?, ?, ?)", new Object[]{11, "Morning", 501});
        db.execSQL("INSERT INTO series(series_id, series_name, series_page_id) VALUES (?, ?, ?)", new Object[]{12, "Evening", 502});
        // channel_series_id is stored as the text "11", yet the migration pairs it with the
        // integer series_id 11, so News gets page 501 and Sports gets page 502.
        db.execSQL("INSERT INTO channel(channel_id, channel_app_id, channel_name, channel_series_id) VALUES (?, ?, ?, ?)", new Object[]{1, 1525848639, "News", "11"});
        db.execSQL("INSERT INTO channel(channel_id, channel_app_id, channel_name, channel_series_id) VALUES (?, ?, ?, ?)", new Object[]{2, 1525848639, "Sports", "12"});
        LocalDatabaseManager.getInstance().closeDatabase();

        // The upgrade runs on RxJava's io scheduler; here it runs on an executor we can wait for.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Replacing the io scheduler sends the migration's work to this single thread. shutdown
        // still lets queued tasks finish, so awaitTermination returns once the migration has run,
        // or after 30 seconds.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(background));
        SeriesChannelNameSchema.runAsyncMigration();
        background.shutdown();
        background.awaitTermination(30, TimeUnit.SECONDS);
        // Restores the default schedulers so the handler does not carry over into later tests.
        RxJavaPlugins.reset();

        db = LocalDatabaseManager.getInstance().openDatabase().getReadableDatabase();
        try (Cursor rows = db.rawQuery("SELECT page_id, target_app_id, name_text FROM series_channel_name ORDER BY page_id", null)) {
            System.out.println("series_channel_name:");
            while (rows.moveToNext()) {
                // With the seed above, this prints page 501 with News and page 502 with Sports,
                // both under the seeded app id.
                System.out.println("  page_id=" + rows.getLong(0) + " target_app_id=" + rows.getLong(1) + " name_text=" + rows.getString(2));
            }
        }
        LocalDatabaseManager.getInstance().closeDatabase();

        net.sqlcipher.database.SQLiteDatabase encrypted = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
                app.getDatabasePath("vvportal_encrypted.db").getPath(), "secret");
        ChannelSchema.createTablesEncrypted(encrypted);
        StringBuilder columns = new StringBuilder();
        try (Cursor info = encrypted.rawQuery("PRAGMA table_info(channel)", null)) {
            while (info.moveToNext()) {
                // Column 1 of table_info is the column name; the separator is skipped before the
                // first name.
                columns.append(columns.length() == 0 ? "" : ", ").append(info.getString(1));
            }
        }
        encrypted.close();
        System.out.println("encrypted channel columns: " + columns);
    }
}
