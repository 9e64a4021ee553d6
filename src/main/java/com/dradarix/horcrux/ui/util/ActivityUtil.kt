/*
 * Collects the app's navigation and intent helpers in one singleton object. Most start* methods
 * build an explicit Intent for an in-app screen, put their arguments under string extra keys that
 * the target screen must read back, and return a Boolean saying whether a launch happened. The
 * variants that take a nullable context return false instead of throwing when the context is gone.
 * Outside links go through openLink: it tries the coordinator, then special schemes and a
 * join-requests URL, then a chain of host-specific handlers that rewrite links into app schemes,
 * and finally the in-app web view. Launches into other apps go through startThirdPartyActivity or
 * openLinkWithBrowser, which turn a failed launch into a logged false.
 */
package com.dradarix.horcrux.ui.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.ui.mine.about.AboutActivity
import com.dradarix.horcrux.ui.signin.ChangePasswordActivity
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileActivity as ChannelInfoActivity
import com.dradarix.horcrux.ui.ChannelMembersActivity
import com.dradarix.horcrux.ui.chat.notification.ChannelNotificationSettingActivity as ChannelNotificationActivity
import com.dradarix.horcrux.ui.ChooseMemberActivity
import com.dradarix.horcrux.ui.CreateSessionChannelActivity
import com.dradarix.horcrux.ui.mine.debug.DebugPanelActivity
import com.dradarix.horcrux.ui.mine.dnd.DndModeActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditChannelActivity
import com.dradarix.horcrux.ui.EditRobotInfoActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditSessionChannelActivity
import com.dradarix.horcrux.ui.mine.feedback.FeedbackActivity
import com.dradarix.horcrux.ui.teamfile.FileDetailsActivity as FileInfoActivity
import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsActivity
import com.dradarix.horcrux.ui.InviteActivity
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.ui.MemberInfoActivity
import com.dradarix.horcrux.ui.MembersActivity
import com.dradarix.horcrux.ui.MentionListActivity
import com.dradarix.horcrux.ui.MessageInfoActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.NotificationActivity
import com.dradarix.horcrux.ui.signin.RequestSubdomainActivity
import com.dradarix.horcrux.ui.RobotInfoActivity
import com.dradarix.horcrux.ui.chat.search.SearchActivity
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileActivity as SessionChannelInfoActivity
import com.dradarix.horcrux.ui.SessionChannelNotificationActivity
import com.dradarix.horcrux.ui.mine.stars.StarsActivity
import com.dradarix.horcrux.ui.TeamRobotsActivity
import com.dradarix.horcrux.ui.TextPreviewActivity
import com.dradarix.horcrux.ui.webview.WebViewActivity
import com.dradarix.horcrux.ui.choosemember.ChooseVChannelViewModel
import com.dradarix.horcrux.ui.chat.imagepreview.ImagePreviewToSendActivity
import com.dradarix.horcrux.ui.chat.imagepreview.MultiImagePreviewActivity
import com.dradarix.horcrux.ui.chat.imagepreview.SimpleImagePreviewActivity
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.teamfile.FilesActivity
import com.dradarix.horcrux.ui.vm.ChooseMemberViewModel
import com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel
import com.dradarix.horcrux.ui.vm.CreateSessionChannelViewModel
import com.dradarix.horcrux.utility.FileOpener
import com.dradarix.horcrux.utility.coordinator
import com.dradarix.horcrux.utility.taskBlockOnMainThread
import com.dradarix.horcrux.video.VideoChannelActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import timber.log.Timber

import java.io.File
import java.util.regex.Pattern

object ActivityUtil {
    /**
     * Extra keys shared with the receiving screens, which read values back by these exact strings,
     * so renaming one here breaks the reading side. VCHANNEL_ID_KEY holds the same string as the
     * literal "vchannelId" used further down, while the edit screens use "vchannel_id" instead.
     */
    val CHANNEL_ID_KEY = "channel_id"
    val VCHANNEL_ID_KEY = "vchannelId"
    val MSG_KEY = "message_key"
    val HIDE_SEND_KEY = "hide_send"

    /**
     * A null activity counts as dead, so callers can pass a reference that may have been cleared
     * and skip UI work in both cases.
     */
    fun isDead(activity: Activity?): Boolean =
            activity?.isDestroyed ?: true

