package jp.co.fenvelin.android.babynote.server

import androidx.lifecycle.ViewModelProvider
import jp.co.fenvelin.android.babynote.backup.DataSync
import jp.co.fenvelin.android.babynote.core.KNInitTask
import org.junit.rules.ExternalResource

/**
 * Runs the server stand-in (ApiServer) on a free loopback port for each test; babynote.api.host
 * points at it. After the test, DataSync stops watching and is dropped, as when the app ends.
 * Before it, the AndroidViewModel factory is dropped: it keeps the first Application it was given
 * (one per process on a device), where each test has a new one with its own preferences.
 */
class ApiServerRule : ExternalResource() {
    var server: ApiServer? = null

    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        System.setProperty(KNInitTask.HOST_PROPERTY, "http://127.0.0.1:0")
        server = ApiServer.start()
    }

    override fun after() {
        server?.stop()
        System.clearProperty(KNInitTask.HOST_PROPERTY)
        DataSync.getInstance()?.finishWatching()
        DataSync::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
