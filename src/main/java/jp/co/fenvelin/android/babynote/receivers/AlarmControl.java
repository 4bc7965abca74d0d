/*
 * Schedules the feeding reminder alarms that AlarmReceiver handles. onExecute first cancels every
 * alarm listed in AppConsts.ALARM_ID. Then, for each enabled kind, it looks up the selected
 * child's last matching record and schedules one alarm from that record's time plus the summed
 * durations of its details. setAlarm turns a record's date and time numbers into a trigger time
 * and pushes it forward by the reminder interval until it is no longer in the past. It registers a
 * broadcast whose request code is the alarm id, so scheduling or cancelling an id replaces or
 * removes the earlier alarm.
 */
package jp.co.fenvelin.android.babynote.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.fenvelin.android.babynote.abstracts.AbstractAlarmControl;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.AppDatabase;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.DetailTbl;
import jp.co.fenvelin.android.babynote.entities.RecordTbl;

public class AlarmControl extends AbstractAlarmControl {
    /**
     * Reads the interval in hours; a stored value of zero or below, or one that does not parse, is
     * overwritten with "3" and read back, so later reads also see the repaired value.
     */
    public static int getTermJyunyu() {
        try {
            int i = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM));
            if (i <= 0) {
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM, "3");
                i = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM));
            }
            return i;
        } catch (NumberFormatException e) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM, "3");
            return Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM));
        }
    }

    /**
     * Same repair rule as getTermJyunyu, applied to the milk interval.
     */
    public static int getTermMilk() {
        try {
            int i = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK_TERM));
            if (i <= 0) {
                LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK_TERM, "3");
                i = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK_TERM));
            }
            return i;
        } catch (NumberFormatException e) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_MILK_TERM, "3");
            return Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK_TERM));
        }
    }

    @Override
    public void onExecute() {
        // The settings store is created here when it does not exist yet, because this work can run
        // before anything else has set it up.
        if (LibDatabase.getInstance() == null) {
            LibDatabase.createInstance(getContext());
        }
        // Nothing is scheduled until initial setup has stored one of its two completion markers.
        if (!LibDatabase.getInstance().selectSetting(AppConsts.SETTING_INIT_FLG).equals("DONE") && !LibDatabase.getInstance().selectSetting(AppConsts.SETTING_INIT_FLG).equals("DONE_V2")) {
            return;
        }

        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        boolean milkUse = Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK));
        boolean jyunyuUse = Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU));
        boolean sakunyuUse = Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_SAKUNYUU));
        int termMilk = getTermMilk();
        int termJyunyu = getTermJyunyu();
        int termJisinBoobs = Integer.parseInt(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_SAKUNYUU_TERM));

        // Cancelling everything first leaves no stale alarm for kinds that are now switched off or
        // have no record. Each PendingIntent matches the scheduled one because the target and
        // request code are the same, and extras play no part in matching.
        for (int j = 0; j < AppConsts.ALARM_ID.length; j++) {
            Intent intent = new Intent(getContext(), AlarmReceiver.class);
            intent.putExtra("ALARM_ID", AppConsts.ALARM_ID[j]);
            PendingIntent sender = PendingIntent.getBroadcast(getContext(), AppConsts.ALARM_ID[j], intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(sender);
        }

        long kidId = Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_SELECTED_BABY_ID));
        AppDatabase appDatabase = new AppDatabase(getContext());
        boolean[] arrayUse = {milkUse, jyunyuUse, sakunyuUse};
        int[] arrayId = {4, 1, 5};
        int[] arrayTerm = {termMilk, termJyunyu, termJisinBoobs};

        for (int j = 0; j < arrayUse.length - 1; j++) {
            if (arrayUse[j]) {
                RecordTbl recordTbl = appDatabase.selectRecordTblLastForAlarm(kidId, arrayId[j]);
                if (recordTbl != null) {
                    long recordId = Long.parseLong(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_RECORDING_RECORD_ID));
                    if (recordTbl.getRecordId() != recordId) {
                        long passTime = 0;
                        List<DetailTbl> details = recordTbl.getDetails();
                        // Detail values are summed as seconds, which setAlarm adds to the record's
                        // start; e.g. details of 300 and 600 give 900, a reminder 15 minutes after
                        // the start.
                        for (DetailTbl detailTbl : details) {
                            passTime += detailTbl.getValue();
                        }
                        setAlarm(getContext(), recordTbl.getRecDate(), recordTbl.getRecTime(), passTime, AppConsts.ALARM_ID[j], arrayTerm[j]);
                    }
                }
            }
        }
    }

    /**
     * Schedules under id 2, the id that cancelAlarmJyunyu removes, replacing any earlier alarm
     * with that id.
     */
    public static void setAlarmJyunyu(Context context, long date, long time, long passTime) {
        // 設定8: 授乳アラームがオフなら鳴らさない
        if (!Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU))) return;
        int termJyunyu = getTermJyunyu();
        setAlarm(context, date, time, passTime, 2, termJyunyu);
    }

    /**
     * Same as setAlarmJyunyu, but under id 1, the id that cancelAlarmMilk removes.
     */
    public static void setAlarmMilk(Context context, long date, long time, long passTime) {
        // 設定6: ミルクアラームがオフなら鳴らさない
        if (!Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK))) return;
        int termMilk = getTermMilk();
        setAlarm(context, date, time, passTime, 1, termMilk);
    }

    /**
     * Reads date as yyyyMMdd and time as HHmm, then adds passTime seconds. For example, time 1430
     * gives 14:30 and passTime 600 moves it to 14:40; with termHour 3 and the current time 19:00
     * that day, the loop adds 3 hours twice to reach 20:40. The loop advances only when termHour
     * is positive, which getTermMilk and getTermJyunyu ensure for their values.
     */
    public static void setAlarm(Context context, long date, long time, long passTime, int alarmId, int termHour) {
        Calendar alarmCalendar = Calendar.getInstance();
        long now = alarmCalendar.getTimeInMillis();
        long year = (date - date % 10000) / 10000;
        long month = (date % 10000 - date % 100) / 100;
        long day = date % 100;
        long hour = (time - time % 100) / 100;
        long minute = time % 100;
        alarmCalendar.set(Calendar.YEAR, (int) year);
        alarmCalendar.set(Calendar.MONTH, (int) month - 1);
        alarmCalendar.set(Calendar.DATE, (int) day);
        alarmCalendar.set(Calendar.HOUR_OF_DAY, (int) hour);
        alarmCalendar.set(Calendar.MINUTE, (int) minute);
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.set(Calendar.MILLISECOND, 0);
        alarmCalendar.add(Calendar.SECOND, (int) passTime);
        long alarmTime = alarmCalendar.getTimeInMillis();
        // Stepping from the record time keeps reminders on a fixed grid counted from the record,
        // not from now; a trigger exactly at now is kept.
        while (alarmTime < now) {
            alarmTime = alarmTime + (1000 * 60 * 60 * termHour);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ALARM_ID", alarmId);
        intent.putExtra("ALARM_TIME", alarmTime);
        intent.putExtra("REC_DATE", date);
        intent.putExtra("REC_TIME", time);
        intent.putExtra("PASS_TIME", passTime);
        // Request code alarmId with FLAG_UPDATE_CURRENT gives one pending alarm per id, and the
        // new extras replace the old ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        setAlarmManager(manager, AlarmManager.RTC, alarmTime, pendingIntent);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        Log.d("plusr", simpleDateFormat.format(new Date(alarmTime)));
    }

    /**
     * RTC does not wake the device; setAndAllowWhileIdle still lets the alarm fire during Doze,
     * though the system may delay it.
     */
    public static void setAlarmManager(AlarmManager alarmManager, int alarmType, long triggerAtMillis, PendingIntent pendingIntent) {
        alarmManager.setAndAllowWhileIdle(alarmType, triggerAtMillis, pendingIntent);
    }

    public static void cancelAlarmJyunyu(Context context) {
        cancelAlarm(context, 2);
    }

    public static void cancelAlarmMilk(Context context) {
        cancelAlarm(context, 1);
    }

    /**
     * Builds an intent with the same target and request code that setAlarm registered for this id,
     * so the cancel finds that alarm whatever extras it carries.
     */
    private static void cancelAlarm(Context context, int alarmId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ALARM_ID", alarmId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }
}
