/*
 * Checks how AlarmControl arms the feeding reminder in AlarmManager and how AlarmReceiver turns a
 * fired alarm into a notification, using Robolectric shadows of both system services. Each case
 * first writes settings straight into LibDatabase by their numeric ids. The trigger is counted
 * from the feeding's start, plus the time fed for a timed breast feeding, and stepped by the
 * interval until it lies after now.
 */
package jp.co.fenvelin.android.babynote.receivers

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import jp.co.fenvelin.android.babynote.core.AppConsts
import org.robolectric.RuntimeEnvironment
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.core.AppDatabase
import jp.co.fenvelin.android.babynote.core.LibDatabase
import jp.co.fenvelin.android.babynote.entities.DetailTbl
import jp.co.fenvelin.android.babynote.entities.RecordTbl
import jp.co.fenvelin.android.babynote.fragments.recordings.LactationTimerFragment
import jp.co.fenvelin.android.babynote.utils.Calendars
import jp.co.fenvelin.android.babynote.utils.Timer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmControlTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each use reads the shadow's current state.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun set(id: Long, value: String) = LibDatabase.getInstance().updateSetting(id, value)

    // a record that started minutesAgo
    private fun started(minutesAgo: Int): Calendar = Calendar.getInstance().apply {
        // Seconds and milliseconds are zeroed so the start survives the round trip through recDate
        // and recTime. The expected trigger relies on that.
        add(Calendar.MINUTE, -minutesAgo)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @Test
    fun savingAFeedingArmsTheAlarmThatPostsTheReminder() {
        set(8L, "true")
        set(9L, "2")
        // a breast feeding timed from 30 minutes ago, saved with 10 minutes on the breast
        val start = started(30)
        val db = AppDatabase(app)
        val record = RecordTbl().apply {
            recordId = db.recordId; babyId = 1; dataType = 1
            recDate = Calendars.recDate(start); recTime = Calendars.recTime(start)
        }
        db.insertRecordTbl(record)
        // The detail row and the timer start give LactationTimerFragment.save a running feeding on
        // this record to finish.
        db.insertDetailTbl(DetailTbl().apply {
            recordId = record.recordId; babyId = 1; dataType = 2; seqNo = 0
            recDate = record.recDate; recTime = record.recTime
        })
        // Ties the running timer to this record at the start time.
        Timer.start(record.recordId, start.timeInMillis)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 600 seconds is 10 minutes on the breast, and the save is expected to arm the reminder.
        LactationTimerFragment.save(activity, 600, null)

        val alarm = alarms.peekNextScheduledAlarm()!!
        // Worked case: the start was 30 minutes ago, plus 10 minutes fed, plus 120 minutes from
        // setting 9 being "2". That puts the trigger 100 minutes from now.
        assertEquals(start.timeInMillis + (10 + 120) * 60_000L, alarm.triggerAtTime)

        // the alarm goes off: the reminder is posted on "channel" and opens SplashActivity
        set(9L, "")
        // Setting 9 is emptied before firing. savedIntent is the Intent wrapped in the alarm's
        // PendingIntent.
        val fired = shadowOf(alarm.operation).savedIntent
        AlarmReceiver().onReceive(app, fired)
        val notification = notifications.allNotifications.single()
        assertEquals("channel", notification.channelId)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        // The notification's intent passes ALARM_ID 2 on to SplashActivity.
        assertEquals(2, opened.getIntExtra("ALARM_ID", -1))
        // the empty interval was put back to its default
        assertEquals("3", LibDatabase.getInstance().selectSetting(AppConsts.SETTING_ALARM_JYUNYU_TERM))
    }

    @Test
    fun alarmTimeStepsFromTheLastFeedingPastNow() {
        set(6L, "true")
        set(7L, "3")
        // 7 hours ago: 3 and 6 hours after are past, so the alarm is 9 hours after
        val start = started(7 * 60)
        // Worked case: with 3-hour steps from 7 hours ago, the trigger is 2 hours from now.
        AlarmControl.setAlarmMilk(app, Calendars.recDate(start), Calendars.recTime(start), 0)
        assertEquals(start.timeInMillis + 9 * 3_600_000L, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun aSwitchedOffAlarmDoesNotFire() {
        set(6L, "false")
        val start = started(30)
        AlarmControl.setAlarmMilk(app, Calendars.recDate(start), Calendars.recTime(start), 0)
        // With setting 6 false, nothing is armed.
        assertNull(alarms.peekNextScheduledAlarm())

        // an alarm armed before it was switched off posts nothing and is not armed again
        val armed = Intent(app, AlarmReceiver::class.java)
            .putExtra("ALARM_ID", 1)
            .putExtra("ALARM_TIME", System.currentTimeMillis())
            .putExtra("REC_DATE", Calendars.recDate(start))
            .putExtra("REC_TIME", Calendars.recTime(start))
            .putExtra("PASS_TIME", 0L)
        AlarmReceiver().onReceive(app, armed)
        assertEquals(0, notifications.allNotifications.size)
        // The receiver does not arm the next alarm either.
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
