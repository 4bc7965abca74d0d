package jp.co.fenvelin.android.babynote.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.fenvelin.android.babynote.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test helper: SplashActivity past the first run (a baby named はな), and taps on what it shows. */
class Screens {
    val activity: SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    init {
        tap(R.id.start)
        find<TextView>(R.id.name).text = "はな"
        tap(R.id.save)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The last view shown with this id (inside the view shown with the id within, when given). */
    fun <T : View> find(id: Int, within: Int = 0): T {
        val root = if (within == 0) activity.window.decorView else find(within)
        @Suppress("UNCHECKED_CAST")
        return shown(root).last { it.id == id } as T
    }

    fun tap(id: Int, within: Int = 0) {
        find<View>(id, within).performClick()
        idle()
    }

    /** Idles the main looper until the condition holds (the feeds come from the server's thread). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    private fun shown(view: View): List<View> {
        if (!view.isShown) return emptyList()
        if (view !is ViewGroup) return listOf(view)
        return listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    }
}
