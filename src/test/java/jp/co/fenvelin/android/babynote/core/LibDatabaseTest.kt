/*
 * Checks LibDatabase's settings table both through its own calls and through the Setting wrappers
 * that read it. updateSetting changes only rows that already exist, while upsertSetting inserts a
 * row when none is there.
 */
package jp.co.fenvelin.android.babynote.core

import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibDatabaseTest {
    @Test
    fun settingIsWrittenAndReadBack() {
        val lib = LibDatabase.getInstance()
        // AppApplication seeded the defaults
        assertEquals("-1", lib.selectSetting(AppConsts.SETTING_SELECTED_BABY_ID))
        assertTrue(Setting.isStopTimerEnabled())
        Setting.setStopTimerEnabled(false)
        // The setter writes through to the table, so the next read returns false.
        assertFalse(Setting.isStopTimerEnabled())

        // setting 18 has no default row: an update writes nothing, upsert inserts it
        lib.updateSetting(AppConsts.SETTING_BACKUP, "true")
        // The update left no row behind.
        assertFalse(lib.isExistSetting(AppConsts.SETTING_BACKUP))
        lib.upsertSetting(AppConsts.SETTING_BACKUP, "true")
        assertTrue(Setting.isBackedUp())
    }
}
