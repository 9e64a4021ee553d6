/*
 * Shared base for channel-info screen view models. Construction reads the vchannelId extra from
 * the launching intent and loads the matching channel from Realm; the screen cannot open without
 * both. Subclasses supply the toolbar color, header image, topic, menu and most click handlers.
 * This class owns the bindable status and notification-summary fields, whose setters notify data
 * binding. refresh() fills the screen: it tints the status bar, re-notifies the computed bindings,
 * then recomputes the notification summary, members and star status. actionStar and actionUnStar
 * call the server and update the star icon on the main thread when the result code is zero.
 */
package com.dradarix.horcrux.ui.vm

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.Bindable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.databinding.ActivityChannelInfoBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.ui.util.ActivityUtil
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

abstract class ChannelInfoBaseViewModel(realm: Realm, activity: Activity, binding: ActivityChannelInfoBinding) : BearyViewModel<ActivityChannelInfoBinding>(activity, binding) {

    /**
     * Read during construction, so the activity must be started with this extra. A missing extra
     * gives null, which fails the non-null String assignment.
     */
    val vchannelId: String = activity.intent.getStringExtra("vchannelId")
    val realm: Realm
    val target: IVChannel
    val idList: ArrayList<String> = ArrayList()

    abstract var isChannel: Boolean

    @get:Bindable
    val name: String
        get() = target.name ?: ""

    @get:Bindable
    var statusDrawable: Drawable? = null
        set(statusDrawable) {
            // Each setter stores the value and then notifies its BR id so bound views redraw.
            // Assigning an unchanged value still notifies.
            field = statusDrawable
            notifyPropertyChanged(BR.statusDrawable)
        }
    @get:Bindable
    var statusText: String? = null
        set(statusText) {
            field = statusText
            notifyPropertyChanged(BR.statusText)
        }

    @get:Bindable
    var notificationSummary: String? = null
        set(summary) {
            field = summary
            notifyPropertyChanged(BR.notificationSummary)
        }

    init {
        this.realm = realm

        // The !! throws if no channel with this id is stored, so an unknown id stops construction.
        target = VChannelHelper.fetch(this.realm, vchannelId)!!
        // Placeholder text shown until refresh calls initNotificationSummary.
        notificationSummary = activity.getString(R.string.loading)
    }


    @get:Bindable
    abstract val toolbarColor: Int

    @Bindable
    abstract fun getHeaderDrawableId(): Int


    @get:Bindable
    open val topic: String?
        get() = null

    fun getNavigationOnClickListener() = View.OnClickListener {
        activity.onBackPressed()
    }

    abstract fun getOnMenuItemClickListener(): Toolbar.OnMenuItemClickListener

    fun getArchiveOnClickListener() = View.OnClickListener {
        AlertDialog.Builder(activity)
                .setTitle(R.string.archive_confirm_title)
                .setMessage(R.string.archive_confirm_text)
                .setPositiveButton(R.string.yes) { _, _ -> actionArchive() }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    abstract fun actionArchive()

    fun getMembersOnClickListener() = View.OnClickListener {
        ActivityUtil.startChannelMembersActivity(activity, vchannelId, isChannel)
    }

    /**
     * A Channel target hides the convert option; any other IVChannel shows it.
     */
    fun getConvertToChannelVisibility(): Int = if (target is Channel) View.GONE else View.VISIBLE

    open fun getConvertToChannelViewOnClickListener(): View.OnClickListener? = null

    abstract fun getNotificationOnClickListener(): View.OnClickListener

    abstract fun getStarOnClickListener(): View.OnClickListener

    abstract fun getExitOnClickListener(): View.OnClickListener

    abstract fun getInviteOnClickListener(): View.OnClickListener

    abstract fun getInviteJoinVisibility(): Int

    private fun refreshStarChannelStatus(star: Boolean) {
        // Clears any status text so the star drawable alone shows the state: the green icon when
        // starred, nothing otherwise.
        statusText = ""

        if (star) {
            statusDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_concern_green)
        } else {
            statusDrawable = null
        }
    }

    fun initNotificationSummary() {
        // If there is no preference or no notification value, the channel follows the global
        // settings.
        val notification = target.preference?.notification

        if (notification == null) {
            notificationSummary = activity.getString(R.string.keep_global_settings)
        } else {
            // Only "at", "no" and "all" are mapped. Any other value keeps the previous summary,
            // which on the first refresh is the loading text from init.
            when (notification) {
                "at" -> notificationSummary = activity.getString(R.string.at_me)
                "no" -> notificationSummary =
                        activity.getString(R.string.disable)
                "all" -> notificationSummary =
                        activity.getString(R.string.all_msgs)
                else -> Unit
            }
        }
    }

    abstract fun initMembers()

    private fun initStarStatus() {
        // A non-null starId on the target counts as starred.
        refreshStarChannelStatus(target.starId != null)
    }

    fun refresh() {
        // statusBarColor exists only from Lollipop (API 21). On older devices only the toolbar
        // color binding changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = toolbarColor
        }

        // These four bindings have no setters, so they are notified explicitly to make the views
        // reread target and the subclass values.
        notifyPropertyChanged(BR.name)
        notifyPropertyChanged(BR.topic)
        notifyPropertyChanged(BR.headerDrawableId)
        notifyPropertyChanged(BR.toolbarColor)

        initNotificationSummary()
        initMembers()
        initStarStatus()
    }

    fun actionStar(targetType: String, tipText: String) {
        // Results are observed on the main thread because the success branch shows a toast and
        // sets bindable fields.
        SnitchClient.current()
                .starFileOrVChannel(targetType, target.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { r ->
                            if (r.code == 0) {
                                // Only result code 0 counts as success. Other codes change nothing
                                // visible, and request errors go to simpleHandler.
                                Toast.makeText(activity, tipText, Toast.LENGTH_SHORT).show()
                                refreshStarChannelStatus(true)
                            }
                        },
                        SimpleRetrofitErrorHandler::simpleHandler
                )
    }

    fun actionUnStar(starId: String, tipText: String) {
        // The caller passes the star's id, not the channel id. On code 0 the star icon is cleared;
        // target itself is not modified here.
        SnitchClient.current()
                .removeStar(starId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { r ->
                        if (r.code == 0) {
                            Toast.makeText(activity, tipText, Toast.LENGTH_SHORT).show()
                            refreshStarChannelStatus(false)
                        }
                    },
                    SimpleRetrofitErrorHandler::simpleHandler
                )
    }
}
