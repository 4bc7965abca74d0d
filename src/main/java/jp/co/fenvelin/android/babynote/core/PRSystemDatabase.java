/*
 * Keeps text values in one SQLite table, one row per numeric sid, behind a process-wide instance.
 * createInstance must run before getInstance, which otherwise returns null. Callers choose
 * insertSystem for a sid with no row and updateSystem for one that has a row: the insert throws on
 * a duplicate primary key, and the update changes nothing when the row is missing. selectSystem
 * reads a value back by sid.
 */
package jp.co.fenvelin.android.babynote.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * System values (PRSystemConsts keys) such as the install referrer and the shown update message.
 */
public class PRSystemDatabase extends SQLiteOpenHelper {

    /**
     * Set only by createInstance; each call replaces the previous helper.
     */
    private static PRSystemDatabase instance;

    private final String CREATE_SYSTEM = "CREATE TABLE system_tbl (sid INTEGER PRIMARY KEY, value TEXT)";
    private final String INSERT_SYSTEM = "INSERT INTO system_tbl VALUES (?, ?)";
    private final String UPDATE_SYSTEM = "UPDATE system_tbl SET value=? WHERE sid=?";
    private final String SELECT_SYSTEM = "SELECT value FROM system_tbl WHERE sid=?";

    public PRSystemDatabase(final Context context) {
        // Version 1 with no cursor factory; SQLiteOpenHelper calls onCreate the first time
        // system.db is opened, which builds system_tbl.
        super(context, "system.db", null, 1);
    }

    public static PRSystemDatabase createInstance(final Context context) {
        instance = new PRSystemDatabase(context);
        return instance;
    }

    public static PRSystemDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(CREATE_SYSTEM);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    public void insertSystem(final long sid, final String value) {
        // Throws an SQLException when sid already has a row, because sid is the primary key.
        getWritableDatabase().execSQL(INSERT_SYSTEM, new Object[]{sid, value});
    }

    public void updateSystem(final long sid, final String value) {
        // The arguments go value first and sid second, to match the order of the placeholders in
        // UPDATE_SYSTEM.
        getWritableDatabase().execSQL(UPDATE_SYSTEM, new Object[]{value, sid});
    }

    /**
     * Returns "" when no row exists.
     */
    public String selectSystem(final long sid) {
        final Cursor cursor = getReadableDatabase().rawQuery(SELECT_SYSTEM, new String[]{String.valueOf(sid)});
        String value = "";
        // sid is the primary key, so at most one row matches and only the first is read.
        if (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }
}
