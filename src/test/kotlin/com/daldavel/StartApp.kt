/*
 * Starts the stub backend on port 8808, launches the activity named by the launcher intent, and
 * idles the main looper. It then prints the visible texts of that activity and of any showing
 * dialog and draws both to a PNG. Native graphics mode and the 360x640dp xhdpi qualifiers give the
 * window a real pixel size of 720x1280. The server is stopped in finally even when a step throws.
 */
package com.daldavel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer
import java.io.File

/** Starts the app as Android would, with Robolectric as the host: `mvn test -Dtest=StartApp` (see README). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = BackendServer().apply { start(8808) }
        try {
            val app = RuntimeEnvironment.getApplication()
            // The class comes from the manifest's launcher intent, so no activity is named in the
            // test.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, launch).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // A dialog counts only if it is still showing after idling.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            println("screen: ${activity.javaClass.name}" + (dialog?.let { " + dialog ${it.javaClass.name}" } ?: ""))
            // The activity's decor view is always first; the dialog's decor, if any, is second.
            val roots = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)
            roots.forEach { texts(it).forEach { t -> println("  text: $t") } }
            val decor = roots[0]
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            decor.draw(canvas)
            roots.getOrNull(1)?.let {
                // The dialog is drawn centred by shifting the canvas by half of each size
                // difference.
                canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
                it.draw(canvas)
            }
            val out = File("target/start.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${out.absolutePath}")
        } finally {
            server.stop()
        }
    }

    /**
     * Walks the view tree depth first, skips any subtree that is not shown, and keeps only
     * non-blank TextView texts.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
