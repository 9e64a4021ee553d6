/*
 * The test has no assertions: it passes as long as the server, both activities and the rendering
 * run without throwing, and it always stops the server in finally.
 */
package com.dradarix.horcrux

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradarix.horcrux.ui.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ChatServer
import java.io.File

/**
 * The README's start command: the stand-in chat server, then the app and its launcher in
 * Robolectric; prints the visible texts of the screen that shows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = ChatServer()
        server.start(8765)
        try {
            var activity: Activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The launcher hands a signed-out user on to the sign-in screens
            val next = shadowOf(activity).nextStartedActivity
            // Only one hop is followed: if the second screen starts yet another activity, that one
            // is never built.
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
            // Idling the main looper runs posted work, such as pending layout and messages, before
            // the view tree is read.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("Screen: " + activity.javaClass.name)
            printTexts(root)
            save(root, File("target/app-start.png"))
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden or gone
        // subtrees print nothing.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    private fun save(root: View, file: File) {
        // A root not yet laid out has width 0, so it is measured at exactly 720 by 1280 first,
        // since createBitmap rejects a zero size.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates the target directory if it is missing, so writing the PNG does not fail
        // on a clean checkout.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
