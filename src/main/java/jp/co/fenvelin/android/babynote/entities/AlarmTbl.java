/*
 * Holds eight alarm values: an int table id, a long table key, a date and a time as separate
 * longs, a class name, an int icon, and a notification title and text. The constructor sets every
 * field and the class offers only getters. An instance therefore never changes after it is built.
 */
package jp.co.fenvelin.android.babynote.entities;

public class AlarmTbl {
    private int tableId;
    private long tableKey;
    /**
     * Date and time are kept as two independent longs; nothing in this class combines or checks
     * them.
     */
    private long alarmDate;
    private long alarmTime;
    /**
     * Stored exactly as passed; null is accepted here like the two text fields.
     */
    private String className;
    private int notificationIcon;
    private String notificationTitle;
    private String notificationText;

    public AlarmTbl(int tableId, long tableKey, long alarmDate, long alarmTime, String className, int notificationIcon, String notificationTitle, String notificationText) {
        this.tableId = tableId;
        this.tableKey = tableKey;
        this.alarmDate = alarmDate;
        this.alarmTime = alarmTime;
        this.className = className;
        this.notificationIcon = notificationIcon;
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
    }

    public int getTableId() {
        return tableId;
    }

    public long getTableKey() {
        return tableKey;
    }

    public long getAlarmDate() {
        return alarmDate;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getClassName() {
        return className;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }
}
