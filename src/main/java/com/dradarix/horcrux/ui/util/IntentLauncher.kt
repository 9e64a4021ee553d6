/*
 * Gathers every screen launch in one object, so the extra keys each activity reads are set in one
 * place. Most methods build an explicit Intent, add extras and return true, letting any exception
 * from startActivity reach the caller. The third-party helpers instead catch failures and return
 * false. openUrl sends a url, in order, to a deep-link route, a mail or skype app, the
 * join-request screen or the in-app web view. Image picking and preview-to-send both report back
 * under request code 3021.
 */
package com.dradarix.horcrux.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.provider.ContactsContract
import android.provider.MediaStore
import com.dradarix.horcrux.ui.InviteActivity
import com.dradarix.horcrux.ui.chat.announcement.AnnouncementActivity
import com.dradarix.horcrux.ui.chat.announcement.EditAnnouncementActivity
import com.dradarix.horcrux.ui.chat.ichannel.ConvertToChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.EditSessionChannelActivity
import com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestsActivity
import com.dradarix.horcrux.ui.chat.imagepreview.ImagePreviewToSendActivity
import com.dradarix.horcrux.ui.chat.imagepreview.MultiImagePreviewActivity
import com.dradarix.horcrux.ui.chat.imagepreview.SimpleImagePreviewActivity
import com.dradarix.horcrux.ui.chat.mention.MentionListActivity
import com.dradarix.horcrux.ui.chat.message.MessagesActivity
import com.dradarix.horcrux.ui.chat.message.forward.ForwardMessageActivity
import com.dradarix.horcrux.ui.chat.notification.ChannelNotificationSettingActivity
import com.dradarix.horcrux.ui.chat.pin.PinMessageActivity
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileActivity
import com.dradarix.horcrux.ui.chat.profile.HubotOrRobotProfileActivity
import com.dradarix.horcrux.ui.chat.profile.MemberProfileActivity
import com.dradarix.horcrux.ui.chat.profile.edit.EditEmailOrMobileActivity
import com.dradarix.horcrux.ui.chat.profile.edit.EditProfileInfoActivity
import com.dradarix.horcrux.ui.contacts.organization.OrganizationActivity
import com.dradarix.horcrux.ui.mine.about.AboutActivity
import com.dradarix.horcrux.ui.mine.debug.DebugPanelActivity
import com.dradarix.horcrux.ui.mine.dnd.DndModeActivity
import com.dradarix.horcrux.ui.mine.feedback.FeedbackActivity
import com.dradarix.horcrux.ui.mine.preferences.ChangeLanguageActivity
import com.dradarix.horcrux.ui.mine.preferences.MobileOrEmailVisibilitySettingActivity
import com.dradarix.horcrux.ui.mine.preferences.PreferencesSettingActivity
import com.dradarix.horcrux.ui.mine.profile.PersonalProfileActivity
import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsActivity
import com.dradarix.horcrux.ui.mine.setting.NotificationActivity
import com.dradarix.horcrux.ui.mine.setting.TextSizeActivity
import com.dradarix.horcrux.ui.mine.stars.StarsActivity
import com.dradarix.horcrux.ui.mine.team.TeamActivity
import com.dradarix.horcrux.ui.teamfile.FileDetailsActivity
import com.dradarix.horcrux.ui.signin.ChangePasswordActivity
import com.dradarix.horcrux.ui.signin.RequestSubdomainActivity
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.webview.WebViewActivity
import com.dradarix.horcrux.net.snitch.Environment
import com.dradarix.horcrux.utility.routes
import timber.log.Timber

/**
 * Starts the app's screens with the extras each one reads.
 */
object IntentLauncher {
    /** Extra keys the started screens read. */
    val vchannelIdKey = "vchannelId"
    val messageKey = "message_key"
    val messageKeys = "message_keys"
    val fileIdKey = "fileId"
    /**
     * Read by the announcement screens, which take a vchannel id under this key rather than under
     * vchannelIdKey.
     */
    private val channelIdKey = "channel_id"

    /**
     * Exposes the value while the property itself stays private.
     */
    fun getChannelIdKey(): String = channelIdKey

    /**
     * The team domain screen, as the only activity of a new task, offering the last domain used.
     */
    fun openSignin(context: Context) {
        SubdomainActivity.start(context, true, true)
    }

