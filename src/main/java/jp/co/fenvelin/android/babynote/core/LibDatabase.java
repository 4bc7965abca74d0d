/*
 * Manages a local SQLite file, "library.db" at schema version 1, with a key-value setting_tbl
 * keyed by a numeric sid and an alarm_tbl keyed by the pair (table_id, table_key). One shared
 * instance is made by createInstance and fetched with getInstance, which returns null until then.
 * Each data method first compares the calling thread with the main looper's thread and prints a
 * stack trace when they differ. It then runs the statement anyway. upsertSetting looks the sid up
 * with isExistSetting and then calls either insertSetting or updateSetting.
 */
package jp.co.fenvelin.android.babynote.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.babynote.entities.AlarmTbl;

/**
 * Library用DBクラス
 *
 */
public class LibDatabase extends SQLiteOpenHelper {

    /**
     * Set only by createInstance; each call replaces the previous helper.
     */
    private static LibDatabase instance;

    /**
     * Used only to reach the main looper's thread for the thread checks.
     */
    private Context context;

    /**
     * sid is the primary key, so inserting an sid that already exists fails; upsertSetting avoids
     * this by checking first.
     */
    private final String CREATE_SETTING = "CREATE TABLE setting_tbl (sid INTEGER PRIMARY KEY, value TEXT)";
    private final String INSERT_SETTING = "INSERT INTO setting_tbl VALUES (?, ?)";
    private final String UPDATE_SETTING = "UPDATE setting_tbl SET value=? WHERE sid=?";
    private final String SELECT_SETTING = "SELECT value FROM setting_tbl WHERE sid=?";

    /**
     * INSERT_ALARM lists no columns, and the cursors read by position 0 to 7, so this column order
     * is relied on by insertAlarm, selectAlarm and selectAlarmById.
     */
    private final String CREATE_ALARM = "CREATE TABLE alarm_tbl (table_id INTEGER, table_key INTEGER, alarm_date INTEGER, alarm_time INTEGER, class_name TEXT, notification_icon INTEGER, notification_title TEXT, notification_text TEXT, PRIMARY KEY(table_id, table_key))";
    private final String INSERT_ALARM = "INSERT INTO alarm_tbl VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    private final String DELETE_ALARM = "DELETE FROM alarm_tbl WHERE table_id=? AND table_key=?";
    /**
     * Matches alarm_date exactly, so callers must pass the same value that was stored, not a
     * range.
     */
    private final String SELECT_ALARM = "SELECT * FROM alarm_tbl WHERE alarm_date=?";
    private final String SELECT_ALARM_BY_ID = "SELECT * FROM alarm_tbl WHERE table_id=? AND table_key=?";

    public LibDatabase(final Context context) {
        // Passes a null cursor factory and version 1; SQLiteOpenHelper opens or creates the file
        // only on the first getReadableDatabase or getWritableDatabase call.
        super(context, "library.db", null, 1);
        this.context = context;
    }

    public static void createInstance(final Context context) {
        instance = new LibDatabase(context);
    }

    /**
     * Returns null until createInstance has run.
     */
    public static LibDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(CREATE_SETTING);
        db.execSQL(CREATE_ALARM);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    /**
     * Upsert Setting
     * @param sid
     * @param value
     */
    public void upsertSetting(final long sid, final String value) {
        if (!LibDatabase.getInstance().isExistSetting(sid)) {
            LibDatabase.getInstance().insertSetting(sid, value);
        } else {
            LibDatabase.getInstance().updateSetting(sid, value);
        }
    }

    /**
     * Insert Setting
     * @param sid
     * @param value
     */
    public void insertSetting(final long sid, final String value) {
        // Runs the insert even off the main thread; the stack dump only records where the call
        // came from.
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        getWritableDatabase().execSQL(INSERT_SETTING, new Object[]{sid, value});
    }

    /**
     * Update Setting
     * @param sid
     * @param value
     */
    public void updateSetting(final long sid, final String value) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        // For this one sid a stack trace is also printed on every update, on any thread.
        if (sid == AppConsts.SETTING_SELECTED_BABY_SERVER_ID) {
            Thread.dumpStack();
        }
        getWritableDatabase().execSQL(UPDATE_SETTING, new Object[]{value, sid});
    }

    /**
     * Exist Setting
     * @param sid
     * @return
     */
    public boolean isExistSetting(final long sid) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        final Cursor cursor = getReadableDatabase().rawQuery(SELECT_SETTING, new String[]{String.valueOf(sid)});
        // True when at least one row comes back; the cursor is closed before returning.
        final boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }

    /**
     * Select Setting
     * @param sid
     * @return
     */
    public String selectSetting(final long sid) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        final Cursor cursor = getReadableDatabase().rawQuery(SELECT_SETTING, new String[]{String.valueOf(sid)});
        // Stays "" when no row has this sid, so a missing setting and a stored empty value look
        // the same to callers.
        String setting = "";
        if (cursor.moveToNext()) {
            setting = cursor.getString(0);
        }
        cursor.close();
        return setting;
    }

    /**
     * Insert Alarm
     */
    public void insertAlarm(final AlarmTbl alarmTbl) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        // Argument order must match alarm_tbl's column order; a second row with the same (tableId,
        // tableKey) violates the primary key.
        getWritableDatabase().execSQL(INSERT_ALARM, new Object[]{alarmTbl.getTableId(), alarmTbl.getTableKey(), alarmTbl.getAlarmDate(), alarmTbl.getAlarmTime(), alarmTbl.getClassName(), alarmTbl.getNotificationIcon(), alarmTbl.getNotificationTitle(), alarmTbl.getNotificationText()});
    }

    /**
     * Delete Alarm
     */
    public void deleteAlarm(final int tableId, final long tableKey) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        // Deleting a pair that has no row simply affects nothing.
        getWritableDatabase().execSQL(DELETE_ALARM, new Object[]{tableId, tableKey});
    }

    /**
     * Select Alarm
     */
    public List<AlarmTbl> selectAlarm(final long alarmDate) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        final List<AlarmTbl> list = new ArrayList<>();
        final Cursor cursor = getReadableDatabase().rawQuery(SELECT_ALARM, new String[]{String.valueOf(alarmDate)});
        // Returns an empty list when no alarm has this date; each row maps columns 0 to 7 onto the
        // AlarmTbl constructor in declaration order.
        while (cursor.moveToNext()) {
            list.add(new AlarmTbl(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
        return list;
    }

    /**
     * Select Alarm ById
     */
    public AlarmTbl selectAlarmById(final int tableId, final long tableKey) {
        if (Thread.currentThread().equals(context.getMainLooper().getThread()) == false) {
            Thread.dumpStack();
        }
        // Stays null when no row matches. The primary key allows at most one row, so the loop
        // assigns at most once.
        AlarmTbl alarmTbl = null;
        final Cursor cursor = getReadableDatabase().rawQuery(SELECT_ALARM_BY_ID, new String[]{String.valueOf(tableId), String.valueOf(tableKey)});
        while (cursor.moveToNext()) {
            alarmTbl = new AlarmTbl(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3), cursor.getString(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7));
        }
        cursor.close();
        return alarmTbl;
    }

}
