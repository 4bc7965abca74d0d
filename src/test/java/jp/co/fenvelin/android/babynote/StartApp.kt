package jp.co.fenvelin.android.babynote

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import jp.co.fenvelin.android.babynote.activity.SplashActivity
import jp.co.fenvelin.android.babynote.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: starts SplashActivity through the manifest and AppApplication, then does each
 * step of -Dtaps (comma separated): "id" taps the view with that id name, "id=text" types text
 * into it, "back" presses back; "outer/id" looks for id inside the view shown with id outer (e.g.
 * tab4_canvas/tab2 is the recommend screen's second tab, not the footer's). A PNG of the screen
 * after each step goes to target/screens/.
 * The app's server stand-in (ApiServer) is started at -Dbabynote.api.host when nothing listens
 * there, keeping its state in -Dbabynote.server.state (default target/server-state.json).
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
        val dir = File("target/screens").apply { mkdirs() }
        val steps = System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        shot(activity, File(dir, "00-start.png"))
        steps.forEachIndexed { i, step ->
            if (step == "back") {
                activity.onBackPressed()
            } else {
                var view: View = activity.window.decorView
                for (name in step.substringBefore("=").split("/")) {
                    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                    view = shown(view).lastOrNull { it.id == id } ?: error("no view shown with id $name")
                }
                if (step.contains("=")) (view as TextView).text = step.substringAfter("=") else view.performClick()
            }
            // 通信など裏の処理の結果が画面に届くのを少し待つ
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(30)
            }
            shot(activity, File(dir, "%02d-%s.png".format(i + 1, step.substringBefore("=").replace(Regex("\\W"), "_"))))
        }
    }

    private fun shown(view: View): List<View> {
        if (!view.isShown) return emptyList()
        if (view !is ViewGroup) return listOf(view)
        return listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    }

    private fun shot(activity: SplashActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }
}