    /**
     * Dismissing a dialog whose activity window is gone can throw, so the dismiss runs only while
     * the activity is alive; a null dialog is a no-op.
     */
    fun dismissDialog(activity: Activity, dialog: Dialog?) {
        if (!isDead(activity)) {
            dialog?.dismiss()
        }
    }

    /**
     * Runs the release once, when this activity is destroyed, for view models that the activity
     * doesn't tell of its end.
     */
    fun doOnDestroy(activity: Activity, release: () -> Unit) {
        // The callbacks are registered on the Application because it reports every activity's
        // lifecycle; the listener then filters for this one instance.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // The check compares identity, so a different instance of the same activity class
                // being destroyed does not trigger the release.
                if (a !== activity) return
                // Unregistering before release keeps the callback, which captures the activity,
                // from staying in the Application's list and from firing a second time.
                activity.application.unregisterActivityLifecycleCallbacks(this)
                release()
            }
        })
    }

    /**
     * Both no-delay overloads end up in the delayed variant with a delay of zero.
     */
    fun runOnUiThread(runnable: Runnable) {
        runOnUiThread(runnable, 0)
    }

    fun runOnUiThread(runnable: () -> Unit) {
        runOnUiThread(Runnable(runnable))
    }

    /**
     * The delay is passed straight to taskBlockOnMainThread, and the Runnable is wrapped in a
     * lambda to fit that call.
     */
    fun runOnUiThread(runnable: Runnable, delayTime: Long) {
        taskBlockOnMainThread(delayTime) { runnable.run() }
    }

    /**
     * Only an Activity context starts the screen, since no FLAG_ACTIVITY_NEW_TASK is set; any
     * other context returns false and launches nothing. msgKey is added only when present, so the
     * target sees a missing extra rather than a null one.
     */
    fun startMessagesActivity(context: Context, vchannelId: String, msgKey: String? = null
    ) : Boolean {
        var result = false
        val intent = Intent(context, MessagesActivity::class.java)
        intent.putExtra(VCHANNEL_ID_KEY, vchannelId)
        if (msgKey != null) {
            intent.putExtra(MSG_KEY, msgKey)
        }
        if (context is Activity) {
            context.startActivity(intent)
            result = true
        }
        return result
    }

    @JvmOverloads
    fun startMemberInfoActivity(context: Context, vchannelId: String, channelId: String? = null): Boolean {
        return startMemberInfoActivity(context, vchannelId, false, channelId)
    }

    /**
     * HIDE_SEND_KEY is written only when hideSend is true, so the target must treat a missing
     * extra as false; channelId is likewise added only when non-null.
     */
    fun startMemberInfoActivity(
            context: Context?,
            vchannelId: String,
            hideSend: Boolean,
            channelId: String?
    ): Boolean {
        var result = true
        if (context == null) {
            result = false
        } else {
            val intent = Intent(context, MemberInfoActivity::class.java)
            intent.putExtra(VCHANNEL_ID_KEY, vchannelId)

            if (hideSend) { intent.putExtra(HIDE_SEND_KEY, true) }
            channelId?.let { intent.putExtra(CHANNEL_ID_KEY, channelId) }
            context.startActivity(intent)
        }
        return result
    }

    /**
     * Dispatches on the concrete IVChannel type. Channels and session channels open their info
     * screens with the vchannel id, and a member opens the member screen with hideSend true and no
     * channel id. A null context, or any other IVChannel type, returns false.
     */
    fun startVchannelInfoActivity(context: Context?, vchannel: IVChannel): Boolean {
        var result = false
        if (context != null) {
            if (vchannel is Channel) {
                val intent = Intent(context, ChannelInfoActivity::class.java)
                intent.putExtra(VCHANNEL_ID_KEY, vchannel.vchannelId)
                context.startActivity(intent)
                result = true
            } else if (vchannel is Member) {
                result = startMemberInfoActivity(context, vchannel.vchannelId, true, null)
            } else if (vchannel is SessionChannel) {
                val intent = Intent(context, SessionChannelInfoActivity::class.java)
                intent.putExtra(VCHANNEL_ID_KEY, vchannel.vchannelId)
                context.startActivity(intent)
                result = true
            }
        }
        return result
    }

    /**
     * Follows the usual nullable contract: false without a context, true after startActivity.
     */
    fun startChannelNotificationActivity(
        context: Context?,
        vchannelId: String
    ): Boolean {
        var result = true
        if (context == null) {
            result = false
        } else {
            val intent = Intent(context, ChannelNotificationActivity::class.java)
            intent.putExtra(VCHANNEL_ID_KEY, vchannelId)
            context.startActivity(intent)
        }
        return result
    }

    /**
     * Same as startChannelNotificationActivity except for the target screen.
     */
    fun startSessionChannelNotificationActivity(
        context: Context?,
        vchannelId: String
    ): Boolean {
        var result = true
        if (context == null) {
            result = false
        } else {
            val intent = Intent(context, SessionChannelNotificationActivity::class.java)
            intent.putExtra(VCHANNEL_ID_KEY, vchannelId)
            context.startActivity(intent)
        }
        return result
    }

    /**
     * The id goes under the literal "vchannelId", the same string as VCHANNEL_ID_KEY, and
     * isChannel tells the target which kind of vchannel it lists.
     */
    fun startChannelMembersActivity(context: Context?, vchannelId: String, isChannel: Boolean): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(context, ChannelMembersActivity::class.java)
        intent.putExtra("vchannelId", vchannelId)
        intent.putExtra("isChannel", isChannel)
        context.startActivity(intent)
        return true
    }

    /**
     * Takes an Activity, so the start needs no new-task flag; a null activity returns false.
     */
    fun startFileInfoActivity(activity: Activity?, fileId: String): Boolean {
        if (activity == null) {
            return false
        }
        val intent = Intent(activity, FileInfoActivity::class.java)
        intent.putExtra("fileId", fileId)
        activity.startActivity(intent)
        return true
    }

    fun startMessageInfoActivity(context: Context?, msgId: String): Boolean {
        if (context == null) {
            return false
        }
        var intent = Intent(context, MessageInfoActivity::class.java)
        intent.putExtra("msgId", msgId)
        context.startActivity(intent)
        return true
    }

    @JvmOverloads
    fun startSendingImagePreviewActivity(activity: Activity?, allImages: ArrayList<String>, selectedImages: ArrayList<String>,
     index: Int, compressed: Boolean, fromPhotos: Boolean = false): Boolean {
        if (activity == null) return false
        var intent = Intent()
        intent.setClass(activity, ImagePreviewToSendActivity::class.java)
        intent.putStringArrayListExtra("images", allImages)
        intent.putStringArrayListExtra("selected", selectedImages)
        intent.putExtra("index", index)
        intent.putExtra("compressed", compressed)
        intent.putExtra("from_photos", fromPhotos)
        activity.startActivityForResult(intent, 3021)
        return true
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is always added, so an application or service context can start the
     * preview as well as an activity.
     */
    fun startSimpleImagePreviewActivity(context: Context?, imageUrl: String): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setClass(context, SimpleImagePreviewActivity::class.java)
        intent.putExtra("imageUrl", imageUrl)
        context.startActivity(intent)
        return true
    }

    /**
     * Works like the single-image preview but takes a list of image ids and the index to show
     * first; this method passes the index through without a range check.
     */
    fun startMultiImagePreviewActivity(context: Context?, ids: ArrayList<String>, index: Int): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setClass(context, MultiImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageIds", ids)
        intent.putExtra("index", index)
        context.startActivity(intent)
        return true
    }

    /**
     * fileTitle travels under the extra key "file_id", so the preview screen must read the title
     * from that key.
     */
    fun startTextPreviewActivity(context: Context?, filePath: String, fileTitle: String): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.setClass(context, TextPreviewActivity::class.java)
        intent.putExtra("file_path", filePath)
        intent.putExtra("file_id", fileTitle)
        context.startActivity(intent)
        return true
    }

    /**
     * Both edit screens receive the id under "vchannel_id", not under VCHANNEL_ID_KEY.
     */
    fun startEditChannelActivity(context: Context?, vchannelId: String): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.setClass(context, EditChannelActivity::class.java)
        intent.putExtra("vchannel_id", vchannelId)
        context.startActivity(intent)
        return true
    }

    fun startEditSessionChannelActivity(context: Context?, vchannelId: String): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.setClass(context, EditSessionChannelActivity::class.java)
        intent.putExtra("vchannel_id", vchannelId)
        context.startActivity(intent)
        return true
    }

    /**
     * The wrappers below pass a non-null context to startBareActivity, so they return true
     * whenever startActivity does not throw.
     */
    fun startInviteActivity(context: Context): Boolean {
        return startBareActivity(context, InviteActivity::class.java)
    }

    fun startNotificationActivity(context: Context): Boolean {
        return startBareActivity(context, NotificationActivity::class.java)
    }

    fun startDndModeActivity(context: Context): Boolean {
        return startBareActivity(context, DndModeActivity::class.java)
    }

    fun startAboutActivity(context: Context): Boolean {
        return startBareActivity(context, AboutActivity::class.java)
    }

    fun startFeedbackActivity(context: Context): Boolean {
        return startBareActivity(context, FeedbackActivity::class.java)
    }

    /**
     * Unlike the bare helpers, this catches a launch failure such as an unresolvable activity,
     * logs it, and returns false instead of crashing.
     */
    fun startRequestSubdomainActivity(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent()
        intent.setClass(context, RequestSubdomainActivity::class.java)
        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            return false
        }
    }

    fun startChangePasswordActivity(context: Context): Boolean {
        return startBareActivity(context, ChangePasswordActivity::class.java)
    }

    fun startStarsActivity(context: Context): Boolean {
        return startBareActivity(context, StarsActivity::class.java)
    }

    /**
     * ownerType is forwarded unchecked as an Int under "owner".
     */
    fun startFilesActivity(context: Context?, ownerType: Int): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(context, FilesActivity::class.java)
        intent.putExtra("owner", ownerType)
        context.startActivity(intent)
        return true
    }

    fun startMentionListActivity(context: Context): Boolean {
        return startBareActivity(context, MentionListActivity::class.java)
    }

    /**
     * Starts a screen with no extras. It adds no new-task flag and catches nothing, so a
     * non-Activity context or an unresolvable class can surface as an exception from
     * startActivity.
     */
    private fun startBareActivity(context: Context?, cls: Class<*>): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(context, cls)
        context.startActivity(intent)
        return true
    }

    fun startOrganizationActivity(context: Context): Boolean {
        return startBareActivity(context, OrganizationActivity::class.java)
    }

    fun startMembersActivity(context: Context): Boolean {
        return startBareActivity(context, MembersActivity::class.java)
    }

    fun startJoinRequestsActivity(context: Context): Boolean {
        return startBareActivity(context, JoinRequestsActivity::class.java)
    }

    fun startTeamRobotsActivity(context: Context): Boolean {
        return startBareActivity(context, TeamRobotsActivity::class.java)
    }

    fun startGeneralSettingsActivity(context: Context): Boolean {
        return startBareActivity(context, GeneralSettingsActivity::class.java)
    }

    fun startSearchActivity(context: Context): Boolean {
        return startBareActivity(context, SearchActivity::class.java)
    }

    /**
     * These three take a non-null context and have no catch, so they return true once
     * startActivity returns.
     */
    fun startEditRobotInfoActivity(context: Context, robotId: String): Boolean {
        val intent = Intent()
        intent.setClass(context, EditRobotInfoActivity::class.java)
        intent.putExtra("robot_id", robotId)
        context.startActivity(intent)
        return true
    }

    fun startRobotInfoActivity(context: Context, robotId: String): Boolean {
        val intent = Intent()
        intent.setClass(context, RobotInfoActivity::class.java)
        intent.putExtra("robot_id", robotId)
        context.startActivity(intent)
        return true
    }

    fun startCreateSessionChannelActivity(context: Context, uid: String): Boolean {
        val intent = Intent()
        intent.setClass(context, CreateSessionChannelActivity::class.java)
        intent.putExtra("user_id", uid)
        context.startActivity(intent)
        return true
    }

    /**
     * The id lands under a different key for each mode: "vchannelId" with INVITED_CHANNEL for a
     * channel, otherwise "sessionChannelId" with INVITED_SESSION_CHANNEL. Entrance_type travels
     * with it so the two modes can be told apart.
     */
    fun startChooseMemberActivity(context: Context?, id: String, idList: ArrayList<String>, isChannel: Boolean): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(context, ChooseMemberActivity::class.java)
        intent.putStringArrayListExtra("memberIdList", idList)
        if (isChannel) {
            intent.putExtra("vchannelId", id)
            intent.putExtra("Entrance_type", ChooseMemberViewModel.INVITED_CHANNEL)
        } else {
            intent.putExtra("sessionChannelId", id)
            intent.putExtra("Entrance_type", ChooseMemberViewModel.INVITED_SESSION_CHANNEL)
        }
        context.startActivity(intent)
        return true
    }

    /**
     * idType names the extra key, and its value is always ChooseMemberViewModel.DEFAULT_ID. The
     * request code follows the entrance type: 5 for CREATE_CHANNEL, and the view models'
     * REQUEST_CODE constants for the other two, so the caller's onActivityResult must match on the
     * same code. An entrance type outside these three starts no activity.
     */
    fun startChooseMemberActivityForResult(activity: Activity, data: ArrayList<String>, idType: String, entranceType: Int): Boolean {
        val intent = Intent(activity, ChooseMemberActivity::class.java)
        intent.putStringArrayListExtra("memberIdList", data)
        intent.putExtra(idType, ChooseMemberViewModel.DEFAULT_ID)
        intent.putExtra("Entrance_type", entranceType)
        when (entranceType) {
            ChooseMemberViewModel.CREATE_CHANNEL -> {
                activity.startActivityForResult(intent, 5)
            }
            ChooseMemberViewModel.CREATE_SESSION_CHANNEL -> {
                activity.startActivityForResult(intent, CreateSessionChannelViewModel.REQUEST_CODE)
            }
            ChooseMemberViewModel.SESSION_CONVERT_TO_CHANNEL -> {
                activity.startActivityForResult(intent, ConvertToChannelViewModel.REQUEST_CODE)
            }
        }
        return true
    }

    fun startChooseMemberActivityForShare(activity: Activity, dataId: String): Boolean {
        val intent = Intent(activity, ChooseVChannelViewModel::class.java)
        intent.putExtra("dataId", dataId)
        intent.putExtra("Entrance_type", ChooseVChannelViewModel.MODE_FOR_SHARE)
        activity.startActivity(intent)
        return true
    }

    /**
     * The pick runs against MediaStore's internal images URI, and the result comes back under
     * request code 3021, as with startSendingImagePreviewActivity.
     */
    fun callSystemPhotosForResult(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.type = "image/*"
        intent.data = MediaStore.Images.Media.INTERNAL_CONTENT_URI
        activity.startActivityForResult(intent, 3021)
        return true
    }

    /**
     * Catches every Exception, not only ActivityNotFoundException, so both a missing handler and a
     * refused launch are logged and return false. It is used for intents that another app must
     * resolve.
     */
    private fun startThirdPartyActivity(context: Context, intent: Intent): Boolean {
        try {
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
    }

    /**
     * The number goes under "phone", the key the contacts insert screen reads to prefill a phone
     * field.
     */
    fun addToContacts(context: Context, phoneNumber: String): Boolean {
        var insertUri = ContactsContract.Contacts.CONTENT_URI
        val intent = Intent(Intent.ACTION_INSERT, insertUri)
        intent.putExtra("phone", phoneNumber)
        return startThirdPartyActivity(context, intent)
    }

    fun shareTextToThirdPartyApp(context: Context, text: String): Boolean {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        return startThirdPartyActivity(context, intent)
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, startActivity
     * throws SecurityException, which startThirdPartyActivity turns into false. The number goes
     * into the tel: URI as given, without encoding.
     */
    fun callPhone(context: Context, number: String): Boolean {
        val uri = Uri.parse("tel:$number")
        val intent = Intent(Intent.ACTION_CALL, uri)
        return startThirdPartyActivity(context, intent)
    }

    /**
     * ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than a compose
     * screen.
     */
    fun openMailbox(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        return startThirdPartyActivity(context, intent)
    }

    /**
     * Both go through openLinkWithBrowser, which catches only ActivityNotFoundException, so with
     * no app for mailto: or skype: the result is false.
     */
    fun sendEmail(context: Context, email: String): Boolean =
            openLinkWithBrowser(context, "mailto:$email")

    fun callSkype(context: Context, userName: String): Boolean {
        return openLinkWithBrowser(context, "skype:$userName")
    }

    // The coordinator gets the first chance to handle the link; otherwise fall back to
    // known third-party apps and finally the in-app web view.
    fun openLink(context: Context, url: String): Boolean =
            when {
                context is Activity &&
                        coordinator.open(context, Uri.parse(url)) -> true
                else -> {
                    // A non-Activity context skips the coordinator entirely, because the first
                    // branch needs an Activity; the warning is logged and resolution goes on with
                    // the fallbacks.
                    if (context !is Activity) {
                        Timber.w("trying to open `$url` with context: $context")
                    }
                    when {
                        // The skype test has no colon, so any URL starting with "skype" goes to
                        // the system handler, which covers callSkype's "skype:" links.
                        url.startsWith("mailto:") ||
                                url.startsWith("skype") -> openLinkWithBrowser(context, url)
                        // Join-request links open the in-app screen instead of a page;
                        // isJoinRequestsUrl holds the pattern.
                        isJoinRequestsUrl(url) -> startJoinRequestsActivity(context)
                        else -> {
                            handleGitlabUrl(context, url) ||
                                    handleTeambitionUrl(context, url) ||
                                    handleWunderListUrl(context, url) ||
                                    handleUrlInWhiteList(context, url) ||
                                    openLinkWithWebView(context, url)
                        }
                    }
                }
            }

    private fun isJoinRequestsUrl(url: String): Boolean {
        val domain = Environment.env.host.replace(".", "\\.")
        val regStr = "https?://.*\\.$domain(/dashboard)?/requests"
        return url matches Regex(regStr)
    }

    /**
     * Launches the URL with a plain ACTION_VIEW when its host is listed in R.array.host_white_list
     * or its scheme is tg or taobao; either match is enough. A URL with no host or no scheme can
     * still match on the other test.
     */
    private fun handleUrlInWhiteList(context: Context, url: String): Boolean {
        val uri: Uri = Uri.parse(url)

        fun start(): Boolean {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            return startThirdPartyActivity(context, intent)
        }

        val hostWhiteList = context.resources.getStringArray(R.array.host_white_list)
        val schemeWhiteList = listOf("tg", "taobao")

        when {
            hostWhiteList.firstOrNull { it == uri.host } != null -> return start()
            schemeWhiteList.firstOrNull { it == uri.scheme }  != null -> return start()
            else -> return false
        }
    }

    private fun handleTeambitionUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        if (TextUtils.equals(uri.host, "www.teambition.com")
                || TextUtils.equals(uri.host, "teambition.com")) {
            // The first segment found wins, in this order. For a path /project/p1/task/t9, task is
            // tried before project, so the id is t9 and the link becomes the custom-scheme link
            // with tag task and id t9.
            val segs = arrayOf("task", "event", "work", "post", "project")
            for (seg in segs) {
                val id = getIdFromPath(url, seg)
                if (id != null && !TextUtils.isEmpty(id)) {
                    return openLinkWithTeambition(context, seg, id)
                }
            }

            // A recognised host with no matching segment falls through to the next handler in
            // openLink.
            return false
        } else {
            return false
        }
    }

    /**
     * find scans the whole URL, query included, for /seg/ followed by word characters (letters,
     * digits, underscore), and the id stops at the first other character. The slash after seg is
     * required, so "list" does not match /lists/42; only "lists" does.
     */
    private fun getIdFromPath(url: String, seg: String): String? {
        val pattern = Pattern.compile(String.format("/%s/(\\w+)(\\?|/)*", seg))
        val matcher = pattern.matcher(url)
        return if (matcher.find()) {
            matcher.group(1)
        } else {
            null
        }
    }

    private fun openLinkWithTeambition(context: Context, tag: String, id: String): Boolean {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(String.format("teambition://%s?id=%s", tag, id))
        return startThirdPartyActivity(context, intent)
    }

    private fun handleWunderListUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        if (TextUtils.equals(uri.host, "www.wunderlist.com")
                || TextUtils.equals(uri.host, "wunderlist.com")) {
            // Order matters here as in the other handler: for /lists/42/tasks/7, tasks is checked
            // first, so the link opens as tasks/7 rather than lists/42.
            val segs = arrayOf("tasks", "share", "lists", "list", "smartlists", "task", "message", "tag")
            for (seg in segs) {
                val id = getIdFromPath(url, seg)
                if (id != null && !TextUtils.isEmpty(id)) {
                    return openLinkWithWunderList(context, seg, id)
                }
            }

            return false
        } else {
            return false
        }
    }

    private fun openLinkWithWunderList(context: Context, tag: String, id: String): Boolean {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Builds tag/id under the custom scheme; for example, tasks and 7 give the path tasks/7.
        intent.data = Uri.parse(String.format("wunderlist://%s/%s", tag, id))
        return startThirdPartyActivity(context, intent)
    }

    private fun handleGitlabUrl(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        if (TextUtils.equals(uri.host, "www.gitlab.com")
                || TextUtils.equals(uri.host, "gitlab.com")) {
            // Only URLs with a recognised path segment are handed to the other app; the rest, such
            // as a project home page, fall through to the next handler.
            return if (shouldLaunchLabcoat(uri))
                openLinkWithGitlab(context, url)
            else
                false
        } else {
            return false
        }
    }

    /**
     * Checks every path segment, not one fixed position: /g/p/merge_requests/3 matches on
     * merge_requests, while /g/p/tree/main matches none.
     */
    private fun shouldLaunchLabcoat(uri: Uri): Boolean {
        val tags = listOf("issues", "commit", "commits", "compare", "merge_requests")
        uri.pathSegments.forEach { seg ->
            if (tags.contains(seg)) {
                return true
            }
        }

        return false
    }

    private fun openLinkWithGitlab(context: Context, url: String): Boolean {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
                .buildUpon()
                .scheme("labcoat")
                .build()
        return startThirdPartyActivity(context, intent)
    }

    /**
     * Android needs the new-task flag to start an activity from outside an Activity, so the flag
     * is added only in that case.
     */
    fun openLinkWithWebView(context: Context, url: String): Boolean {
        val intent = Intent(context, WebViewActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("url", url)
        // For this one file host, the current team's access token is sent as the raw Authorization
        // header value; with no team context or no token, the page loads without headers.
        if (TextUtils.equals(Uri.parse(url).host, "file.bearychat.com")) {
            TeamContext.current()?.accessToken?.run {
                val headers = HashMap<String, String>()
                headers.put("Authorization", this)
                intent.putExtra("headers", headers)
            }
        }
        context.startActivity(intent)
        return true
    }

    fun openLinkWithBrowser(context: Context, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // EXTRA_APPLICATION_ID tags the request with this package, so a browser can reuse one
        // window for links from this app instead of opening a new one each time.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            return false
        }

    }

    /**
     * The clip gets a null label. Any failure, including a system service that is missing or is
     * not a ClipboardManager, is logged and returns false.
     */
    fun copyTextToClipboard(context: Context, text: String): Boolean {
        try {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                    ClipData.newPlainText(null, text)
            return true
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }

    }
    
    /**
     * teamId may be null and is then stored as a null String extra; there is no catch, so the
     * result is true whenever startActivity returns.
     */
    fun startVideoChannelActivity(context: Context,vchannelId: String, teamId: String?, userId: String): Boolean {
        val intent = Intent(context, VideoChannelActivity::class.java)
        intent.putExtra("vchannelId",vchannelId)
        intent.putExtra("teamId",teamId)
        intent.putExtra("userId",userId)
        context.startActivity(intent)
        return true
    }

    fun startDebugPanelActivity(context: Context): Boolean {
        return startBareActivity(context, DebugPanelActivity::class.java)
    }

    /**
     * Opens the file in an external player through the URI from FileOpener.getUriForFile and
     * returns nothing. There is no catch, so with no player installed ActivityNotFoundException
     * reaches the caller.
     */
    fun startVideoPlayActivity(activity: Activity, file: File){
        var intent = Intent(Intent.ACTION_VIEW)
        val type = "video/*"
        intent.setDataAndType(FileOpener.getUriForFile(activity,file), type)
        activity.startActivity(intent)
    }
    
    /**
     * As a member extension inside the object, it can be called only with ActivityUtil in scope.
     * RxPermissions reports one Boolean for the whole array, true only if every permission was
     * granted.
     */
    fun Activity.ensurePermission(permission: Array<String>,
                                  success: () -> Unit,
                                  failure: () -> Unit = { finish() }){

        RxPermissions(this)
                .request(*permission)
                .subscribe(Consumer {
                    // On denial the user sees a toast and then failure runs, which by default
                    // finishes the activity; an error from the stream skips the toast and calls
                    // failure directly.
                    if (it) {
                        success()
                    } else {
                        Toast.makeText(this@ensurePermission, R.string.permissions_not_granted, Toast.LENGTH_SHORT).show()
                        failure()
                    }
                }, Consumer {
                    Timber.e(it)
                    failure()
                })
    }
}