    /**
     * Like the other bare launches, it returns true whenever startActivity returns and otherwise
     * throws.
     */
    fun openRequestSubdomain(context: Context): Boolean =
            startBareActivity(context, RequestSubdomainActivity::class.java)

    fun openChangePassword(context: Context): Boolean =
            startBareActivity(context, ChangePasswordActivity::class.java)

    fun openWebView(context: Context, url: String): Boolean {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", url)
        // A context that isn't an activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /**
     * The chat screen of a channel, scrolled to msgKey when given. A context that is no activity
     * starts it in a new task.
     */
    fun openMessages(context: Context, vchannelId: String, msgKey: String? = null): Boolean {
        val intent = Intent(context, MessagesActivity::class.java)
        intent.putExtra(vchannelIdKey, vchannelId)
        // With no msgKey the extra is left out entirely rather than stored as null.
        if (msgKey != null) {
            intent.putExtra(messageKey, msgKey)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    /**
     * A deep link of the app goes to its route; mail and skype links to the apps that take them,
     * the team's join-request page to its screen, anything else to the web view.
     */
    fun openUrl(context: Context, url: String): Boolean = when {
        // Only an Activity context is offered to routes.open, and a route that handles the uri
        // wins over every case below.
        context is Activity && routes.open(context, Uri.parse(url)) -> true
        // The skype test has no colon, so any url beginning with those letters goes to
        // openBrowser; a failure there returns false instead of falling back to the web view.
        url.startsWith("mailto:") || url.startsWith("skype") -> openBrowser(context, url)
        // The dots of the host are escaped so they match literally. The pattern needs http or
        // https, a dot right before the host, an optional /dashboard and /requests at the very
        // end. matches covers the whole string, so a trailing slash or a query string sends the
        // url to the web view.
        url.matches(Regex("https?://.*\\.${Environment.env.host.replace(".", "\\.")}(/dashboard)?/requests")) ->
            openJoinRequests(context)
        else -> openWebView(context, url)
    }

    /**
     * Takes an Activity, so the new screen joins the caller's task without any flag.
     */
    fun openFileDetails(activity: Activity, fileId: String): Boolean {
        val intent = Intent(activity, FileDetailsActivity::class.java)
        intent.putExtra(fileIdKey, fileId)
        activity.startActivity(intent)
        return true
    }

    /**
     * Forwards one message (msgKey), one file (fileId) or several messages (keys) from the source
     * channel to the target one.
     */
    fun openForwardMessage(activity: Activity, sourceVChannelId: String?, targetVChannelId: String,
                           msgKey: String? = null, fileId: String? = null, keys: ArrayList<String>? = null): Boolean {
        val intent = Intent(activity, ForwardMessageActivity::class.java)
        // The source id goes in even when null, while the three optional extras below are added
        // only when given.
        intent.putExtra("source_vchannel_id", sourceVChannelId)
        intent.putExtra("target_vchannel_id", targetVChannelId)
        // Several messages travel as a string ArrayList under messageKeys, a single one under
        // messageKey.
        msgKey?.let { intent.putExtra(messageKey, it) }
        fileId?.let { intent.putExtra(fileIdKey, it) }
        keys?.let { intent.putStringArrayListExtra(messageKeys, it) }
        activity.startActivity(intent)
        return true
    }

    fun openMemberProfile(context: Context, vchannelId: String, isShowMessageButton: Boolean = true): Boolean {
        val intent = Intent(context, MemberProfileActivity::class.java)
        // The keys come from the profile screen's own IntentExtras, not from vchannelIdKey.
        intent.putExtra(MemberProfileActivity.IntentExtras.VCHANNEL_ID, vchannelId)
        intent.putExtra(MemberProfileActivity.IntentExtras.SHOW_MESSAGE_BUTTON, isShowMessageButton)
        context.startActivity(intent)
        return true
    }

    /** A hubot is found by its channel, a robot by its id. */
    fun openHubotOrRobotProfile(context: Context, vchannelId: String?, robotId: String? = null): Boolean {
        val intent = Intent(context, HubotOrRobotProfileActivity::class.java)
        // Both extras are always put, and either may be null.
        intent.putExtra(HubotOrRobotProfileActivity.IntentExtras.VCHANNEL_ID, vchannelId)
        intent.putExtra(HubotOrRobotProfileActivity.IntentExtras.ROBOT_ID, robotId)
        context.startActivity(intent)
        return true
    }

    fun openChannelProfile(context: Context, vchannelId: String): Boolean {
        val intent = Intent(context, ChannelProfileActivity::class.java)
        intent.putExtra(ChannelProfileActivity.IntentExtras.VCHANNEL_ID, vchannelId)
        context.startActivity(intent)
        return true
    }

    /** Channels and session channels share one profile screen. */
    fun openIVChannelProfile(context: Context, vchannelId: String): Boolean = openChannelProfile(context, vchannelId)

    /** The result comes back under request code 3021, as from openImagePicker. */
    fun openImagePreviewToSend(activity: Activity, images: ArrayList<String>, selected: ArrayList<String>,
                               index: Int, compressed: Boolean, fromPhotos: Boolean = false): Boolean {
        val intent = Intent(activity, ImagePreviewToSendActivity::class.java)
        intent.putStringArrayListExtra("images", images)
        intent.putStringArrayListExtra("selected", selected)
        intent.putExtra("index", index)
        intent.putExtra("compressed", compressed)
        intent.putExtra("from_photos", fromPhotos)
        // startActivityForResult routes the preview's result to the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 3021)
        return true
    }

    fun openMultiImagePreview(context: Context, imageIds: ArrayList<String>, index: Int): Boolean {
        val intent = Intent(context, MultiImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageIds", imageIds)
        intent.putExtra("index", index)
        context.startActivity(intent)
        return true
    }

    fun openSimpleImagePreview(context: Context, imageUrl: String): Boolean {
        val intent = Intent(context, SimpleImagePreviewActivity::class.java)
        intent.putExtra("imageUrl", imageUrl)
        context.startActivity(intent)
        return true
    }

    fun openOrganizationDepartment(context: Context, departmentId: String): Boolean {
        val intent = Intent(context, OrganizationActivity::class.java)
        intent.putExtra("departmentId", departmentId)
        context.startActivity(intent)
        return true
    }

    /**
     * Turns a session channel into a channel; with a request code the new channel's id comes back
     * as the result.
     */
    fun openConvertToChannel(activity: Activity, sessionChannelId: String,
                             memberIds: ArrayList<String> = ArrayList(), requestCode: Int? = null): Boolean {
        val intent = Intent(activity, ConvertToChannelActivity::class.java)
        intent.putExtra("sessionChannelId", sessionChannelId)
        // memberIds defaults to an empty list, so this extra is always present.
        intent.putStringArrayListExtra("memberIdList", memberIds)
        // Without a request code the screen starts plainly and no result comes back to the caller.
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
        return true
    }

    fun openCreateChannel(context: Context): Boolean = startBareActivity(context, CreateChannelActivity::class.java)

    /**
     * The edit screens read "vchannel_id", which differs from vchannelIdKey ("vchannelId") used by
     * the pin and notification screens; each launcher must use the key its own screen reads.
     */
    fun openEditChannel(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, EditChannelActivity::class.java, "vchannel_id", vchannelId)

    fun openEditSessionChannel(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, EditSessionChannelActivity::class.java, "vchannel_id", vchannelId)

    /**
     * Also reached from openUrl when a url matches the team's join-request pattern.
     */
    fun openJoinRequests(context: Context): Boolean = startBareActivity(context, JoinRequestsActivity::class.java)

    /** The team invitation screen (members and visitors). */
    fun acceptContext(context: Context): Boolean = startBareActivity(context, InviteActivity::class.java)

    fun openPinMessage(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, PinMessageActivity::class.java, vchannelIdKey, vchannelId)

    fun openChannelNotificationSetting(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, ChannelNotificationSettingActivity::class.java, vchannelIdKey, vchannelId)

    fun openAnnouncement(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, AnnouncementActivity::class.java, channelIdKey, vchannelId)

    fun openEditAnnouncement(context: Context, vchannelId: String): Boolean =
            startWithExtra(context, EditAnnouncementActivity::class.java, channelIdKey, vchannelId)

    fun openMentionList(context: Context): Boolean = startBareActivity(context, MentionListActivity::class.java)

    /** type names the field to edit ("edit_full_name", "edit_remark", ...); targetUid the member, else oneself. */
    fun openEditProfileInfo(context: Context, type: String, targetUid: String? = null): Boolean {
        val intent = Intent(context, EditProfileInfoActivity::class.java)
        intent.putExtra("type", type)
        // target_uid is added only when given.
        targetUid?.let { intent.putExtra("target_uid", it) }
        context.startActivity(intent)
        return true
    }

    fun openEditEmailOrMobile(context: Context, isMobile: Boolean): Boolean {
        val intent = Intent(context, EditEmailOrMobileActivity::class.java)
        // isMobile picks between the mobile and the email variant of the same screen.
        intent.putExtra("isMobile", isMobile)
        context.startActivity(intent)
        return true
    }

    fun openMobileOrEmailVisibility(context: Context, isMobile: Boolean): Boolean {
        val intent = Intent(context, MobileOrEmailVisibilitySettingActivity::class.java)
        intent.putExtra("isMobile", isMobile)
        context.startActivity(intent)
        return true
    }

    /**
     * None of the settings launches below carries an extra.
     */
    fun openStars(context: Context): Boolean = startBareActivity(context, StarsActivity::class.java)

    fun openTeam(context: Context): Boolean = startBareActivity(context, TeamActivity::class.java)

    fun openPersonalProfile(context: Context): Boolean = startBareActivity(context, PersonalProfileActivity::class.java)

    fun openNotificationSettings(context: Context): Boolean = startBareActivity(context, NotificationActivity::class.java)

    fun openDndMode(context: Context): Boolean = startBareActivity(context, DndModeActivity::class.java)

    fun openPreferences(context: Context): Boolean = startBareActivity(context, PreferencesSettingActivity::class.java)

    fun openGeneralSettings(context: Context): Boolean = startBareActivity(context, GeneralSettingsActivity::class.java)

    fun openTextSize(context: Context): Boolean = startBareActivity(context, TextSizeActivity::class.java)

    fun openChangeLanguage(context: Context): Boolean = startBareActivity(context, ChangeLanguageActivity::class.java)

    fun openAbout(context: Context): Boolean = startBareActivity(context, AboutActivity::class.java)

    fun openFeedback(context: Context): Boolean = startBareActivity(context, FeedbackActivity::class.java)

    fun openDebugPanel(context: Context): Boolean = startBareActivity(context, DebugPanelActivity::class.java)

    /**
     * Calls at once (CALL_PHONE); false when no app takes the call or the permission is missing.
     */
    fun dial(context: Context, number: String): Boolean =
            startThirdPartyActivity(context, Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))

    /**
     * Both go through openBrowser, so a missing handler yields false rather than an exception.
     */
    fun sendEmail(context: Context, email: String): Boolean = openBrowser(context, "mailto:$email")

    fun openSkype(context: Context, userName: String): Boolean = openBrowser(context, "skype:$userName")

    /** Opens the contacts app's new-contact screen with the number filled in. */
    fun insertContact(context: Context, phoneNumber: String): Boolean {
        // ACTION_INSERT on the contacts URI with PHONE prefilled; startThirdPartyActivity turns
        // any failure into false.
        val intent = Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
        return startThirdPartyActivity(context, intent)
    }

    /**
     * The cast and the system call both sit inside the try, so any failure is logged and reported
     * as false.
     */
    fun copyToClipboard(context: Context, text: String): Boolean =
            try {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip =
                        ClipData.newPlainText(null, text)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }

    /** Hands the url to whichever app the system picks; false when none can open it. */
    fun openBrowser(context: Context, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Tags the intent with this app's package, so a browser that honours the extra can reuse
        // one window for this app's links.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            false
        }
    }

    /** Picks one image from the gallery; the result comes back under request code 3021. */
    fun openImagePicker(activity: Activity): Boolean {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, 3021)
        // Returns true once the picker is requested; the chosen image arrives only through
        // onActivityResult.
        return true
    }

    /**
     * Catches every Exception, so a SecurityException from a missing permission and a missing
     * handler both become false after logging.
     */
    private fun startThirdPartyActivity(context: Context, intent: Intent): Boolean =
            try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                Timber.e(e)
                false
            }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK and catches nothing, unlike openWebView and openMessages;
     * true only means startActivity returned.
     */
    private fun startBareActivity(context: Context, cls: Class<*>): Boolean {
        context.startActivity(Intent(context, cls))
        return true
    }

    private fun startWithExtra(context: Context, cls: Class<*>, key: String, value: String): Boolean {
        // Works like startBareActivity, with one string extra under the caller's key.
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        context.startActivity(intent)
        return true
    }
}
