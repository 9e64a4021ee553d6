/*
 * Tests for sending photos, files and custom stickers from the chat screen. Before each test, a
 * media provider is registered, storage permissions are granted, and a single 64x48 PNG is written
 * to the camera folder. Each test taps through the chat's function or emoticon panel and builds
 * each picker screen itself from the intent that was started. It hands results back with
 * receiveResult, runs the sender service, and then checks the last server message and the message
 * list. The startedWith map links each screen built by next to the intent that started it;
 * returnResult reads that map, so it only works for controllers made by next.
 */
package com.dradarix.horcrux.ui.chat.message

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.android.providers.media.MediaProvider
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.ui.chat.imagepreview.ImagePreviewToSendActivity
import com.dradarix.horcrux.ui.chat.imagepreview.PhotosActivity
import com.dradarix.horcrux.ui.chat.sticker.CreateCustomStickerActivity
import com.dradarix.horcrux.ui.chat.sticker.CustomStickerActivity
import com.dradarix.horcrux.ui.chat.uploadfiles.UploadFilesActivity
import com.dradarix.horcrux.utility.ServerSession
import com.dradarix.horcrux.utility.serverCall
import com.dradarix.horcrux.utility.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Photos, files and custom stickers sent from the chat screen, signed in as alice; the device's
 * pictures are one photo in its camera folder, listed by the media store stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSendingTest {
    /**
     * Each test is signed in with the first member's account by this rule.
     */
    @get:Rule
    val session = ServerSession("alice@demo.example", "alice-pass")
    /**
     * Set in seePictures before each test, and used as the one picture the gallery lists.
     */
    private lateinit var photo: File

    @Before
    fun seePictures() {
        // Registers MediaProvider under MediaStore.AUTHORITY, so the gallery's media queries
        // resolve to a real provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // Grants the permissions up front, so no picker stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Reports storage as mounted, so the external storage directory counts as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        photo = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.png")
        photo.parentFile!!.mkdirs()
        // The parent folders are created on the line before, because ImageIO.write cannot create
        // missing directories.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo)
    }

    @Test
    fun sendsPhotoPickedInTheGallery() {
        val chat = openChat(openHome(), channelVid("general")).get()
        chat.findViewById<View>(R.id.btn_function).performClick()
        // Each poll first advances the main looper by 20 ms with frame(), because the function
        // panel inflates only after the button is clicked.
        waitUntil { frame(); chat.findViewById<View>(R.id.function_gallery) != null }
        // The original-size checkbox stays hidden until a photo is picked.
        assertFalse(chat.findViewById<View>(R.id.checkbox_original).isShown)  // no photo picked yet
        chat.findViewById<View>(R.id.function_gallery).performClick()

        val gallery = next(chat, PhotosActivity::class.java)
        val grid = recyclerIn(gallery.get().window.decorView)!!
        waitUntil { frame(); grid.childCount > 0 }
        // The first grid cell is the only photo on the device.
        grid.getChildAt(0).performClick()
        val preview = next(gallery.get(), ImagePreviewToSendActivity::class.java)
        // The back button closes the preview. Its result goes to the gallery first, and then the
        // gallery's result goes to the chat, the same order the real screens finish in.
        preview.get().findViewById<View>(R.id.back_button).performClick()
        returnResult(preview, gallery)
        returnResult(gallery, chat)
        runSenderService()

        // The sent photo arrives as a message with subtype "file", and its file category must be
        // "image".
        waitUntil { lastServerMessage(channelVid("general")).optString("subtype") == "file" }
        assertEquals("image", lastServerMessage(channelVid("general")).getJSONObject("file").getString("category"))
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        // A laid-out image view with a width above zero shows that the photo's row rendered its
        // picture.
        waitUntil { toNewest(list); (0 until list.childCount).any { (list.getChildAt(it).findViewById<View>(R.id.image_view)?.width ?: 0) > 0 } }
    }

    @Test
    fun photoStripLetsGoOfTheSentPhoto() {
        val chat = openChat(openHome(), channelVid("general")).get()
        chat.findViewById<View>(R.id.btn_function).performClick()
        waitUntil { frame(); chat.findViewById<View>(R.id.item_checkbox) != null }
        // Ticking the panel's only photo adds it to the strip of picked photos, so the strip holds
        // exactly one row.
        chat.findViewById<View>(R.id.item_image).performClick()  // ticks the photo in the panel
        val strip = chat.findViewById<RecyclerView>(R.id.photo_recycler)
        waitUntil { frame(); strip.childCount == 1 }
        chat.findViewById<View>(R.id.btn_send).performClick()
        frame()
        // After sending, the strip has no view holder at position 0, so it keeps no row for the
        // photo that was sent.
        assertNull(strip.findViewHolderForAdapterPosition(0))  // the strip holds no row for the sent photo
    }

    @Test
    fun sendsFilePickedInTheFileBrowser() {
        // The parent folders are created before writing, so the browser can list "report.txt"
        // inside "Documents".
        File(Environment.getExternalStorageDirectory(), "Documents/report.txt").apply { parentFile!!.mkdirs() }
                .writeText("quarterly numbers")
        val chat = openChat(openHome(), channelVid("general")).get()
        chat.findViewById<View>(R.id.btn_function).performClick()
        waitUntil { frame(); chat.findViewById<View>(R.id.function_files) != null }
        chat.findViewById<View>(R.id.function_files).performClick()

        // The file browser is started without asking for a result, so it is built from
        // nextStartedActivity rather than through next.
        val started = shadowOf(chat).nextStartedActivity
        val browser = Robolectric.buildActivity(UploadFilesActivity::class.java, started).setup().get()
        // shownList is looked up again for each step, because opening a folder shows a different
        // fragment with the same ids.
        tapRow(shownList(browser), "Documents")
        waitUntil { findText(shownList(browser), "report.txt") != null }
        tapRow(shownList(browser), "report.txt")
        // The send button asks for confirmation, and the ok button then confirms it.
        shownIn(browser, R.id.send).performClick()
        frame()
        shownIn(browser, R.id.ok).performClick()
        runSenderService()

        waitUntil { lastServerMessage(channelVid("general")).optString("subtype") == "file" }
        assertEquals("report.txt", lastServerMessage(channelVid("general")).getJSONObject("file").getString("name"))
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        waitUntil { toNewest(list); shownTexts(list).contains("report.txt") }
    }

    @Test
    fun makesACustomStickerAndSendsIt() {
        val chat = openChat(openHome(), channelVid("general")).get()
        chat.findViewById<View>(R.id.btn_emoticon).performClick()
        frame()
        // The emoticon panel's settings button opens the custom sticker screen.
        chat.findViewById<View>(R.id.btn_settings_kb).performClick()

        val stickers = Robolectric.buildActivity(CustomStickerActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        findText(stickers.window.decorView, "Add")!!.performClick()
        val album = next(stickers, CreateCustomStickerActivity::class.java)
        val grid = recyclerIn(album.get().window.decorView)!!
        waitUntil { frame(); grid.childCount > 0 }
        // Picks the only photo and waits for the confirm dialog that creating a sticker shows.
        grid.getChildAt(0).performClick()
        waitUntil { frame(); ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        // Returning the album's result makes the sticker screen upload it; the test waits until
        // the server lists exactly one custom sticker.
        returnResult(album, stickers)
        waitUntil { frame(); customStickersOnServer().length() == 1 }
        val url = customStickersOnServer().getJSONObject(0).getString("url")
        stickers.onBackPressed()

        // Taps the custom sticker tab's sticker at index 1.
        tapSticker(chat, 1, "custom")
        runSenderService()
        // The sent message must carry an image whose url equals the new sticker's url on the
        // server.
        waitUntil { lastServerMessage(channelVid("general")).optJSONObject("image")?.optString("url") == url }
        val list = chat.findViewById<RecyclerView>(R.id.message_list)
        waitUntil { frame(); (0 until list.childCount).any { (list.getChildAt(it).findViewById<View>(R.id.image)?.width ?: 0) > 0 } }
    }

    /**
     * Returns the server's "result" array of custom stickers, read with the current team's token.
     */
    private fun customStickersOnServer() =
            JSONObject(serverCall("/api/custom_stickers", null, TeamContext.current()!!.accessToken)).getJSONArray("result")

    /** The list of the fragment the picker shows on top. */
    private fun shownList(activity: Activity): RecyclerView {
        // Polls until the visible fragment's list is a RecyclerView that has rows, which the cast
        // on the next line relies on.
        waitUntil { frame(); shownIn(activity, R.id.files_recyclerview).let { it is RecyclerView && it.childCount > 0 } }
        return shownIn(activity, R.id.files_recyclerview) as RecyclerView
    }

    /** The view with the id in the fragment that is shown, where hidden fragments hold the same ids. */
    private fun shownIn(activity: Activity, id: Int): View {
        // The file picker keeps earlier fragments hidden but still attached, so only the last
        // visible fragment counts. last{} throws if none is visible.
        val fragments = (activity as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments
        return fragments.last { it.isVisible }.view!!.findViewById(id)
    }

    /** The screen a tap in the given one started, opened with the intent it was started with. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // Takes the started-for-result intent off the shadow and fails the test if it targets a
        // different screen than the one expected.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        val controller = Robolectric.buildActivity(type, started.intent).setup()
        // Records the intent, because receiveResult must be given the same intent that started the
        // screen.
        startedWith[controller.get()] = started.intent
        return controller
    }

    /**
     * Keys are screens built by next; returnResult throws on a screen that is not in the map.
     */
    private val startedWith = HashMap<Activity, Intent>()

    /** Hands the result a finished screen set back to the screen that started it. */
    private fun returnResult(from: ActivityController<out Activity>, to: Activity) {
        val result = shadowOf(from.get())
        // Delivers the finished screen's result code and data to the screen that started it.
        shadowOf(to).receiveResult(startedWith[from.get()]!!, result.resultCode, result.resultIntent)
    }

    private fun returnResult(from: ActivityController<out Activity>, to: ActivityController<out Activity>) = returnResult(from, to.get())

    /**
     * Searches depth-first in child order and returns the first RecyclerView found, or the view
     * itself if it is one; it returns null when there is none.
     */
    private fun recyclerIn(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { recyclerIn(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * Runs the main looper's tasks that fall due within the next 20 ms of simulated time, which
     * stands in for one frame.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
