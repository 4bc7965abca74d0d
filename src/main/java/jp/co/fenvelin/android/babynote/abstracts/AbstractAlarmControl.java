/*
 * Schedules today's alarms with AlarmManager. execute stores the context, runs the subclass hook
 * onExecute, then reads today's alarm rows and sets one RTC broadcast to AlarmReceiver for each
 * row whose hour and minute has not yet passed. cancel removes one such alarm by rebuilding the
 * same broadcast.
 */
package jp.co.fenvelin.android.babynote.abstracts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.entities.AlarmTbl;
import jp.co.fenvelin.android.babynote.receivers.AlarmReceiver;
import jp.co.fenvelin.android.babynote.utils.Calendars;

public abstract class AbstractAlarmControl {

    private Context context = null;

    public void execute(Context context) {

        this.context = context;

        onExecute();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        // Time is packed as hour*100+minute so that times compare as plain ints; 07:45 becomes
        // 745.
        int nowTime = (cal.get(Calendar.HOUR_OF_DAY) * 100) + cal.get(Calendar.MINUTE);
        int nowSec = cal.get(Calendar.SECOND);

        List<AlarmTbl> list = LibDatabase.getInstance().selectAlarm(Calendars.Companion.getToday());

        for (int i = 0; i < list.size(); i++) {

            // cal is reused for each row; nowTime and nowSec already hold the current time.
            cal.setTimeInMillis(list.get(i).getAlarmTime());
            int alarmTime = (cal.get(Calendar.HOUR_OF_DAY) * 100) + cal.get(Calendar.MINUTE);

            // Same minute only within the first 30 seconds, otherwise only later times
            boolean isCall = false;
            if ((alarmTime == nowTime && (nowSec <= 30)) ||
                    (alarmTime > nowTime)) {
                isCall = true;
            }

            if (isCall) {
                int hour = alarmTime / 100;
                int min = alarmTime % 100;

                cal.setTimeInMillis(Calendars.Companion.getToday());
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, min);
                // The alarm fires at second 30 of its minute. An alarm at 07:45 read at 07:45:20
                // is set for 07:45:30; read at 07:45:40, it is skipped by the check above.
                cal.set(Calendar.SECOND, 30);
                cal.set(Calendar.MILLISECOND, 0);

                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("TABLE_ID", list.get(i).getTableId());
                intent.putExtra("TABLE_KEY", list.get(i).getTableKey());

                // tableId is the request code, so a later execute for the same row replaces that
                // row's pending alarm instead of adding another.
                PendingIntent sender = PendingIntent.getBroadcast(context, list.get(i).getTableId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                am.set(AlarmManager.RTC, cal.getTimeInMillis(), sender);
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void cancel(Context context, int tableId, long tableKey) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("TABLE_ID", tableId);
        intent.putExtra("TABLE_KEY", tableKey);

        // Uses the same receiver class and request code as execute, so this matches the pending
        // alarm set there for that row.
        PendingIntent sender = PendingIntent.getBroadcast(context, tableId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Runs first in execute, after the context is stored, so getContext already works inside it.
     */
    abstract public void onExecute();
}
