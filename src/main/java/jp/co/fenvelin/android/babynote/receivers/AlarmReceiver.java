/*
 * Handles a fired reminder alarm: it shows a notification saying how many hours have passed since
 * the recorded feeding, then schedules the next reminder for the same record through
 * AlarmControl.setAlarm. The record's date, time and summed duration arrive in the intent extras
 * that setAlarm wrote. The notification id and the tap PendingIntent's request code are both the
 * alarm id, so each kind keeps at most one notification.
 */
package jp.co.fenvelin.android.babynote.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.activity.SplashActivity;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.LibDatabase;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast can start a fresh process, so the settings store is created before any
        // setting is read.
        LibDatabase.createInstance(context);

        int alarmId = intent.getIntExtra("ALARM_ID", -1);
        long time = intent.getLongExtra("ALARM_TIME", -1);
        long recDate = intent.getLongExtra("REC_DATE", -1);
        long recTime = intent.getLongExtra("REC_TIME", -1);
        long passTime = intent.getLongExtra("PASS_TIME", -1);

        // This alarm fires only once: it switches its own setting off, then shows nothing and
        // schedules nothing.
        if (alarmId == AppConsts.ALARM_ID_SAKUNYUU) {
            LibDatabase.getInstance().updateSetting(AppConsts.SETTING_ALARM_SAKUNYUU, "false");
            return;
        }

        // A switched-off alarm (1: setting 6, 2: setting 8) neither notifies nor schedules again.
        if ((alarmId == AppConsts.ALARM_ID_MILK && !Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_MILK)))
                || (alarmId == AppConsts.ALARM_ID_JYUNYU && !Boolean.parseBoolean(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU)))) {
            return;
        }

        // Indexed by alarm id: 1 reads setting 7, 2 reads setting 9 and 3 reads setting 11. Index
        // 0 is unused. An empty or bad interval is put back to its default by getTerm*, and an
        // empty or bad setting 11 reads as -1.
        int[] arrayTermHour = {-1, AlarmControl.getTermMilk(), AlarmControl.getTermJyunyu(), parseTerm(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_SAKUNYUU_TERM))};

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent jumpIntent = new Intent(context, SplashActivity.class);
        jumpIntent.putExtra("ALARM_ID", alarmId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmId, jumpIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Rebuilds the record's start from yyyyMMdd and HHmm, using the same split as setAlarm.
        long RecordDate = (recDate - recDate % 10000) / 10000;
        long RecordMonth = ((recDate % 10000) - (recDate % 100)) / 100;
        long RecordDay = recDate % 100;
        long RecordHour = (recTime - recTime % 100) / 100;
        long RecordMinute = recTime % 100;

        calendar.set(Calendar.YEAR, (int) RecordDate);
        calendar.set(Calendar.MONTH, (int) RecordMonth - 1);
        calendar.set(Calendar.DATE, (int) RecordDay);
        calendar.set(Calendar.HOUR_OF_DAY, (int) RecordHour);
        calendar.set(Calendar.MINUTE, (int) RecordMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long RecordTime = calendar.getTimeInMillis();
        // Hours from the record start to this alarm's trigger time, rounded to the nearest hour:
        // e.g. 14:30 to 17:40 is 11,400,000 ms, about 3.17 hours, shown as 3.
        long passTimes = (time - RecordTime);
        long milliSecond = Long.valueOf(passTimes);
        int second = Math.round(milliSecond / 3600000f);

        // Message resource for each alarm id, indexed like arrayTermHour; getString formats the
        // hour count into the message.
        int[] contentIds = {-1, R.string.alarm_contents_milk, R.string.alarm_contents_jyunyu, R.string.alarm_contents_sakunyuu};
        String contents = context.getResources().getString(contentIds[alarmId], second);
        Log.d("plusr", contents);
        String title = context.getResources().getString(R.string.alarm_contents_title);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, "channel");
        notifyBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contents))
                .setContentText(contents)
                .setTicker(title)
                .setSmallIcon(R.drawable.status_icon)
                .setColor(ContextCompat.getColor(context, R.color.notification))
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{0, 50, 100, 150, 200, 250, 300, 350})
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The same id replaces any earlier notification of this kind that is still showing.
        notificationManager.notify(alarmId, notifyBuilder.build());

        // The original record values are passed, not this trigger time, so setAlarm steps forward
        // from the record again and lands on the next interval after now.
        AlarmControl.setAlarm(context, recDate, recTime, passTime, alarmId, arrayTermHour[alarmId]);
    }

    private static int parseTerm(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
