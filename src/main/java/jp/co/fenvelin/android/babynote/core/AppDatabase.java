/*
 * Stores and queries the app's baby, record, detail and title data in one SQLite database opened
 * through SQLiteOpenHelper, with every SQL statement kept as a string constant. RecordTbl holds
 * one row per entry, keyed by a RecordId that getRecordId draws from sequenceTbl; DetailTbl rows
 * and an OtherTbl title hang off that RecordId. Methods without a SQLiteDatabase parameter open
 * their own connection and close it before returning, while those that take one work on the
 * caller's connection and leave it open. Read methods load details into maps keyed by RecordId and
 * then walk the matching RecordTbl rows. Several of them drop records of detail-bearing types that
 * have no DetailTbl row. Dates are yyyyMMdd integers and times are HHmm integers.
 */
package jp.co.fenvelin.android.babynote.core;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.co.fenvelin.android.babynote.entities.BabyTbl;
import jp.co.fenvelin.android.babynote.entities.CSVData;
import jp.co.fenvelin.android.babynote.entities.CalendarData;
import jp.co.fenvelin.android.babynote.entities.DetailTbl;
import jp.co.fenvelin.android.babynote.entities.OnedayData;
import jp.co.fenvelin.android.babynote.entities.OnennneInfo;
import jp.co.fenvelin.android.babynote.entities.OtherTbl;
import jp.co.fenvelin.android.babynote.entities.RecordTbl;
import jp.co.fenvelin.android.babynote.entities.TimelineData;
import jp.co.fenvelin.android.babynote.utils.Calendars;
import jp.co.fenvelin.android.babynote.utils.Logger;
import jp.co.fenvelin.android.babynote.utils.Setting;

