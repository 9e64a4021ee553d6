/*
 * Hosts a file picker in which each directory level is a fragment on the back stack, and each back
 * stack entry is tagged with its directory path. onCreate opens the external storage root when
 * storage is mounted, or shows a dialog and finishes otherwise. It also subscribes to CLOSE events
 * on the main thread. Each CLOSE event carries a tag and pops the stack down through that entry.
 * replaceFragment swaps the whole current level, addFragment stacks a new level over the one it
 * hides, and onBackPressed finishes once only one level remains.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.dradarix.horcrux.R
import com.dradarix.horcrux.core.event.Event
import com.dradarix.horcrux.core.event.EventBus
import com.dradarix.horcrux.ui.chat.uploadfiles.fragments.PickFilesFragment
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileFragmentEvent
import com.dradarix.horcrux.ui.chat.uploadfiles.others.FileSelector
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import com.dradarix.horcrux.utility.dialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * This is a file picker activity and fragments hold files navigation.
 * receives event CLOSE and pops the back stack up to the tagged fragment.
 */
class UploadFilesActivity : BearySwipeBackActivity() {


    /**
     * Set in onCreate even when the activity finishes right away, and disposed in onDestroy so
     * events stop reaching a destroyed activity.
     */
    private var subscription: Disposable? = null

    val fileSelection = FileSelector()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_local_files)
        // Any other state, such as read-only or removed media, goes to the dialog branch. finish()
        // does not return early, so the subscription below is still created.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val rootPath = Environment.getExternalStorageDirectory().absolutePath
            // The root path is passed both as the directory to list and as the one-entry path
            // list.
            val pickFilesFragment = PickFilesFragment.newInstance(rootPath, arrayListOf(rootPath))
            // The tag is the directory path itself, so a CLOSE event naming a path can find this
            // entry.
            replaceFragment(pickFilesFragment, rootPath)
        } else {
            dialog(R.string.storage_mention)
            finish()
        }
        // Fragment transactions must run on the main thread, hence observeOn. Stream errors go to
        // CloseErrorConsumer, which only logs them.
        subscription = EventBus.observe(FileFragmentEvent.CLOSE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onFragmentCloseEvent(it) }, CloseErrorConsumer)

    }

    fun replaceFragment(targetFragment: Fragment, tagName: String) {
        // Pops the top entry first, so the new fragment takes that level's place instead of
        // stacking on it. On the first call the stack is empty, the pop does nothing, and the
        // stack ends with one entry tagged with the root path.
        supportFragmentManager.popBackStackImmediate()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0, R.anim.slide_left_in, R.anim.slide_left_out)
                .replace(R.id.container, targetFragment)
                .addToBackStack(tagName)
                .commit()
    }

    /**
     * hide keeps the previous level's fragment and view alive, so popping this entry shows it
     * again with the slide_left animations.
     */
    fun addFragment(targetFragment: Fragment, fromFragment: Fragment, tagName: String) {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_right_out,
                        R.anim.slide_left_in,
                        R.anim.slide_left_out
                )
                .hide(fromFragment)
                .add(R.id.container, targetFragment)
                .addToBackStack(tagName)
                .commit()
    }

    private fun onFragmentCloseEvent(event: Event<Map<String, Any>>) {
        // Events without a String "tag" are ignored.
        val tag = event.data["tag"] as? String
        if (tag != null) {
            // INCLUSIVE removes the tagged entry and all entries above it. Example: with stack
            // [root, root/a, root/a/b], tag root/a pops two entries and leaves root.
            supportFragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With fewer than two entries only the root level is left, and popping it would leave an
        // empty container, so the activity closes instead.
        if (supportFragmentManager.backStackEntryCount < 2) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    companion object {

        /**
         * Launches the picker and passes vchannelId under the "vchannelId" extra.
         */
        fun start(context: Context, vchannelId: String) {
            val intent = Intent(context, UploadFilesActivity::class.java)
            intent.putExtra("vchannelId", vchannelId)
            context.startActivity(intent)
        }
    }

    private object CloseErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logCloseError(throwable)
        }

        /**
         * Logs a fixed debug message.
         */
        private fun logCloseError(e: Throwable) = Timber.d("can't close pick files fragment!")
    }

}
