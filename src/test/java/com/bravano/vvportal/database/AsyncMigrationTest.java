/*
 * Checks the series channel name migration against a seeded database. The migration must write one
 * row for each of the app's channels that points at a series, drop the app's earlier rows and
 * leave other apps' rows alone. It must give the same rows when run twice, and on failure log one
 * error and still release the shared database. Work on the io scheduler runs on the test thread,
 * so each migration finishes before its call returns.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bravano.vvportal.database.helper.local.LocalDatabaseManager;
import com.bravano.vvportal.database.migration.SeriesChannelNameSchema;
import com.bravano.vvportal.logs.ErrorLogger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncMigrationTest {

    private static final int APP = 1525848639;

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        LocalDatabaseManager.initializeInstance(RuntimeEnvironment.getApplication());
        // This is the only open the test takes. A single closeDatabase at the end must close the
        // file, which holds only if the migration closed every open it made.
        db = LocalDatabaseManager.getInstance().openDatabase().getWritableDatabase();
        db.execSQL("INSERT INTO series(series_id, series_page_id) VALUES (11, 501), (12, 502)");
        // 'No series' has an empty series id and 'Other app' belongs to app 7, so neither should
        // yield a row. The stale row for APP must go, and app 7's 'kept' row must stay.
        db.execSQL("INSERT INTO channel(channel_app_id, channel_name, channel_series_id) VALUES (?, 'News', '11'),"
                + " (?, 'Sports', '12'), (?, 'No series', ''), (7, 'Other app', '11')", new Object[]{APP, APP, APP});
        db.execSQL("INSERT INTO series_channel_name(page_id, target_app_id, name_text) VALUES (1, ?, 'stale'), (1, 7, 'kept')", new Object[]{APP});
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Ordering by page_id and then name_text fixes the list order for the equality checks.
        try (Cursor c = db.rawQuery("SELECT page_id, target_app_id, name_text FROM series_channel_name ORDER BY page_id, name_text", null)) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + "|" + c.getLong(1) + "|" + c.getString(2));
            }
        }
        return rows;
    }

    @Test
    public void migrationFillsSeriesChannelNamesAndRepeatsTheSame() {
        List<String> expected = List.of("1|7|kept", "501|" + APP + "|News", "502|" + APP + "|Sports");
        SeriesChannelNameSchema.runAsyncMigration();
        assertEquals(expected, rows());
        SeriesChannelNameSchema.runAsyncMigration();
        assertEquals(expected, rows());
        LocalDatabaseManager.getInstance().closeDatabase();
        assertFalse(db.isOpen());
    }

    @Test
    public void failedMigrationIsLoggedAndReleasesTheDatabase() {
        // Dropping the target table makes the migration's SQL fail. The test then expects exactly
        // one error-level entry under the logger's tag, naming that table.
        db.execSQL("DROP TABLE series_channel_name");
        SeriesChannelNameSchema.runAsyncMigration();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ErrorLogger.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("series_channel_name"));
        LocalDatabaseManager.getInstance().closeDatabase();
        assertFalse(db.isOpen());
    }
}
