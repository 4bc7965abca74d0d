package jp.co.fenvelin.android.babynote.core

import jp.co.fenvelin.android.babynote.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibDatabaseTest {
    @Test
    fun settingIsWrittenAndReadBack() {
        LibDatabase.createInstance(RuntimeEnvironment.getApplication())
        val lib = LibDatabase.getInstance()
        assertEquals("", lib.selectSetting(26L))
        // an update of a missing row writes nothing; upsert inserts it
        lib.updateSetting(26L, "false")
        assertFalse(lib.isExistSetting(26L))
        lib.upsertSetting(26L, "true")
        assertTrue(Setting.isStopTimerEnabled())
        Setting.setStopTimerEnabled(false)
        assertEquals("false", lib.selectSetting(26L))
    }
}
