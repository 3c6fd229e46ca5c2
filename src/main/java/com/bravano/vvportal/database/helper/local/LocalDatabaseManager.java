package com.bravano.vvportal.database.helper.local;

import android.content.Context;

/**
 * Shares one LocalDatabase between threads: the first openDatabase() opens it and the
 * closeDatabase() that releases the last open closes it.
 */
public class LocalDatabaseManager {

    private static LocalDatabaseManager instance;

    private final LocalDatabase localDatabase;
    private int openCount;

    private LocalDatabaseManager(LocalDatabase localDatabase) {
        this.localDatabase = localDatabase;
    }

    /** Called once by the app's start, with the application context. */
    public static synchronized void initializeInstance(Context context) {
        instance = new LocalDatabaseManager(new LocalDatabase(context.getApplicationContext()));
    }

    public static synchronized LocalDatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LocalDatabaseManager is not initialized: call initializeInstance(context) first");
        }
        return instance;
    }

    public synchronized LocalDatabase openDatabase() {
        if (openCount++ == 0) {
            localDatabase.getWritableDatabase();
        }
        return localDatabase;
    }

    public synchronized void closeDatabase() {
        if (openCount > 0 && --openCount == 0) {
            localDatabase.close();
        }
    }
}