/**
 * Cursor readers throughout this class fetch columns by position, not by name, so the column order
 * in the CREATE statements and the order of the ALTER TABLE steps in onUpgrade must stay in step
 * with those indexes.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Positional layout read elsewhere: 0 BabyId, 1 BabyName, 2 Birthday, 3 ServerId, 4
     * SleepingStart, 5 SleepingMemo, 6 ThemeColor. onUpgrade appends ServerId, SleepingStart,
     * SleepingMemo and ThemeColor in this same relative order, so an upgraded table and a freshly
     * created one give the same indexes for these columns.
     */
    public static final String CREATE_BABYTBL
            = "CREATE TABLE BabyTbl ("
            + "BabyId INTEGER, "
            + "BabyName TEXT, "
            + "Birthday INTEGER, "
            + "ServerId TEXT, "
            + "SleepingStart INTEGER, "
            + "SleepingMemo TEXT, "
            + "ThemeColor INTEGER, "
            + "PRIMARY KEY(BabyId))";

    /**
     * Positional layout used by every RecordTbl reader: 0 RecordId, 1 BabyId, 2 RecDate, 3
     * RecTime, 4 DataType, 5 Value, 6 Note, 7 ServerId, 8 Recorder. RecDate is compared with
     * yyyyMMdd integers and RecTime with HHmm integers. For DataType 7, Value is either an HHmm
     * time below 10000 or a millisecond timestamp.
     */
    public static final String CREATE_RECORDTBL
            = "CREATE TABLE RecordTbl ("
            + "RecordId INTEGER, "
            + "BabyId INTEGER, "
            + "RecDate INTEGER, "
            + "RecTime INTEGER, "
            + "DataType INTEGER, "
            + "Value INTEGER, "
            + "Note TEXT, "
            + "ServerId TEXT, "
            + "Recorder TEXT, "
            + "PRIMARY KEY(RecordId))";

    /**
     * A record may own several detail rows, told apart by SeqNo under the composite key. The
     * columns 0 to 6 are passed straight into the DetailTbl constructor in this order. BabyId,
     * RecDate and RecTime are repeated here so that range queries can filter details without
     * joining RecordTbl.
     */
    public static final String CREATE_DETAILTBL
            = "CREATE TABLE DetailTbl ("
            + "RecordId INTEGER, "
            + "SeqNo INTEGER, "
            + "BabyId INTEGER, "
            + "RecDate INTEGER, "
            + "RecTime INTEGER, "
            + "DataType INTEGER, "
            + "Value INTEGER, "
            + "PRIMARY KEY(RecordId, SeqNo))";

    /**
     * At most one title per RecordId; readers take the title from index 2.
     */
    public static final String CREATE_OTHERTBL
            = "CREATE TABLE OtherTbl ("
            + "RecordId INTEGER, "
            + "BabyId INTEGER, "
            + "Title TEXT, "
            + "PRIMARY KEY(RecordId))";

    /**
     * Only the generated row id matters. Each insert's id is used as a new RecordId, and val is
     * always 1. AUTOINCREMENT makes SQLite track the highest id ever used, so ids keep rising even
     * after rows are deleted.
     */
    public static final String CREATE_SEQUENCETBL
            = "CREATE TABLE sequenceTbl ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "val INTEGER)";

    /**
     * The ALTER TABLE constants are run only by onUpgrade, in the order that keeps the positional
     * column indexes noted above.
     */
    public static final String ADD_COLUMN_BABYTBL
            = "ALTER TABLE BabyTbl ADD COLUMN ServerId TEXT";

    public static final String ADD_COLUMN_RECORDTBL_SERVER_ID
            = "ALTER TABLE RecordTbl ADD COLUMN ServerId TEXT";

    public static final String ADD_COLUMN_RECORDTBL_RECORDER
            = "ALTER TABLE RecordTbl ADD COLUMN Recorder TEXT";

    public static final String ADD_COLUMN_BABYTBL_V6_1
            = "ALTER TABLE BabyTbl ADD COLUMN SleepingStart INTEGER";

    public static final String ADD_COLUMN_BABYTBL_V6_2
            = "ALTER TABLE BabyTbl ADD COLUMN SleepingMemo TEXT";

    public static final String ADD_THEME_COLOR_COLUMN_BABYTBL
            = "ALTER TABLE BabyTbl ADD COLUMN ThemeColor INTEGER";

    public static final String SELECT_BABYTBL_ALL = "SELECT * FROM BabyTbl";
    public static final String SELECT_BABYTBL_ALL_BY_IN_ORDER_OF_BIRTH = "SELECT * FROM BabyTbl ORDER BY Birthday ASC";

    /**
     * The next BabyId is one more than the current maximum, so the id of a deleted highest row is
     * handed out again. For example, with ids 1, 2 and 3, deleting 3 makes the next insert use 3
     * once more.
     */
    public static final String INSERT_BABYTBL_KEY = "SELECT MAX(BabyId) + 1 FROM BabyTbl";

    public static final String INSERT_BABYTBL
            = "INSERT INTO BabyTbl (BabyId, BabyName, Birthday, ServerId, ThemeColor) VALUES (?, ?, ?, ?, ?)";

    /**
     * Leaves ServerId and both sleeping columns untouched.
     */
    public static final String UPDATE_BABYTBL
            = "UPDATE BabyTbl SET BabyName=?, Birthday=?, ThemeColor=? WHERE BabyId=?";

    public static final String DELETE_BABYTBL
            = "DELETE FROM BabyTbl WHERE BabyId=?";

    public static final String SELECT_BABYTBL_BY_ID
            = "SELECT * FROM BabyTbl WHERE BabyId=?";

    public static final String SELECT_BABYTBL_MIN_ID
            = "SELECT MIN(BabyId) FROM BabyTbl";

    public static final String SELECT_BABYTBL_BY_SERVERID
            = "SELECT BabyId FROM BabyTbl WHERE ServerId=?";

    /**
     * These three statements are the only ones that read or write SleepingStart and SleepingMemo.
     * The OKITA form clears both columns together.
     */
    public static final String SELECT_BABYTBL_NETERU
            = "SELECT SleepingStart, SleepingMemo FROM BabyTbl WHERE BabyId=?";

    public static final String UPDATE_BABYTBL_NETA
            = "UPDATE BabyTbl SET SleepingStart=?, SleepingMemo=? WHERE BabyId=?";

    public static final String UPDATE_BABYTBL_OKITA
            = "UPDATE BabyTbl SET SleepingStart=NULL, SleepingMemo=NULL WHERE BabyId=?";

    public static final String INSERT_RECORDTBL
            = "INSERT INTO RecordTbl (RecordId, BabyId, RecDate, RecTime, DataType, Value, Note, ServerId, Recorder)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Does not write ServerId or Recorder; UPDATE_RECORDTBL_V2 also sets Recorder.
     */
    public static final String UPDATE_RECORDTBL
            = "UPDATE RecordTbl"
            + " SET BabyId=?, RecDate=?, RecTime=?, DataType=?, Value=?, Note=? WHERE RecordId=?";

    public static final String DELETE_RECORDTBL
            = "DELETE FROM RecordTbl WHERE RecordId=?";

    public static final String DELETE_RECORDTBL_ALL
            = "DELETE FROM RecordTbl WHERE BabyId=?";

    public static final String SELECT_RECORDTBL_BY_ID
            = "SELECT * FROM RecordTbl WHERE RecordId=?";

    public static final String SELECT_RECORDTBL_BY_SERVERID
            = "SELECT recordId FROM RecordTbl WHERE ServerId=?";

    /**
     * The leading RecordId<>? found in many queries lets a caller leave one record out of the
     * result. Passing an id that matches no row leaves nothing out.
     */
    public static final String SELECT_RECORDTBL_BY_REC_DATE
            = "SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=?"
            + " AND RecDate=?"
            + " ORDER BY RecTime";

    public static final String SELECT_RECORDTBL_RANGE
            = "SELECT * FROM RecordTbl WHERE RecordId<>? AND BabyId=?"
            + " AND RecDate>=? AND RecDate<=?"
            + " ORDER BY RecDate, RecTime";

    public static final String SELECT_RECORDTBL_BY_BABY
            = "SELECT * FROM RecordTbl WHERE BabyId=?";

    public static final String SELECT_RECORDTBL_JUNYU = "SELECT * FROM RecordTbl WHERE RecordId<>? AND DataType=1";

    public static final String SELECT_RECORDTBL_ALL_COUNT
            = "SELECT * FROM RecordTbl WHERE RecordId<>?";

    public static final String SELECT_RECORDTBL_ALL_MIN
            = "SELECT * FROM RecordTbl WHERE RecordId<>? ORDER BY RecDate";

    public static final String SELECT_RECORDTBL_ALL_MAX
            = "SELECT * FROM RecordTbl WHERE RecordId<>? ORDER BY RecDate DESC";

    /**
     * Considers DataType 1 to 4 and 12 only, newest first. RecordId breaks ties between rows with
     * the same date and time.
     */
    private static final String SELECT_RECORDTBL_LAST
            = "SELECT RecordId, RecDate, RecTime from RecordTbl"
            + " WHERE RecordId<>? AND BabyId=? AND RecDate<=? AND (DataType<=4 OR DataType=12)"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC";

    /**
     * The same family of types as SELECT_RECORDTBL_LAST plus 6 and 7, limited to a date window.
     * The caller then splits the rows into three groups by DataType.
     */
    private static final String SELECT_RECORDTBL_LAST_JUNYU_OMUTU_ONENNE
            = "SELECT RecordId, RecDate, RecTime, DataType from RecordTbl"
            + " WHERE RecordId<>? AND BabyId=? AND RecDate>=? AND RecDate<=?"
            + " AND (DataType<=4 OR DataType=6 OR DataType=7 OR DataType=12)"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC";

    private static final String SELECT_RECORDTBL_LAST_OMUTU
            = "SELECT RecordId from RecordTbl"
            + " WHERE RecordId<>? AND BabyId=? AND RecDate<=? AND DataType=6"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC";

    private static final String SELECT_RECORDTBL_LAST_ONENNNE
            = "SELECT RecordId from RecordTbl"
            + " WHERE RecordId<>? AND BabyId=? AND RecDate<=? AND DataType=7"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC";

    public static final String SELECT_OTHERTBL_BY_BABY
            = "SELECT * FROM OtherTbl WHERE BabyId=?";

    /**
     * Yields the next SeqNo for one record. For a record whose details have SeqNo 0 and 1, it
     * returns 2.
     */
    public static final String INSERT_DETAILTBL_KEY
            = "SELECT MAX(SeqNo) + 1 FROM DetailTbl WHERE RecordId=?";

    public static final String INSERT_DETAILTBL
            = "INSERT INTO DetailTbl (RecordId, SeqNo, BabyId, RecDate, RecTime, DataType, Value)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?)";

    public static final String UPDATE_DETAILTBL
            = "UPDATE DetailTbl"
            + " SET BabyId=?, RecDate=?, RecTime=?, DataType=?, Value=? WHERE RecordId=? AND SeqNo=?";

    public static final String DELETE_DETAILTBL
            = "DELETE FROM DetailTbl WHERE RecordId=?";

    public static final String DELETE_DETAILTBL_ALL
            = "DELETE FROM DetailTbl WHERE BabyId=?";

    public static final String SELECT_DETAILTBL_BY_ID
            = "SELECT * FROM DetailTbl WHERE RecordId=? AND SeqNo=?";

    public static final String SELECT_DETAILTBL_ALL
            = "SELECT * FROM DetailTbl WHERE RecordId=? ORDER BY SeqNo DESC";

    /**
     * Restricting to SeqNo 0 yields each record that has a SeqNo 0 detail once, however many other
     * detail rows it owns.
     */
    public static final String SELECT_DETAILTBL_ALL_COUNT
            = "SELECT * FROM DetailTbl WHERE RecordId<>? AND SeqNo=0";

    public static final String SELECT_DETAILTBL_BY_REC_DATE
            = "SELECT * FROM DetailTbl WHERE BabyId=?"
            + " AND RecDate=?"
            + " ORDER BY SeqNo";

    public static final String SELECT_DETAILTBL_RANGE
            = "SELECT * FROM DetailTbl WHERE BabyId=?"
            + " AND RecDate>=? AND RecDate<=?"
            + " ORDER BY SeqNo";

    /**
     * Filters on the detail's own DataType, not the parent record's. It returns RecordIds that
     * have a matching detail in the date window.
     */
    private static final String SELECT_DETAILTBL_LAST_JUNYU
            = "SELECT RecordId FROM DetailTbl"
            + " WHERE RecordId<>? AND BabyId=? AND RecDate>=? AND RecDate<=? AND (DataType<=4 OR DataType=12)"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC";

    public static final String SELECT_DETAILTBL_CSV
            = "SELECT * FROM DetailTbl"
            + " WHERE RecordId<>?"
            + " AND RecDate>=? AND RecDate<=?"
            + " ORDER BY RecDate, RecTime";

    public static final String SELECT_RECORDTBL_CSV
            = "SELECT * FROM RecordTbl"
            + " WHERE RecordId<>?"
            + " AND RecDate>=? AND RecDate<=?"
            + " ORDER BY BabyId, RecDate, RecTime";

    /**
     * Has no RecordId exclusion. The caller discards rows dated today but timed after the current
     * minute.
     */
    public static final String SELECT_RECORDTBL_TYPE_LAST
            = "SELECT * from RecordTbl WHERE "
            + " BabyId=? AND DataType=? AND RecDate<=?"
            + " ORDER BY RecDate DESC, RecTime DESC";

    public static final String SELECT_DETAILTBL_TOTAL
            = "SELECT * FROM DetailTbl WHERE RecordId<>? ORDER BY RecDate, RecTime";

    public static final String SELECT_RECORDTBL_TOTAL
            = "SELECT * FROM RecordTbl WHERE RecordId<>? ORDER BY BabyId, RecDate, RecTime";

    public static final String SELECT_DETAILTBL_BY_BABY
            = "SELECT * FROM DetailTbl WHERE BabyId=? ORDER BY SeqNo DESC";

    public static final String INSERT_OTHERTBL
            = "INSERT INTO OtherTbl (RecordId, BabyId, Title) VALUES (?, ?, ?)";

    public static final String UPDATE_OTHERTBL
            = "UPDATE OtherTbl SET BabyId=?, Title=? WHERE RecordId=?";

    public static final String DELETE_OTHERTBL
            = "DELETE FROM OtherTbl WHERE RecordId=?";

    public static final String DELETE_OTHERTBL_ALL
            = "DELETE FROM OtherTbl WHERE BabyId=?";

    public static final String SELECT_OTHERTBL_BY_ID
            = "SELECT * FROM OtherTbl WHERE RecordId=?";

    public static final String INSERT_SEQUENCETBL = "INSERT INTO sequenceTbl (val) VALUES (1)";

    /**
     * Inserts a row with an explicit id, which moves the AUTOINCREMENT counter forward. Ids from
     * later INSERT_SEQUENCETBL calls then continue from this value.
     */
    public static final String UPDATE_SEQUENCE
            = "INSERT INTO sequenceTbl (id, val) VALUES (?, 1)";

    public static final String UPDATE_BABYTBL_AFTER_SERVER
            = "UPDATE BabyTbl set ServerId=? WHERE BabyId=?";

    public static final String UPDATE_RECORDTBL_AFTER_SERVER
            = "UPDATE RecordTbl set ServerId=? WHERE RecordId=?";

    public static final String UPDATE_RECORDTBL_V2
            = "UPDATE RecordTbl"
            + " SET BabyId=?, RecDate=?, RecTime=?, DataType=?, Value=?, Note=?, Recorder=?"
            + " WHERE RecordId=?";

    public static final String SELECT_RECORDTBL_FOR_PRAISE =
            "SELECT * FROM RecordTbl"
                    + " WHERE RecordId<>?"
                    + " AND BabyId=?"
                    + " AND DataType=1";

    public static final String SELECT_DETAILTBL_FOR_PRAISE = "SELECT * FROM DetailTbl"
            + " WHERE RecordId<>?"
            + " AND BabyId=?"
            + " ORDER BY RecDate, RecTime";

    public static final String SELECT_RECORDTBL_ONENNNE
            = "SELECT * FROM RecordTbl WHERE BabyId=? AND RecDate=? AND DataType=7"
            + " ORDER BY RecDate, RecTime";

    /**
     * Its upper bound is exclusive (RecDate<?), unlike the other range queries, so records dated
     * on the end date itself are left out.
     */
    public static final String SELECT_RECORDTBL_ONENNNE_RANGE
            = "SELECT * FROM RecordTbl WHERE BabyId=? AND RecDate>=? AND RecDate<? AND DataType=7"
            + " ORDER BY RecDate, RecTime";

    private Context context;

    public AppDatabase(Context context) {
        // The database file is APP.DB at schema version 7. Raising this number needs a matching
        // step in onUpgrade, or existing installs keep the old schema.
        super(context, "APP.DB", null, 7);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BABYTBL);
        db.execSQL(CREATE_RECORDTBL);
        db.execSQL(CREATE_DETAILTBL);
        db.execSQL(CREATE_OTHERTBL);
        db.execSQL(CREATE_SEQUENCETBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The blocks are cumulative and run in order. A version 4 database passes through all
        // three; a version 6 database runs only the ThemeColor step.
        if (oldVersion < 5) {
            // IF NOT EXISTS keeps this from failing when OtherTbl is already present.
            db.execSQL("CREATE TABLE IF NOT EXISTS OtherTbl (RecordId INTEGER, BabyId INTEGER, Title TEXT, PRIMARY KEY(RecordId))");
            db.execSQL(ADD_COLUMN_BABYTBL);
            db.execSQL(ADD_COLUMN_RECORDTBL_SERVER_ID);
            db.execSQL(ADD_COLUMN_RECORDTBL_RECORDER);
            db.execSQL(CREATE_SEQUENCETBL);

            // Seeds sequenceTbl so that new RecordIds from getRecordId start above every existing
            // one. If the highest RecordId is 57, a row with id 58 is inserted, and the next
            // executeInsert returns 59.
            long maxRecordId = 0L;
            // An aggregate query always returns exactly one row, so the loop runs once.
            Cursor cursor = db.rawQuery("SELECT MAX(recordId) FROM RecordTbl", new String[]{});
            while (cursor.moveToNext()) {
                maxRecordId = cursor.getLong(0);
            }
            cursor.close();
            db.execSQL(UPDATE_SEQUENCE, new Object[]{maxRecordId + 1});
        }

        if (oldVersion < 6) {
            db.execSQL(ADD_COLUMN_BABYTBL_V6_1);
            db.execSQL(ADD_COLUMN_BABYTBL_V6_2);
        }

        if (oldVersion < 7) {
            db.execSQL(ADD_THEME_COLOR_COLUMN_BABYTBL);
        }
    }

    /**
     * Opens a writable connection just to draw one id, then closes it.
     */
    public long getRecordId() {
        SQLiteDatabase db = getWritableDatabase();
        long recordId = getRecordId_debug(db);
        db.close();

        return recordId;
    }

    /**
     * executeInsert returns the new row's id, and that id becomes the RecordId. Each call
     * permanently adds a row to sequenceTbl. The passed connection is not closed, so the call can
     * sit inside a caller's larger batch of writes.
     */
    public long getRecordId_debug(SQLiteDatabase db) {
        SQLiteStatement statement
                = db.compileStatement(INSERT_SEQUENCETBL);
        long recordId = statement.executeInsert();
        statement.close();

        return recordId;
    }

    /**
     * BabyId is bound as text. SQLite applies the INTEGER column's affinity to the comparison, so
     * the text still matches the numeric key.
     */
    public void updateBabyTblAfterServer(long babyId, String serverId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_BABYTBL_AFTER_SERVER,
                new Object[]{serverId, String.valueOf(babyId)});
        db.close();
    }

    public void updateRecordTblAfterServer(long recordId, String serverId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_RECORDTBL_AFTER_SERVER,
                new Object[]{serverId, String.valueOf(recordId)});
        db.close();
    }

    /**
     * Same update as the method above, but on a connection the caller owns and closes.
     */
    public void updateRecordTblAfterServer(SQLiteDatabase db, long recordId, String serverId) {
        db.execSQL(UPDATE_RECORDTBL_AFTER_SERVER,
                new Object[]{serverId, String.valueOf(recordId)});
    }

    /**
     * Ignores any id already in baby. It reads MAX+1 first, then inserts with that value on the
     * same connection, and returns the id it used.
     */
    public long insertBabyTbl(BabyTbl baby) {
        SQLiteDatabase db = getWritableDatabase();
        // The key query and the insert run as two separate statements on the one connection.
        Cursor cursor = db.rawQuery(INSERT_BABYTBL_KEY, new String[]{});
        long babyId = -1L;
        while (cursor.moveToNext()) {
            babyId = cursor.getLong(0);
        }
        cursor.close();

        db.execSQL(INSERT_BABYTBL,
                new Object[]{
                        babyId,
                        baby.getBabyName(),
                        baby.getBirthday(),
                        baby.getServerId(),
                        baby.getThemeColor()
                });
        db.close();

        return babyId;
    }

    /**
     * Unlike insertBabyTbl, this keeps the BabyId already set on baby. An id that already exists
     * fails the primary key. The caller opens and closes db.
     */
    public void insertBabyTblForFamily(SQLiteDatabase db, BabyTbl baby) {
        db.execSQL(INSERT_BABYTBL,
                new Object[]{
                        baby.getBabyId(),
                        baby.getBabyName(),
                        baby.getBirthday(),
                        baby.getServerId(),
                        baby.getThemeColor()
                });
    }

    /**
     * Matches by BabyId and changes only name, birthday and theme color.
     */
    public void updateBabyTbl(BabyTbl baby) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_BABYTBL,
                new Object[]{
                        baby.getBabyName(),
                        baby.getBirthday(),
                        baby.getThemeColor(),
                        baby.getBabyId()
                });
        db.close();
    }

    /**
     * bindString rejects null on SQLiteStatement, so a missing memo is bound with bindNull
     * instead.
     */
    public void updateBabyTblNeta(long babyId, long sleepingStart, String sleepingMemo) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(UPDATE_BABYTBL_NETA);
        statement.bindLong(1, sleepingStart);
        if (sleepingMemo == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, sleepingMemo);
        }
        statement.bindLong(3, babyId);
        statement.execute();
        db.close();
    }

    /**
     * Clears SleepingStart and SleepingMemo together. Afterwards selectBabyTblNeteru returns null
     * for this baby.
     */
    public void updateBabyTblOkita(long babyId) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(UPDATE_BABYTBL_OKITA);
        statement.bindLong(1, babyId);
        statement.execute();
        db.close();
    }

    /**
     * Removes only the BabyTbl row. The baby's records, details and titles stay unless deleteAll
     * or the three deleteXxxByBabyId methods are also called.
     */
    public void deleteBabyTbl(BabyTbl baby) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(DELETE_BABYTBL);
        statement.bindLong(1, baby.getBabyId());
        statement.execute();
        db.close();
    }

    /**
     * Reads indexes 0 to 3 and 6, skipping the two sleeping columns, which selectBabyTblNeteru
     * reads on its own. Returns null when no row matches. The primary key allows at most one
     * match.
     */
    public BabyTbl selectBabyTblById(long babyId) {
        SQLiteDatabase db = getReadableDatabase();
        BabyTbl baby = null;

        Cursor cursor = db.rawQuery(
                SELECT_BABYTBL_BY_ID, new String[]{String.valueOf(babyId)});
        while (cursor.moveToNext()) {
            baby = new BabyTbl(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getString(3),
                    cursor.getInt(6));
        }
        cursor.close();
        db.close();

        return baby;
    }

    /**
     * Returns the first match's BabyId, or -1 when no baby has this ServerId.
     */
    public long selectBabyTblFromServerId(String serverId) {
        SQLiteDatabase db = getReadableDatabase();
        long babyId = -1L;
        Cursor cursor = db.rawQuery(
                SELECT_BABYTBL_BY_SERVERID, new String[]{serverId});
        if (cursor.moveToNext()) {
            babyId = cursor.getLong(0);
        }
        cursor.close();
        db.close();

        return babyId;
    }

    /**
     * The MIN aggregate always produces one row, so the loop reads exactly one value.
     */
    public long selectBabyTblToGetMinimumId() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_BABYTBL_MIN_ID, null);
        long babyId = 0L;
        while (cursor.moveToNext()) {
            babyId = cursor.getLong(0);
        }
        cursor.close();
        db.close();

        return babyId;
    }

    /**
     * The query has no ORDER BY, so SQL fixes no particular row order here. Use
     * selectBabyTblAllInOrderOfBirth when the order matters.
     */
    public List<BabyTbl> selectBabyTblAll() {
        List<BabyTbl> babyList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_BABYTBL_ALL, null);
        while (cursor.moveToNext()) {
            babyList.add(new BabyTbl(
                    cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getInt(6)));
        }
        cursor.close();
        db.close();

        return babyList;
    }

    public List<BabyTbl> selectBabyTblAllInOrderOfBirth() {
        List<BabyTbl> babyList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_BABYTBL_ALL_BY_IN_ORDER_OF_BIRTH, null);
        while (cursor.moveToNext()) {
            babyList.add(new BabyTbl(
                    cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3), cursor.getInt(6)));
        }
        cursor.close();
        db.close();

        return babyList;
    }

    /**
     * Keyed by BabyId. It uses the four-argument BabyTbl constructor, which takes no ServerId.
     */
    public Map<Long, BabyTbl> selectBabyTblMap() {
        Map<Long, BabyTbl> babyMap = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_BABYTBL_ALL, null);
        while (cursor.moveToNext()) {
            babyMap.put(cursor.getLong(0), new BabyTbl(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    cursor.getInt(6)));
        }
        cursor.close();
        db.close();

        return babyMap;
    }

    /**
     * Returns null when the baby does not exist or SleepingStart is NULL. A non-null result may
     * still carry a null memo.
     */
    public OnennneInfo selectBabyTblNeteru(long babyId) {
        SQLiteDatabase db = getReadableDatabase();
        OnennneInfo info = null;
        Cursor cursor = db.rawQuery(SELECT_BABYTBL_NETERU, new String[]{String.valueOf(babyId)});
        while (cursor.moveToNext()) {
            if (!cursor.isNull(0)) {
                info = new OnennneInfo(cursor.getLong(0), cursor.getString(1));
            }
        }
        cursor.close();
        db.close();

        return info;
    }

    /**
     * The record must already carry its RecordId, for example one from getRecordId, because the
     * insert does not assign one.
     */
    public void insertRecordTbl(RecordTbl record) {
        SQLiteDatabase db = getWritableDatabase();
        insertRecordTbl_debug(db, record);
        db.close();
    }

    /**
     * Writes all nine columns, including ServerId and Recorder, on the caller's connection. A
     * RecordId that already exists fails the primary key and throws from execSQL.
     */
    public void insertRecordTbl_debug(SQLiteDatabase db, RecordTbl record) {
        db.execSQL(INSERT_RECORDTBL,
                new Object[]{
                        record.getRecordId(),
                        record.getBabyId(),
                        record.getRecDate(),
                        record.getRecTime(),
                        record.getDataType(),
                        record.getValue(),
                        record.getNote(),
                        record.getServerId(),
                        record.getRecorder(),
                });
    }

    /**
     * Binds each value by position, so the bind indexes must follow the placeholder order in
     * UPDATE_RECORDTBL. A null note takes bindNull, because bindString rejects null.
     */
    public void updateRecordTbl(RecordTbl record) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(UPDATE_RECORDTBL);
        statement.bindLong(1, record.getBabyId());
        statement.bindLong(2, record.getRecDate());
        statement.bindLong(3, record.getRecTime());
        statement.bindLong(4, record.getDataType());
        statement.bindLong(5, record.getValue());
        if (record.getNote() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, record.getNote());
        }
        statement.bindLong(7, record.getRecordId());
        statement.execute();
        db.close();
    }

    /**
     * Deletes only the RecordTbl row. The record's details and title are removed by
     * deleteDetailTbl and deleteOtherTbl.
     */
    public void deleteRecordTbl(RecordTbl record) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(DELETE_RECORDTBL);
        statement.bindLong(1, record.getRecordId());
        statement.execute();
        db.close();
    }

    /**
     * Each of these three deletes opens its own connection. deleteAll performs the same three
     * deletes on one connection.
     */
    public void deleteRecordTblByBabyId(long babyId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_RECORDTBL_ALL, new Object[]{babyId});
        db.close();
    }

    public void deleteDetailTblByBabyId(long babyId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_DETAILTBL_ALL, new Object[]{babyId});
        db.close();
    }

    public void deleteOtherTblByBabyId(long babyId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_OTHERTBL_ALL, new Object[]{babyId});
        db.close();
    }

    /**
     * Empties sequenceTbl. Because of AUTOINCREMENT, SQLite still remembers the highest id used,
     * so later RecordIds continue upward rather than starting again at 1.
     */
    public void deleteSequenceTbl() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM sequenceTbl");
        db.close();
    }

    /**
     * Returns null when the id is absent.
     */
    public RecordTbl selectRecordTblById(long recordId) {
        SQLiteDatabase db = getReadableDatabase();
        RecordTbl record = null;
        Cursor cursor = db.rawQuery(SELECT_RECORDTBL_BY_ID, new String[]{
                String.valueOf(recordId),
        });
        while (cursor.moveToNext()) {
            record = new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8)
            );
        }
        cursor.close();
        db.close();

        return record;
    }

    /**
     * Returns -1 when no record has this ServerId.
     */
    public long selectRecordTblFromServerId(String serverId) {
        SQLiteDatabase db = getReadableDatabase();
        long recordId = selectRecordTblFromServerId_debug(db, serverId);
        db.close();

        return recordId;
    }

    /**
     * Only the first matching row is used.
     */
    public long selectRecordTblFromServerId_debug(SQLiteDatabase db, String serverId) {
        long recordId = -1L;
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_BY_SERVERID, new String[]{serverId});
        if (cursor.moveToNext()) {
            recordId = cursor.getLong(0);
        }
        cursor.close();

        return recordId;
    }

    /**
     * Ignores the detail's own SeqNo and assigns one more than the record's highest existing
     * SeqNo. The lookup and the insert run on one connection.
     */
    public void insertDetailTbl(DetailTbl detail) {
        SQLiteDatabase db = getWritableDatabase();
        long seqNo = -1L;
        Cursor cursor = db.rawQuery(
                INSERT_DETAILTBL_KEY, new String[]{String.valueOf(detail.getRecordId())});
        while (cursor.moveToNext()) {
            seqNo = cursor.getLong(0);
        }
        cursor.close();

        db.execSQL(INSERT_DETAILTBL,
                new Object[]{
                        detail.getRecordId(),
                        seqNo,
                        detail.getBabyId(),
                        detail.getRecDate(),
                        detail.getRecTime(),
                        detail.getDataType(),
                        detail.getValue()
                });
        db.close();
    }

    /**
     * Keeps the SeqNo already set on detail and uses the caller's connection. A duplicate RecordId
     * and SeqNo pair fails the composite key.
     */
    public void insertDetailTbl_debug(SQLiteDatabase db, DetailTbl detail) {
        db.execSQL(INSERT_DETAILTBL,
                new Object[]{
                        detail.getRecordId(),
                        detail.getSeqNo(),
                        detail.getBabyId(),
                        detail.getRecDate(),
                        detail.getRecTime(),
                        detail.getDataType(),
                        detail.getValue()
                });
    }

    /**
     * Matches one detail by RecordId and SeqNo together.
     */
    public void updateDetailTbl(DetailTbl detail) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_DETAILTBL,
                new Object[]{
                        detail.getBabyId(),
                        detail.getRecDate(),
                        detail.getRecTime(),
                        detail.getDataType(),
                        detail.getValue(),
                        detail.getRecordId(),
                        detail.getSeqNo()
                });
        db.close();
    }

    /**
     * Removes every detail of the record, not a single SeqNo.
     */
    public void deleteDetailTbl(long recordId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_DETAILTBL, new Object[]{recordId});
        db.close();
    }

    /**
     * Also removes all details of the record; the detail's SeqNo is not used.
     */
    public void deleteDetailTbl(DetailTbl detail) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_DETAILTBL, new Object[]{detail.getRecordId()});
        db.close();
    }

    /**
     * Returns null when no detail has this RecordId and SeqNo.
     */
    public DetailTbl selectDetailTblById(long recordId, long seqNo) {
        SQLiteDatabase db = getReadableDatabase();
        DetailTbl detail = null;
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_BY_ID, new String[]{String.valueOf(recordId), String.valueOf(seqNo)});
        while (cursor.moveToNext()) {
            detail = new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            );
        }
        cursor.close();
        db.close();

        return detail;
    }

    /**
     * Rows arrive in descending SeqNo order, so element 0 is the detail with the highest SeqNo.
     */
    public List<DetailTbl> selectDetailTblAll(long recordId) {
        List<DetailTbl> detailList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_ALL, new String[]{
                        String.valueOf(recordId),
                });
        while (cursor.moveToNext()) {
            detailList.add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();
        db.close();

        return detailList;
    }

    /**
     * Every date in the range that has any record for the baby gets a CalendarData, even if no
     * flag is set on it. The flag is raised only by a DataType 6 record whose Value is 2 or 3.
     */
    public Map<Long, CalendarData> selectCalendarData(long recordId, long babyId, long start, long end) {
        Map<Long, CalendarData> dateDataMap = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_RANGE, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(start), String.valueOf(end)});
        while (cursor.moveToNext()) {
            long recDate = cursor.getLong(2);
            if (!dateDataMap.containsKey(recDate)) {
                CalendarData data = new CalendarData();
                dateDataMap.put(recDate, data);
            }

            long dataType = cursor.getLong(4);
            long value = cursor.getLong(5);
            if (dataType == 6) {
                if (value == 2 || value == 3) {
                    dateDataMap.get(recDate).setHasUnchi(true);
                }
            }
        }
        cursor.close();
        db.close();

        return dateDataMap;
    }

    /**
     * COUNT over a column counts only its non-NULL values. The baby therefore counts as having
     * data when it has any record, or a SleepingStart that is still set.
     */
    public boolean existTimelineDataForTargetBaby(long babyId) {
        SQLiteDatabase db = getReadableDatabase();
        long recordCount = DatabaseUtils.queryNumEntries(
                db,
                "RecordTbl",
                "BabyId=?", new String[]{String.valueOf(babyId)});
        String query = "SELECT COUNT(SleepingStart) FROM BabyTbl WHERE BabyId=?";
        long sleepCount = DatabaseUtils.longForQuery(
                db,
                query, new String[]{String.valueOf(babyId)});
        db.close();

        return recordCount > 0L || sleepCount > 0L;
    }

    /**
     * Builds one day's timeline in buckets keyed by recDate*100 plus the hour. First it groups
     * that day's details by RecordId. It then turns each record into a TimelineData and numbers
     * them per type in time order. Next it adds end markers (type 31) from DataType 7 records
     * started on earlier days, and finally adds the baby's open SleepingStart entry if it began on
     * recDate. Records of detail-bearing types without details are left out.
     */
    public Map<Long, List<TimelineData>> selectTimelineData(long recordId, long babyId, int recDate) {
        Map<Long, List<TimelineData>> timelineDataMap = new HashMap<>();

        Map<Long, List<DetailTbl>> detailMap = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_RANGE,
                new String[]{String.valueOf(babyId), String.valueOf(recDate), String.valueOf(recDate)});
        // Lists are created only when a row is added, so every list in detailMap holds at least
        // one detail.
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            if (!detailMap.containsKey(newRecordId)) {
                detailMap.put(newRecordId, new ArrayList<>());
            }
            detailMap.get(newRecordId).add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        cursor = db.rawQuery(SELECT_RECORDTBL_RANGE, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(recDate), String.valueOf(recDate)});
        // One counter per DataType. Each counter numbers that type's entries 1, 2, 3 in RecTime
        // order, because the query sorts the rows by RecTime.
        int junyuCount = 0;     //授乳
        int milkCount = 0;      //ミルク
        int breastMilkCount = 0;    //母乳
        int sakunyuuCount = 0;  //搾乳
        int omutuCount = 0;     //おむつ
        int onennneCount = 0;   //オンネネ
        int foodCount = 0;      //食事
        int otherCount = 0;     //その他
        int mokuyokuCount = 0;  //沐浴
        int taionCount = 0;     //体温
        int odekakeCount = 0;   //お出かけ
        int oyatsuCount = 0;    //おやつ
        int nomimonoCount = 0;  //飲み物
        int nakuCount = 0;      //ぐずり
        int byouinCount = 0;    //病院
        int kusuriCount = 0;    //薬
        int hanamizuCount = 0;  //鼻水
        int hatsunetsuCount = 0;  //発熱
        int sekiCount = 0;  //咳
        int hakuCount = 0;  //吐いた
        int hosshinCount = 0;  //発疹
        int kegaCount = 0;  //怪我
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            int recTime = cursor.getInt(3);
            long dataType = cursor.getLong(4);
            String note = cursor.getString(6);

            // Removing the minutes gives the hour: recTime 1435 becomes 14, so the bucket key is
            // recDate*100+14.
            long recTimeKey = (recDate * 100) + ((recTime - (recTime % 100)) / 100);

            if (newRecordId == recordId) {
                continue;
            }

            // The types in this list never need details. For any other type, detailMap.get returns
            // null when the record has no details, the chained call throws NullPointerException,
            // and the catch skips the record. Lists are never empty, so an
            // IndexOutOfBoundsException cannot occur here.
            if (dataType == 6
                    || dataType == 7
                    || dataType == 11
                    || dataType == 13
                    || dataType == 14
                    || dataType == 15
                    || dataType == 19
                    || dataType == 20
                    || dataType == 21
                    || dataType == 22
                    || dataType == 23
                    || dataType == 24
                    || dataType == 25
                    || dataType == 26
                    || dataType == 27
                    || dataType == 28
                    || dataType == 29
            ) {
                // pass
            } else {
                //detailTblデータが無い場合はレコード自体を表示しない
                try {
                    detailMap.get(newRecordId).get(0).getValue();
                } catch (NullPointerException e) {
                    continue;
                }
            }

            if (!timelineDataMap.containsKey(recTimeKey)) {
                timelineDataMap.put(recTimeKey, new ArrayList<>());
            }

            TimelineData data = new TimelineData();
            data.setRecordId(newRecordId);
            data.setTime(recTime);
            if (note != null) {
                data.setNote(note);
            }
            // A single detail supplies both the type and the value. With several details, the
            // first detail in SeqNo order chooses type 8 (if it is type 2) or 9 (if it is type 3),
            // and the value is the sum of all details. For example, details 2/5 and 3/7 give type
            // 8 and value 12.
            if (dataType == 1) {
                if (detailMap.get(newRecordId).size() == 1) {
                    data.setDataType((int) detailMap.get(newRecordId).get(0).getDataType());
                    data.setValue((int) detailMap.get(newRecordId).get(0).getValue());
                } else {
                    //左右の授乳がある場合
                    if (detailMap.get(newRecordId).get(0).getDataType() == 2) {
                        data.setDataType(8);
                    } else if (detailMap.get(newRecordId).get(0).getDataType() == 3) {
                        data.setDataType(9);
                    }
                    long timeSum = 0;
                    for (DetailTbl detail : detailMap.get(newRecordId)) {
                        timeSum += detail.getValue();
                    }
                    data.setValue((int) timeSum);
                }
                data.setCount(++junyuCount);
            } else if (dataType == 4) {
                data.setDataType(4);
                data.setValue(cursor.getInt(5));
                data.setCount(++milkCount);
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 12) {
                data.setDataType(12);
                data.setValue(cursor.getInt(5));
                data.setCount(++breastMilkCount);
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 5) {
                data.setDataType(5);
                data.setValue(cursor.getInt(5));
                data.setCount(++sakunyuuCount);
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 6) {
                data.setDataType(6);
                data.setValue(cursor.getInt(5));
                data.setCount(++omutuCount);
            } else if (dataType == 7) {
                onennneCount++;
                Long baseValue = cursor.getLong(5);
                Log.d("*****", "baseValue=" + baseValue);
                int value;
                int okitaTime;
                boolean isToday;
                // An HHmm end counts as the same day when it is not earlier than the start. Start
                // 2130 with end 2345 qualifies; start 2300 with end 0600 does not, and that end is
                // shown on the next day's timeline instead.
                if (baseValue < 10000) {
                    //時刻のみが格納されている場合
                    value = baseValue.intValue();
                    okitaTime = value;
                    isToday = recTime <= value;
                } else {
                    //日時がミリ秒で格納されている場合
                    value = (int) (baseValue / 10000);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(baseValue);
                    okitaTime = (int) Calendars.Companion.recTime(calendar);
                    isToday = Calendars.Companion.recDate(calendar) - recDate == 0 ? true : false;
                }
                Log.d("*****", "value=" + value);
                Log.d("*****", "okitaTime=" + okitaTime);
                // The record is shown as type 30. When its end falls on the same day, a second
                // type 31 entry is placed at the end time, carrying the start time as its value.
                data.setDataType(30);
                data.setValue(value);
                data.setCount(onennneCount);
                if (isToday) {
                    TimelineData okiData = new TimelineData();
                    okiData.setRecordId(newRecordId);
                    okiData.setTime(okitaTime);
                    okiData.setDataType(31);
                    okiData.setValue(recTime);

                    // Integer division keeps only the hour: an end time of 0615 goes into bucket
                    // recDate*100+6.
                    long okiKey = (recDate * 100) + (okitaTime / 100);
                    if (!timelineDataMap.containsKey(okiKey)) {
                        timelineDataMap.put(okiKey, new ArrayList<>());
                    }
                    timelineDataMap.get(okiKey).add(okiData);
                }
            } else if (dataType == 10) {
                data.setDataType(10);
                data.setValue(cursor.getInt(5));
                data.setCount(++foodCount);
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 11) {
                data.setDataType(11);
                data.setCount(++otherCount);
                // Runs one extra query per type 11 record, on the same open connection, to fetch
                // its title from index 2.
                Cursor cursor2 = db.rawQuery(SELECT_OTHERTBL_BY_ID, new String[]{String.valueOf(newRecordId)});
                if (cursor2.moveToNext()) {
                    data.setOther(cursor2.getString(2));
                }
                cursor2.close();
            } else if (dataType == 13) {
                data.setDataType(13);
                data.setCount(++mokuyokuCount);
            } else if (dataType == 14) {
                data.setDataType(14);
                data.setValue(cursor.getInt(5));
                data.setCount(++taionCount);
            } else if (dataType == 15) {
                data.setDataType(15);
                data.setCount(++odekakeCount);
            } else if (dataType == 19) {
                data.setDataType(19);
                data.setCount(++oyatsuCount);
            } else if (dataType == 20) {
                data.setDataType(20);
                data.setValue(cursor.getInt(5));
                data.setCount(++nomimonoCount);
            } else if (dataType == 21) {
                data.setDataType(21);
                data.setCount(++nakuCount);
            } else if (dataType == 22) {
                data.setDataType(22);
                data.setCount(++byouinCount);
            } else if (dataType == 23) {
                data.setDataType(23);
                data.setCount(++kusuriCount);
            } else if (dataType == 24) {
                data.setDataType(24);
                data.setCount(++hanamizuCount);
            } else if (dataType == 25) {
                data.setDataType(25);
                data.setValue(cursor.getInt(5));
                data.setCount(++hatsunetsuCount);
            } else if (dataType == 26) {
                data.setDataType(26);
                data.setCount(++sekiCount);
            } else if (dataType == 27) {
                data.setDataType(27);
                data.setCount(++hakuCount);
            } else if (dataType == 28) {
                data.setDataType(28);
                data.setCount(++hosshinCount);
            } else if (dataType == 29) {
                data.setDataType(29);
                data.setCount(++kegaCount);
            }

            timelineDataMap.get(recTimeKey).add(data);
        }
        cursor.close();

        // The look-back window starts five days before recDate. SELECT_RECORDTBL_ONENNNE_RANGE
        // excludes recDate itself, so only DataType 7 records started on the five previous days
        // are read here. Records started on recDate were already handled in the loop above.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Calendars.Companion.recDate(recDate));
        calendar.add(Calendar.DATE, -5);

        cursor = db.rawQuery(SELECT_RECORDTBL_ONENNNE_RANGE, new String[]{String.valueOf(babyId), String.valueOf(Calendars.Companion.recDate(calendar)), String.valueOf(recDate)});
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            int tempRecDate = cursor.getInt(2);
            int recTime = cursor.getInt(3);
            String note = cursor.getString(6);
            Long baseValue = cursor.getLong(5);
            Log.d("*****", "baseValue=" + baseValue);

            int value;
            int okitaTime;
            // An HHmm end carries no date of its own, so only records from the previous day can
            // end on recDate. Of those, an end not later than the start stayed on that day. Start
            // 2200 with end 0500 is kept and placed at hour 5; start 0100 with end 0300 is
            // skipped.
            if (baseValue < 10000) {
                //時刻のみが格納されている場合は前日の記録だけを対象にする
                value = baseValue.intValue();
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTimeInMillis(Calendars.Companion.recDate(recDate));
                todayCal.add(Calendar.DATE, -1);
                if (Calendars.Companion.recDate(todayCal) != tempRecDate) {
                    continue;
                }
                okitaTime = value;
                if (recTime <= value) {
                    continue;
                }
            } else {
                //日時がミリ秒で格納されている場合
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTimeInMillis(baseValue);
                value = (int) Calendars.Companion.recTime(todayCal);
                okitaTime = value;
                if ((int) Calendars.Companion.recDate(todayCal) != recDate) {
                    continue;
                }
            }
            Log.d("*****", "value=" + value);

            TimelineData okiData = new TimelineData();
            okiData.setRecordId(newRecordId);
            okiData.setTime(okitaTime);
            okiData.setDataType(31);
            // The marker's value is the start moment from Calendars.recDateTime, divided by 10000
            // the same way as the millisecond values above.
            okiData.setValue((int) (Calendars.Companion.recDateTime(tempRecDate, recTime) / 10000));

            long okiKey = (recDate * 100) + (okitaTime / 100);
            if (!timelineDataMap.containsKey(okiKey)) {
                timelineDataMap.put(okiKey, new ArrayList<>());
            }
            timelineDataMap.get(okiKey).add(okiData);
        }
        cursor.close();
        db.close();

        // Called after db is closed; selectBabyTblNeteru opens and closes its own connection.
        OnennneInfo info = selectBabyTblNeteru(babyId);
        if (info != null) {
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTimeInMillis(info.getSleepingStart());
            long oneNenneStartDate = Calendars.Companion.recDate(todayCal);
            // The entry is added only when the open SleepingStart lies on recDate. It gets
            // recordId -1 because no RecordTbl row backs it, and its count continues the DataType
            // 7 numbering from the records.
            if (recDate == oneNenneStartDate) {
                long oneNenneStartDateTime = (oneNenneStartDate * 100) + todayCal.get(Calendar.HOUR_OF_DAY);
                if (!timelineDataMap.containsKey(oneNenneStartDateTime)) {
                    timelineDataMap.put(oneNenneStartDateTime, new ArrayList<>());
                }
                onennneCount++;
                TimelineData okiData = new TimelineData();
                okiData.setRecordId(-1L);
                okiData.setTime((int) Calendars.Companion.recTime(todayCal));
                okiData.setDataType(30);
                okiData.setValue((int) Calendars.Companion.recTime(todayCal));
                okiData.setCount(onennneCount);
                okiData.setOpenOkita(true);
                timelineDataMap.get(oneNenneStartDateTime).add(okiData);
            }
        }

        return timelineDataMap;
    }

    /**
     * Unlike the timeline, records without details are still returned here. Each detail is
     * attached under its SeqNo. The detail query has no RecordId exclusion, but details of the
     * excluded record are simply never looked up.
     */
    public List<OnedayData> selectOnedayData(long recordId, long babyId, long recDate) {
        List<OnedayData> dataList = new ArrayList<>();

        Map<Long, List<DetailTbl>> detailListMap = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_DETAILTBL_BY_REC_DATE, new String[]{String.valueOf(babyId), String.valueOf(recDate)});
        while (cursor.moveToNext()) {
            long recordId2 = cursor.getLong(0);
            if (!detailListMap.containsKey(recordId2)) {
                detailListMap.put(recordId2, new ArrayList<>());
            }
            detailListMap.get(recordId2).add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        cursor = db.rawQuery(
                SELECT_RECORDTBL_BY_REC_DATE, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(recDate)});
        while (cursor.moveToNext()) {
            long recordId2 = cursor.getLong(0);
            OnedayData data = new OnedayData(
                    recordId2,
                    cursor.getLong(1),
                    recDate,
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getString(6)
            );
            List<DetailTbl> detailList = detailListMap.get(recordId2);
            if (detailList != null) {
                for (DetailTbl detail : detailList) {
                    data.setDetails(detail.getSeqNo(), detail);
                }
            }
            dataList.add(data);
        }
        cursor.close();
        db.close();

        return dataList;
    }

    /**
     * Finds, within roughly the last 24 hours, the newest record in each of three groups: DataType
     * 6, DataType 7, and the remaining types (1 to 4 and 12). The result map holds keys 1, 6 and
     * 7, each -1 when nothing qualifies. The third group counts a record only if it has a
     * DetailTbl row of a matching type inside the window.
     */
    public Map<Integer, Long> selectRecordTblLastJunyuOmutuOnennne(long recordId, long babyId) {
        SQLiteDatabase db = getReadableDatabase();
        Calendar calendar = Calendar.getInstance();
        // Today as yyyyMMdd and now as HHmm. At 09:30 the time value is 930.
        int nowTodayInt = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        int nowTimeInt = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE);

        // The calendar is moved back only after today's values have been read. Calendar.add also
        // carries over month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int nowYesterdayInt = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);

        List<Long> detailRecordIds = new ArrayList<>();
        Cursor cursor = db.rawQuery(SELECT_DETAILTBL_LAST_JUNYU, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(nowYesterdayInt), String.valueOf(nowTodayInt)});
        while (cursor.moveToNext()) {
            long detailRecordId = cursor.getLong(0);
            if (detailRecordIds.indexOf(detailRecordId) == -1) {
                detailRecordIds.add(detailRecordId);
            }
        }
        cursor.close();

        cursor = db.rawQuery(SELECT_RECORDTBL_LAST_JUNYU_OMUTU_ONENNE, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(nowYesterdayInt), String.valueOf(nowTodayInt)});
        long junyuLast = -1L;
        long omutuLast = -1L;
        long onennneLast = -1L;
        // Rows come newest first, so the first row that qualifies for a group wins, and later rows
        // only fill groups that are still -1.
        while (cursor.moveToNext()) {
            long tempRecordId = cursor.getLong(0);
            int tempRecDate = cursor.getInt(1);
            int tempRecTime = cursor.getInt(2);
            int tempDataType = cursor.getInt(3);

            // Today's rows count up to the current minute, and yesterday's rows only after the
            // current time of day. At 0930, yesterday's 1000 is inside the window and yesterday's
            // 0900 is not.
            if (tempRecDate == nowTodayInt) {
                if (tempRecTime <= nowTimeInt) {
                    if (tempDataType == 6) {
                        if (omutuLast == -1) {
                            omutuLast = tempRecordId;
                        }
                    } else if (tempDataType == 7) {
                        if (onennneLast == -1) {
                            onennneLast = tempRecordId;
                        }
                    } else {
                        if (junyuLast == -1 && detailRecordIds.indexOf(tempRecordId) != -1) {
                            junyuLast = tempRecordId;
                        }
                    }
                }
            } else if (tempRecDate == nowYesterdayInt) {
                if (nowTimeInt < tempRecTime) {
                    if (tempDataType == 6) {
                        if (omutuLast == -1) {
                            omutuLast = tempRecordId;
                        }
                    } else if (tempDataType == 7) {
                        if (onennneLast == -1) {
                            onennneLast = tempRecordId;
                        }
                    } else {
                        if (junyuLast == -1 && detailRecordIds.indexOf(tempRecordId) != -1) {
                            junyuLast = tempRecordId;
                        }
                    }
                }
            }

            // Stops reading as soon as all three groups are filled.
            if (junyuLast != -1 && omutuLast != -1 && onennneLast != -1) {
                break;
            }
        }
        cursor.close();
        db.close();

        Map<Integer, Long> lastRecordIdMap = new HashMap<>();
        lastRecordIdMap.put(1, junyuLast);
        lastRecordIdMap.put(6, omutuLast);
        lastRecordIdMap.put(7, onennneLast);

        return lastRecordIdMap;
    }

    /**
     * Returns the newest record of DataType 1 to 4 or 12 dated up to today, or 0 when there is
     * none. Today's rows are passed over if they lie after the current minute or have no detail.
     * Rows from earlier days are returned without a detail check.
     */
    public long selectRecordTblLast(long recordId, long babyId) {
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase db = getReadableDatabase();
        List<Long> detailRecordIds = new ArrayList<>();
        // Collects the RecordIds of every detail in the table, for all babies, to serve as the
        // has-details test below.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM DetailTbl",
                new String[]{});
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            if (detailRecordIds.indexOf(newRecordId) == -1) {
                detailRecordIds.add(newRecordId);
            }
        }
        cursor.close();
        cursor = db.rawQuery(SELECT_RECORDTBL_LAST, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH))});
        long lastRecordId = 0L;
        while (cursor.moveToNext()) {
            long tempRecordId = cursor.getLong(0);
            int tempRecDate = cursor.getInt(1);
            int tempRecTime = cursor.getInt(2);
            lastRecordId = tempRecordId;
            if (calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH) == tempRecDate) {
                if (calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE) < tempRecTime) {
                    // Resetting to 0 before continuing means that running out of rows returns 0,
                    // rather than the id of a row that was rejected.
                    lastRecordId = 0L;
                    continue;
                }
                //当日の記録は詳細があるものだけを対象にする
                if (detailRecordIds.indexOf(tempRecordId) == -1) {
                    lastRecordId = 0L;
                    continue;
                }
            }

            break;
        }
        cursor.close();
        db.close();

        return lastRecordId;
    }

    /**
     * Takes the first row of the newest-first query. The date bound is today, with no time-of-day
     * check, so a record later today can be the one returned. Returns 0 when there is none.
     */
    public long selectRecordTblLastOmutu(long recordId, long babyId) {
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_LAST_OMUTU, new String[]{
                        String.valueOf(recordId),
                        String.valueOf(babyId),
                        String.valueOf(calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH))
                });
        long lastRecordId = 0L;
        if (cursor.moveToNext()) {
            lastRecordId = cursor.getLong(0);
        }
        cursor.close();
        db.close();

        return lastRecordId;
    }

    /**
     * Same as selectRecordTblLastOmutu but for DataType 7. Returns 0 when there is none.
     */
    public long selectRecordTblLastOnennne(long recordId, long babyId) {
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_LAST_ONENNNE, new String[]{
                        String.valueOf(recordId),
                        String.valueOf(babyId),
                        String.valueOf(calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH))
                });
        long lastRecordId = 0L;
        if (cursor.moveToNext()) {
            lastRecordId = cursor.getLong(0);
        }
        cursor.close();
        db.close();

        return lastRecordId;
    }

    /**
     * Passes a new RuntimeException to Logger.e when called for background use or when Setting
     * reports no backup, then counts records. The count is taken over all babies, minus recordId,
     * and records of types 1, 4, 12 and 5 are kept only if they have a SeqNo 0 detail. Background
     * calls count distinct ServerIds; other calls count every kept record.
     */
    public int selectRecordTblAllCount(long recordId, boolean forBackground) {
        if ((forBackground || !Setting.Companion.isBackedUp())) {
            Logger.e(new RuntimeException(), "");
        }

        SQLiteDatabase db = getReadableDatabase();
        List<RecordTbl> recordList = new ArrayList<>();

        List<Long> detailRecordIds = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_ALL_COUNT, new String[]{String.valueOf(recordId)});
        while (cursor.moveToNext()) {
            detailRecordIds.add(cursor.getLong(0));
        }
        cursor.close();

        cursor = db.rawQuery(
                SELECT_RECORDTBL_ALL_COUNT,
                new String[]{String.valueOf(recordId)});
        while (cursor.moveToNext()) {
            recordList.add(new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8)
            ));
        }
        cursor.close();
        db.close();

        // With three kept records whose ServerIds are A, A and null, the full-size count is 3 and
        // the distinct count is 2.
        return forBackground ? getDistinctCount(recordList, detailRecordIds) : getFullSizeCount(recordList, detailRecordIds);
    }

    public static int getFullSizeCount(List<RecordTbl> recordList, List<Long> detailRecordIds) {
        return getServerIdList(recordList, detailRecordIds).size();
    }

    public static int getDistinctCount(List<RecordTbl> recordList, List<Long> detailRecordIds) {
        List<String> serverIdList = getServerIdList(recordList, detailRecordIds);

        // The HashSet folds equal ServerIds together, and all null ServerIds into a single entry.
        return new ArrayList<>(new HashSet<>(serverIdList)).size();
    }

    /**
     * 詳細を持つタイプ(授乳、ミルク、母乳、搾乳)は、SeqNo=0の詳細があるrecordだけを数える
     */
    public static List<String> getServerIdList(List<RecordTbl> recordList, List<Long> detailRecordIds) {
        // Records of any type outside this list are always counted. Their ServerId is added as is,
        // even when it is null.
        List<Integer> detailTypeList = Arrays.asList(1, 4, 12, 5);
        List<String> serverIdList = new ArrayList<>();
        for (RecordTbl record : recordList) {
            if (detailTypeList.contains(record.getDataType()) && !detailRecordIds.contains(record.getRecordId())) {
                continue;
            }

            serverIdList.add(record.getServerId());
        }

        return serverIdList;
    }

    /**
     * Walks the records from the earliest date forward and returns the date of the first one that
     * is DataType 6 or 7, or that has a SeqNo 0 detail. Returns 0 when none qualifies. It runs one
     * detail query per record until a match is found.
     */
    public int selectRecordTblAllMin(long recordId) {
        SQLiteDatabase db = getReadableDatabase();
        List<RecordTbl> recordList = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_ALL_MIN, new String[]{String.valueOf(recordId)});
        while (cursor.moveToNext()) {
            recordList.add(new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6)
            ));
        }
        cursor.close();

        int minDate = 0;
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getDataType() == 6
                    || recordList.get(i).getDataType() == 7) {
                minDate = (int) recordList.get(i).getRecDate();
                cursor.close();
                break;
            } else {
                cursor = db.rawQuery(
                        SELECT_DETAILTBL_BY_ID,
                        new String[]{String.valueOf(recordList.get(i).getRecordId()), String.valueOf(0)});
                if (cursor.moveToNext()) {
                    minDate = (int) recordList.get(i).getRecDate();
                    cursor.close();
                    break;
                }
            }
            cursor.close();
        }
        db.close();

        return minDate;
    }

    /**
     * Mirror of selectRecordTblAllMin over records sorted newest first, so it returns the latest
     * qualifying date, or 0.
     */
    public int selectRecordTblAllMax(long recordId) {
        SQLiteDatabase db = getReadableDatabase();
        List<RecordTbl> recordList = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_ALL_MAX, new String[]{String.valueOf(recordId)});
        while (cursor.moveToNext()) {
            recordList.add(new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6)
            ));
        }
        cursor.close();

        int maxDate = 0;
        for (int i = 0; i < recordList.size(); i++) {
            if (recordList.get(i).getDataType() == 6
                    || recordList.get(i).getDataType() == 7) {
                maxDate = (int) recordList.get(i).getRecDate();
                cursor.close();
                break;
            } else {
                cursor = db.rawQuery(
                        SELECT_DETAILTBL_BY_ID,
                        new String[]{String.valueOf(recordList.get(i).getRecordId()), String.valueOf(0)});
                if (cursor.moveToNext()) {
                    maxDate = (int) recordList.get(i).getRecDate();
                    cursor.close();
                    break;
                }
            }
            cursor.close();
        }
        db.close();

        return maxDate;
    }

    /**
     * Opens a connection, writes the title on it, and closes it.
     */
    public void insertOtherTbl(OtherTbl other) {
        SQLiteDatabase db = getWritableDatabase();
        insertOtherTbl_debug(db, other);
        db.close();
    }

    /**
     * Uses the caller's connection. A RecordId that already has a title fails the primary key.
     */
    public void insertOtherTbl_debug(SQLiteDatabase db, OtherTbl other) {
        db.execSQL(INSERT_OTHERTBL, new Object[]{other.getRecordId(), other.getBabyId(), other.getTitle()});
    }

    public void updateOtherTbl(OtherTbl other) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_OTHERTBL, new Object[]{other.getBabyId(), other.getTitle(), other.getRecordId()});
        db.close();
    }

    public void deleteOtherTbl(OtherTbl other) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_OTHERTBL, new Object[]{other.getRecordId()});
        db.close();
    }

    /**
     * Returns null when the record has no title.
     */
    public OtherTbl selectOtherTblById(long recordId) {
        OtherTbl other = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_OTHERTBL_BY_ID, new String[]{String.valueOf(recordId)});
        while (cursor.moveToNext()) {
            other = new OtherTbl(cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
        }
        cursor.close();
        db.close();

        return other;
    }

    /**
     * Builds per-day, per-baby totals for the given date range across all babies. The outer
     * TreeMap iterates dates in ascending order; the inner HashMap is keyed by BabyId. Records of
     * detail-bearing types without details are skipped, as in the timeline.
     */
    public Map<Long, Map<Long, CSVData>> selectCSVData(long recordId, long startDate, long endDate) {
        Map<Long, Map<Long, CSVData>> csvDataMap = new TreeMap<>();

        Map<Long, List<DetailTbl>> detailListMap = new TreeMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_CSV,
                new String[]{String.valueOf(recordId), String.valueOf(startDate), String.valueOf(endDate)});
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            if (!detailListMap.containsKey(newRecordId)) {
                detailListMap.put(newRecordId, new ArrayList<>());
            }

            detailListMap.get(newRecordId).add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        cursor = db.rawQuery(
                SELECT_RECORDTBL_CSV,
                new String[]{String.valueOf(recordId), String.valueOf(startDate), String.valueOf(endDate)});
        while (cursor.moveToNext()) {
            // recordId is reused as the loop variable. Both queries bound the exclusion value
            // before this point, so overwriting it changes neither query.
            recordId = cursor.getLong(0);
            long newBabyId = cursor.getLong(1);
            long recDate = cursor.getLong(2);
            long recTime = cursor.getLong(3);
            long dataType = cursor.getLong(4);
            long value = cursor.getLong(5);

            if (dataType == 6
                    || dataType == 7
                    || dataType == 11
                    || dataType == 13
                    || dataType == 14
                    || dataType == 15
                    || dataType == 19
                    || dataType == 20
                    || dataType == 21
                    || dataType == 22
                    || dataType == 23
                    || dataType == 24
                    || dataType == 25
                    || dataType == 26
                    || dataType == 27
                    || dataType == 28
                    || dataType == 29
            ) {
                // pass
            } else {
                //detailTbl無しのrecordはcsvに出力しない
                try {
                    detailListMap.get(recordId).get(0).getValue();
                } catch (NullPointerException e) {
                    continue;
                }
            }

            if (!csvDataMap.containsKey(recDate)) {
                csvDataMap.put(recDate, new HashMap<>());
            }

            if (!csvDataMap.get(recDate).containsKey(newBabyId)) {
                csvDataMap.get(recDate).put(newBabyId, new CSVData());
            }

            CSVData data = csvDataMap.get(recDate).get(newBabyId);
            List<DetailTbl> detailList = detailListMap.get(recordId);

            switch ((int) dataType) {
                case 1:     //授乳
                    ++data.jyunyuCount;
                    // One detail adds to the side its type names, type 2 or type 3. With several
                    // details, each side's count goes up once, and every detail's value is added
                    // to the time of its side. For example, details 2/5 and 3/8 add 1 to both
                    // counts, 5 to the left time and 8 to the right time.
                    if (detailList.size() == 1) {
                        if (detailList.get(0).getDataType() == 2) {
                            ++data.jyunyuLeftCount;
                            data.jyunyuLeftTime += detailList.get(0).getValue();
                        } else if (detailList.get(0).getDataType() == 3) {
                            ++data.jyunyuRightCount;
                            data.jyunyuRightTime += detailList.get(0).getValue();
                        }
                    } else {
                        ++data.jyunyuLeftCount;
                        ++data.jyunyuRightCount;
                        for (DetailTbl detail : detailList) {
                            if (detail.getDataType() == 2) {
                                data.jyunyuLeftTime += detail.getValue();
                            } else if (detail.getDataType() == 3) {
                                data.jyunyuRightTime += detail.getValue();
                            }
                        }
                    }
                    break;
                case 4:     //ミルク
                    ++data.milkCount;
                    data.milkAmount += value;
                    data.milkTime += detailList.get(0).getValue();
                    break;
                case 12:    //母乳
                    ++data.breastMilkCount;
                    data.breastMilkAmount += value;
                    data.breastMilkTime += detailList.get(0).getValue();
                    break;
                case 5:     //搾乳
                    ++data.sakunyuuCount;
                    data.sakunyuuAmount += value;
                    data.sakunyuuTime += detailList.get(0).getValue();
                    break;
                case 6:     //おむつ
                    // Value 3 raises both counters, so for this type the two counts can add up to
                    // more than the number of records.
                    switch ((int) value) {
                        case 1:     //おしっこ
                            ++data.nyouCount;
                            break;
                        case 2:     //うんち
                            ++data.unchiCount;
                            break;
                        case 3:     //おしっことうんち
                            ++data.nyouCount;
                            ++data.unchiCount;
                            break;
                    }
                    break;
                case 7:     //ねんね
                    ++data.onennneCount;
                    if (value >= 10000) {
                        // The end is stored as epoch milliseconds: minutes from the start.
                        data.onennneTime += (value - Calendars.Companion.recDateTime(recDate, recTime)) / 60000L;
                        break;
                    }

                    // HHmm end minus start, borrowing an hour for the minutes and adding 24 hours
                    // when the end hour is earlier. For start 2350 and end 0110: the minutes 10
                    // become 70 and the hour 1 becomes 0, then the hour becomes 24, giving 60 + 20
                    // = 80 minutes.
                    long time2 = value % 100L;
                    long timeHour2 = (value - time2) / 100L;
                    long time = recTime % 100L;
                    long timeHour = (recTime - time) / 100L;
                    if (time > time2) {
                        time2 += 60;
                        --timeHour2;
                    }
                    if (timeHour > timeHour2) {
                        timeHour2 += 24;
                    }
                    data.onennneTime = data.onennneTime + ((timeHour2 - timeHour) * 60) + (time2 - time);
                    break;
                case 10:    //食事
                    ++data.foodCount;
                    data.foodGram += value;
                    data.foodCup += detailList.get(0).getValue();
                    break;
                case 11:    //その他
                    ++data.otherCount;
                    break;
                case 13:    //沐浴
                    ++data.mokuyokuCount;
                    break;
                case 14:    //体温
                    ++data.taionCount;
                    data.taionValue += value;
                    break;
                case 15:    //お出かけ
                    ++data.odekakeCount;
                    break;
                case 19:    //おやつ
                    ++data.oyatsuCount;
                    break;
                case 20:    //飲み物
                    ++data.nomimonoCount;
                    data.nomimonoValue += value;
                    break;
                case 21:    //ぐずり
                    ++data.nakuCount;
                    break;
                case 22:    //病院
                    ++data.byouinCount;
                    break;
                case 23:    //薬
                    ++data.kusuriCount;
                    break;
                case 24:    //鼻水
                    ++data.hanamizuCount;
                    break;
                case 25:    //発熱
                    ++data.hatsunetsuCount;
                    data.hatsunetsuValue += value;
                    break;
                case 26:    //咳
                    ++data.sekiCount;
                    break;
                case 27:    //吐いた
                    ++data.hakuCount;
                    break;
                case 28:    //発疹
                    ++data.hosshinCount;
                    break;
                case 29:    //怪我
                    ++data.kegaCount;
                    break;
            }

            csvDataMap.get(recDate).put(newBabyId, data);
        }
        cursor.close();
        db.close();

        return csvDataMap;
    }

    /**
     * Finds the newest record of the given type for the baby, skipping rows dated today but timed
     * after the current minute. It attaches that record's details, highest SeqNo first. Returns
     * null when no record qualifies.
     */
    public RecordTbl selectRecordTblLastForAlarm(long babyId, long dataType) {
        RecordTbl lastRecord = null;
        Calendar calendar = Calendar.getInstance();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_TYPE_LAST,
                new String[]{String.valueOf(babyId), String.valueOf(dataType),
                        String.valueOf(calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH))
                });
        while (cursor.moveToNext()) {
            lastRecord = new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6)
            );

            // Only today's rows need the time check, because the query already bounds the date at
            // today.
            if (calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH) == lastRecord.getRecDate()) {
                if (calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE) < lastRecord.getRecTime()) {
                    lastRecord = null;
                    continue;
                }
            }

            break;
        }
        cursor.close();
        if (lastRecord == null) {
            return null;
        }

        // The details are read on the same connection before it is closed.
        cursor = db.rawQuery(
                SELECT_DETAILTBL_ALL, new String[]{String.valueOf(lastRecord.getRecordId())});
        List<DetailTbl> details = new ArrayList<>();
        while (cursor.moveToNext()) {
            details.add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        lastRecord.setDetails(details);
        db.close();

        return lastRecord;
    }

    /**
     * Deletes the baby's records, details and titles on one connection. The BabyTbl row and
     * sequenceTbl are left alone.
     */
    public void deleteAll(long babyId) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(DELETE_RECORDTBL_ALL, new Object[]{babyId});
        db.execSQL(DELETE_DETAILTBL_ALL, new Object[]{babyId});
        db.execSQL(DELETE_OTHERTBL_ALL, new Object[]{babyId});
        db.close();
    }

    /**
     * Unlike updateRecordTbl, this also writes Recorder. ServerId is still left unchanged.
     */
    public void updateRecord(RecordTbl record) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_RECORDTBL_V2,
                new Object[]{
                        record.getBabyId(),
                        record.getRecDate(),
                        record.getRecTime(),
                        record.getDataType(),
                        record.getValue(),
                        record.getNote(),
                        record.getRecorder(),
                        record.getRecordId()
                });
        db.close();
    }

    /**
     * Loads everything for one baby with three queries and joins the results in memory by
     * RecordId. Details arrive in descending SeqNo order. A record with no details or no title
     * gets null from the map lookup and passes that null to setDetails or setOther.
     */
    public List<RecordTbl> selectRecordTblByBaby(long babyId) {
        List<RecordTbl> recordList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Map<Long, List<DetailTbl>> detailListMap = new HashMap<>();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_BY_BABY, new String[]{String.valueOf(babyId)});
        while (cursor.moveToNext()) {
            long recordId = cursor.getLong(0);
            if (!detailListMap.containsKey(recordId)) {
                detailListMap.put(recordId, new ArrayList<>());
            }
            detailListMap.get(recordId).add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        Map<Long, OtherTbl> otherMap = new HashMap<>();
        cursor = db.rawQuery(
                SELECT_OTHERTBL_BY_BABY, new String[]{String.valueOf(babyId)});
        while (cursor.moveToNext()) {
            otherMap.put(
                    cursor.getLong(0),
                    new OtherTbl(
                            cursor.getLong(0),
                            cursor.getLong(1),
                            cursor.getString(2)
                    ));
        }
        cursor.close();

        cursor = db.rawQuery(
                SELECT_RECORDTBL_BY_BABY,
                new String[]{String.valueOf(babyId)});
        while (cursor.moveToNext()) {
            long recordId = cursor.getLong(0);
            RecordTbl record = new RecordTbl(
                    recordId,
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8)
            );
            record.setDetails(detailListMap.get(recordId));
            record.setOther(otherMap.get(recordId));
            recordList.add(record);
        }
        cursor.close();
        db.close();

        return recordList;
    }

    /**
     * Works like selectTimelineData but over a date range and with finer buckets. It sets no
     * counters, adds no end markers, and keeps DataType 7 entries as type 7. minuteGraphPattern 0
     * splits each hour into quarters, 1 splits it into halves, and any other value keeps whole
     * hours.
     */
    public Map<Long, List<TimelineData>> selectGraphData(long recordId, long babyId, long start, long end, int minuteGraphPattern) {

        Map<Long, List<TimelineData>> timelineDataMap = new HashMap<>();

        Map<Long, List<DetailTbl>> detailMap = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                SELECT_DETAILTBL_RANGE, new String[]{String.valueOf(babyId), String.valueOf(start), String.valueOf(end)});
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            if (!detailMap.containsKey(newRecordId)) {
                detailMap.put(newRecordId, new ArrayList<>());
            }
            detailMap.get(newRecordId).add(new DetailTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.getLong(5),
                    cursor.getLong(6)
            ));
        }
        cursor.close();

        cursor = db.rawQuery(
                SELECT_RECORDTBL_RANGE, new String[]{String.valueOf(recordId), String.valueOf(babyId), String.valueOf(start), String.valueOf(end)});
        int lastDate = -1;
        while (cursor.moveToNext()) {
            long newRecordId = cursor.getLong(0);
            int recDate = cursor.getInt(2); //yyyyMMdd形式
            int recTime = cursor.getInt(3);
            long dataType = cursor.getLong(4);
            String note = cursor.getString(6);
            String recorder = cursor.getString(8);

            int recTimeMin = recTime % 100;
            // The base key is (recDate*100 + hour)*100, so a sub-hour index can be added in the
            // last two digits. Pattern 0 maps minutes 0 to 15 to 0, 16 to 30 to 1, 31 to 45 to 2
            // and 46 to 59 to 3. Example: recTime 1447 gives key (recDate*100+14)*100+3.
            long recTimeKey = (((recDate * 100) + ((recTime - recTimeMin) / 100)) * 100L);
            if (minuteGraphPattern == 0) {
                //15分で切り捨てる
                if (recTimeMin > 45) {
                    recTimeKey += 3;
                } else if (recTimeMin > 30) {
                    recTimeKey += 2;
                } else if (recTimeMin > 15) {
                    recTimeKey += 1;
                }
            } else if (minuteGraphPattern == 1) {
                if (recTimeMin > 30) {
                    recTimeKey += 1;
                }
            }

            if (lastDate != recDate) {
                lastDate = recDate;
            }

            // Same rule as the timeline: a type outside this list with no detail list throws on
            // the null lookup and is skipped.
            if (dataType == 6
                    || dataType == 7
                    || dataType == 11
                    || dataType == 13
                    || dataType == 14
                    || dataType == 15
                    || dataType == 19
                    || dataType == 20
                    || dataType == 21
                    || dataType == 22
                    || dataType == 23
                    || dataType == 24
                    || dataType == 25
                    || dataType == 26
                    || dataType == 27
                    || dataType == 28
                    || dataType == 29
            ) {
                // pass
            } else {
                //detailTblデータが無い場合はレコード自体を表示しない
                try {
                    detailMap.get(newRecordId).get(0).getValue();
                } catch (NullPointerException e) {
                    continue;
                }
            }

            if (!timelineDataMap.containsKey(recTimeKey)) {
                timelineDataMap.put(recTimeKey, new ArrayList<>());
            }

            TimelineData data = new TimelineData();
            data.setRecordId(newRecordId);
            data.setTime(recTime);
            if (note != null) {
                data.setNote(note);
            }
            if (dataType == 1) {
                if (detailMap.get(newRecordId).size() == 1) {
                    data.setDataType((int) detailMap.get(newRecordId).get(0).getDataType());
                    data.setValue((int) detailMap.get(newRecordId).get(0).getValue());
                } else {
                    //左右の授乳がある場合
                    if (detailMap.get(newRecordId).get(0).getDataType() == 2) {
                        data.setDataType(8);
                    } else if (detailMap.get(newRecordId).get(0).getDataType() == 3) {
                        data.setDataType(9);
                    }
                    long timeSum = 0;
                    for (DetailTbl detail : detailMap.get(newRecordId)) {
                        timeSum += detail.getValue();
                    }
                    data.setValue((int) timeSum);
                }
            } else if (dataType == 4) {
                data.setDataType(4);
                data.setValue(cursor.getInt(5));
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 12) {
                data.setDataType(12);
                data.setValue(cursor.getInt(5));
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 5) {
                data.setDataType(5);
                data.setValue(cursor.getInt(5));
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 6) {
                data.setDataType(6);
                data.setValue(cursor.getInt(5));
            } else if (dataType == 7) {
                data.setDataType(7);
                Long baseValue = cursor.getLong(5);
                Log.d("*****", "baseValue=" + baseValue);
                int value;
                // The value is either the HHmm end as stored, or the millisecond end divided by
                // 10000, the same scaling used by the timeline.
                if (baseValue < 10000) {
                    //時刻のみが格納されている場合
                    value = baseValue.intValue();
                } else {
                    //日時がミリ秒で格納されている場合
                    value = (int) (baseValue / 10000);
                }
                data.setValue(value);
            } else if (dataType == 10) {
                data.setDataType(10);
                data.setValue(cursor.getInt(5));
                data.setTerm((int) detailMap.get(newRecordId).get(0).getValue());
            } else if (dataType == 11) {
                data.setDataType(11);
                // One title query per type 11 record, on the open connection.
                Cursor cursor2 = db.rawQuery(
                        SELECT_OTHERTBL_BY_ID, new String[]{String.valueOf(newRecordId)});
                if (cursor2.moveToNext()) {
                    data.setOther(cursor2.getString(2));
                }
                cursor2.close();
            } else if (dataType == 13) {
                data.setDataType(13);
            } else if (dataType == 14) {
                data.setDataType(14);
                data.setValue(cursor.getInt(5));
            } else if (dataType == 15) {
                data.setDataType(15);
            } else if (dataType == 19) {
                data.setDataType(19);
            } else if (dataType == 20) {
                data.setDataType(20);
                data.setValue(cursor.getInt(5));
            } else if (dataType == 21) {
                data.setDataType(21);
            } else if (dataType == 22) {
                data.setDataType(22);
            } else if (dataType == 23) {
                data.setDataType(23);
            } else if (dataType == 24) {
                data.setDataType(24);
            } else if (dataType == 25) {
                data.setDataType(25);
                data.setValue(cursor.getInt(5));
            } else if (dataType == 26) {
                data.setDataType(26);
            } else if (dataType == 27) {
                data.setDataType(27);
            } else if (dataType == 28) {
                data.setDataType(28);
            } else if (dataType == 29) {
                data.setDataType(29);
            }

            timelineDataMap.get(recTimeKey).add(data);
        }
        cursor.close();
        db.close();

        return timelineDataMap;
    }

    /**
     * MIN always yields one row. A nonzero minimum is passed through Calendars.recDate before
     * being returned; otherwise the result is 0.
     */
    public long selectRecordTblMin(long babyId, long recordId) {
        SQLiteDatabase db = getReadableDatabase();
        long min = 0;

        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_MIN_DATE, new String[]{
                        String.valueOf(babyId),
                        String.valueOf(recordId)
                });
        while (cursor.moveToNext()) {
            long temp = cursor.getLong(0);
            if (temp != 0) {
                min = Calendars.Companion.recDate(temp);
            }
        }
        cursor.close();
        db.close();

        return min;
    }

    /**
     * Declared after its first use in this class; Java allows that because the field is read
     * inside a method body.
     */
    private static final String SELECT_RECORDTBL_MIN_DATE
            = "SELECT MIN(RecDate) FROM RecordTbl"
            + " WHERE BabyId=?"
            + " AND RecordId<>?";

    /**
     * LIMIT 1 together with the newest-first ordering returns only the latest type 14 record in
     * the inclusive date window.
     */
    private static final String SELECT_RECORDTBL_LATEST_TEMP
            = "SELECT * FROM RecordTbl"
            + " WHERE BabyId=?"
            + " AND RecordId<>?"
            + " AND DataType=14"
            + " AND RecDate>=? AND RecDate<=?"
            + " ORDER BY RecDate DESC, RecTime DESC, RecordId DESC LIMIT 1";

    /**
     * Returns null when the window holds no type 14 record for the baby.
     */
    public RecordTbl selectRecordTblLatestTemp(long babyId, long recordId, int start, int end) {
        RecordTbl record = null;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(
                SELECT_RECORDTBL_LATEST_TEMP, new String[]{
                        String.valueOf(babyId),
                        String.valueOf(recordId),
                        String.valueOf(start),
                        String.valueOf(end)
                });
        while (cursor.moveToNext()) {
            record = new RecordTbl(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getLong(2),
                    cursor.getLong(3),
                    cursor.getInt(4),
                    cursor.getLong(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8)
            );
        }
        cursor.close();
        db.close();

        return record;
    }

}
