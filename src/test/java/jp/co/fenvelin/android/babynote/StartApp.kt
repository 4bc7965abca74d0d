package jp.co.fenvelin.android.babynote

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.TextView
import java.io.File
import java.time.Duration
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command: starts SplashActivity through the manifest and AppApplication, then does each
 * step of -Dtaps (comma separated): "id" taps the view with that id name (or else the view,
 * list row or grid cell showing that text, in a dialog first, a list scrolled to it if needed), "id=text" types text into it, "back" presses
 * back; "outer/id" looks for id inside the view shown with id outer (e.g. tab4_canvas/tab2 is the
 * recommend screen's second tab, not the footer's). Only a view on the screen is tapped (not one on a
 * pager's neighbouring page), and not when another view covers it, as on a device. After each step the
 * main looper's clock moves on with the wait (a delayed post runs, timers tick). A PNG of the screen
 * after each step goes to target/screens/.
 * The app's server stand-in (ApiServer) is started at -Dbabynote.api.host when nothing listens
 * there, keeping its state in -Dbabynote.server.state (default target/server-state.json).
 * An activity that the app starts (a store page, the share sheet with its text) is printed.
 *
 *     mvn -o -B test -Dtest=StartApp -Dtaps=start,name=はな,save
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun run() {
        if (System.getProperty(ApiServer.STATE_PROPERTY) == null) System.setProperty(ApiServer.STATE_PROPERTY, "target/server-state.json")
        val server = ApiServer.start()
        try {
            steps()
        } finally {
            server?.stop()
        }
    }

    private fun steps() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // a device has an app that takes shared text (the share sheet); what the app starts is printed
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share"; name = "Share" } })
        val dir = File("target/screens").apply { mkdirs() }
        val steps = System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val seen = mutableSetOf<View>()
        shot(activity, File(dir, "00-start.png"))
        steps.forEachIndexed { i, step ->
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            val roots = listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
            if (step == "back") {
                activity.onBackPressed()
            } else {
                val name = step.substringBefore("=")
                var scope: List<View> = roots
                for (outer in name.split("/").dropLast(1)) {
                    val outerId = activity.resources.getIdentifier(outer, "id", activity.packageName)
                    scope = listOf(scope.firstNotNullOfOrNull { root -> shown(root).lastOrNull { it.id == outerId } } ?: error("no view shown with id $outer"))
                }
                val id = activity.resources.getIdentifier(name.substringAfterLast("/"), "id", activity.packageName)
                val view = scope.firstNotNullOfOrNull { root -> onScreen(root).lastOrNull { id != 0 && it.id == id } }
                    ?: scope.firstNotNullOfOrNull { root -> onScreen(root).lastOrNull { it is TextView && it.text.toString() == step } }
                    ?: scrolledTo(scope, step)
                    ?: error("no view shown with id or text $name")
                // the view that a touch on it reaches: itself or a clickable parent, or the list of its row
                val target = generateSequence(view) { it.parent as? View }.first { takesTouch(it) }
                val list = (target as? AdapterView<*>)?.takeIf { it != view }
                if (!step.contains("=")) {
                    val centre = Rect().also { view.getGlobalVisibleRect(it) }
                    val reached = touched(view.rootView, centre.centerX(), centre.centerY())
                    if (reached != target) error("$step is covered by ${reached?.let { name(it) }}")
                }
                when {
                    step.contains("=") -> (view as TextView).text = step.substringAfter("=")
                    list != null -> list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
                    else -> target.performClick()
                }
            }
            // 通信など、ほかのスレッドの仕事を待つ
            // and the main looper's clock moves with the wait, as a device's does
            repeat(60) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            // the window is shown, which Robolectric does not tell views added since (the day pager
            // follows page changes only while it is visible)
            shown(activity.window.decorView).filter { seen.add(it) }.forEach { it.onVisibilityAggregated(true) }
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("started: $it ${it.getStringExtra(Intent.EXTRA_TEXT) ?: ""}") }
            shot(activity, File(dir, "%02d-%s.png".format(i + 1, step.substringBefore("=").replace(Regex("[^\\p{L}\\p{N}]"), "_"))))
        }
    }

    // a list row below the fold: the list is scrolled to it first
    private fun scrolledTo(roots: List<View>, text: String): View? {
        for (list in roots.flatMap { onScreen(it) }.filterIsInstance<AbsListView>()) {
            val pos = (0 until list.count).firstOrNull { texts(list.adapter.getView(it, null, list)).contains(text) } ?: continue
            list.setSelection(pos)
            shadowOf(Looper.getMainLooper()).idle()
            return shown(list).lastOrNull { it is TextView && it.text.toString() == text }
        }
        return null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // the views shown that lie on the screen, at least in part
    private fun onScreen(root: View) = shown(root).filter { it.getGlobalVisibleRect(Rect()) }

    // the view that a touch at x, y on the window reaches: the topmost one there that takes touches
    private fun touched(view: View, x: Int, y: Int): View? {
        if (!view.isShown || !Rect().also { view.getGlobalVisibleRect(it) }.contains(x, y)) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index }))
            children.asReversed().firstNotNullOfOrNull { touched(it.value, x, y) }?.let { return it }
        }
        return view.takeIf { takesTouch(it) }
    }

    // a clickable view, a list (for its rows), or the window's root, where a touch ends
    private fun takesTouch(view: View) = view.isClickable || view is AdapterView<*> || view.parent !is View

    private fun name(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)

    private fun shown(view: View): List<View> {
        if (!view.isShown) return emptyList()
        if (view !is ViewGroup) return listOf(view)
        return listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    }

    // the activity's screen, with a dialog that shows drawn over it in the middle
    private fun shot(activity: SplashActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            canvas.drawColor(0x66000000)
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }
}
