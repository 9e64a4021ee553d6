/*
 * Backs the share-target screen: it turns an incoming share intent into text or a local file, lets
 * the user pick a team and a channel or member, and hands the result to ShareUploadService. The
 * companion's newInstance parses the intent and checks the team context before the constructor
 * runs. Construction reads that info, opens the team's Realm, builds the merged channel list and
 * fills the adapters and default selections. Picking another team swaps the open Realm and reloads
 * the list, and the last chosen channel id is saved in user storage for the next share. Submitting
 * starts the upload service and finishes the activity.
 */
package com.dradarix.horcrux.ui.vm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.Bindable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import dradarix.com.korealm_lib.checkValid
import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.utility.ChannelHelper
import com.dradarix.horcrux.data.utility.ConversationHelper
import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.data.utility.TeamHelper
import com.dradarix.horcrux.databinding.ActivityShareReceiverBinding
import com.dradarix.horcrux.ui.signin.SubdomainActivity
import com.dradarix.horcrux.ui.adapter.ShareReceiverTeamAdapter
import com.dradarix.horcrux.ui.adapter.ShareReceiverVChannelAdapter
import com.dradarix.horcrux.ui.util.ActivityUtil.ensurePermission
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView
import com.dradarix.horcrux.uploader.ShareUploadService
import com.dradarix.horcrux.utility.BearyFileHelper
import com.dradarix.horcrux.utility.Config
import com.dradarix.horcrux.utility.AppUtils
import com.dradarix.horcrux.utility.UserStorage
import com.dradarix.nagini.utils.FileUtils
import com.dradarix.nagini.utils.FrescoUtils
import com.dradarix.nagini.utils.ImageUtils
import com.dradarix.nagini.views.BottomBar
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import java.io.File
import java.io.IOException

class ShareReceiverViewModel private constructor(activity: Activity,
                                                 val teamContext: TeamContext,
                                                 val shareIntentInfo: ShareIntentInfo,
                                                 binding: ActivityShareReceiverBinding): BearyViewModel<ActivityShareReceiverBinding>(activity, binding) {
    /**
     * Ordinals matter: each value's ordinal is stored as fileType and used as an index into
     * typeToString, so adding or reordering values shifts both.
     */
    enum class SHARE_TYPE {
        SHARE_TEXT,
        SHARE_TXT,
        SHARE_IMAGE,
        SHARE_AUDIO,
        SHARE_VIDEO,
        SHARE_DOCUMENT,
        SHARE_OTHER
    }

    /**
     * Factory and intent parsing live here so a share that cannot be used is rejected before any
     * Realm is opened.
     */
    companion object {
        private var FILE_IMAGE = 1
        private var FILE_OTHER: Int = 2
        /**
         * The intent is parsed first, so an unusable share returns null with no sign-in prompt.
         * Only a share that parses but has no team context or access token sends the user to sign
         * in.
         */
        fun newInstance(activity: Activity, teamContext: TeamContext?, binding: ActivityShareReceiverBinding): ShareReceiverViewModel? {
            val shareIntentInfo = getParseIntentInfo(activity) ?: return null
            if (teamContext == null || teamContext.accessToken == null) {
                startLoginActivity(activity)
                return null
            }
            return ShareReceiverViewModel(activity, teamContext, shareIntentInfo, binding)
        }

        private fun startLoginActivity(activity: Activity) {
            SubdomainActivity.start(activity, true, true, true)
        }

        /**
         * Tries the EXTRA_STREAM file first and falls back to EXTRA_TEXT only when no file type
         * was set. With no MIME type on the intent it returns null without a toast.
         */
        private fun getParseIntentInfo(activity: Activity): ShareIntentInfo? {
            val action = activity.intent.action
            val type: String = activity.intent.type ?: return null
            var sharedType: SHARE_TYPE? = null
            var sharedText: String? = null
            var sharedFilePath: String? = null
            var fileTitle: String? = null
            var fileSize: String? = null
            // share image, voice, video, pdf...
            if (Intent.ACTION_SEND == action) {
                val sharedUri: Uri? = activity.intent.getParcelableExtra(Intent.EXTRA_STREAM)
                var extraFilePath: String? = null
                sharedUri?.let {
                    // A null path (unresolvable or inside the app's own data dir) leaves
                    // sharedType null, so the text branch below gets its chance.
                    extraFilePath = getFilePath(it)
                    extraFilePath ?: return@let
                    sharedType = parseSharedType(type)
                    fileTitle = FileUtils.getFileName(extraFilePath)
                    // Images are passed through ImageUtils.getCompressedImage; if the result is
                    // not recognised as an image file its extension is corrected. Other types keep
                    // the original path.
                    if (SHARE_TYPE.SHARE_IMAGE == sharedType) {
                        var ImagePath: String? = ImageUtils.getCompressedImage(extraFilePath)
                        if (FileUtils.isImageFile(ImagePath)) {
                            sharedFilePath = ImagePath
                        } else {
                            ImagePath = FileUtils.fixImageExtension(ImagePath)
                            sharedFilePath = ImagePath
                        }
                    } else {
                        sharedFilePath = extraFilePath
                    }

                    // Size is measured on the file that will actually be uploaded, which for
                    // images is the compressed copy.
                    fileSize = Formatter.formatFileSize(activity, FileUtils.getFileSize(sharedFilePath))
                }
            }

            // share text
            if (sharedType == null) {
                val title: String? = activity.intent.getStringExtra(Intent.EXTRA_SUBJECT)
                val text: String? = activity.intent.getStringExtra(Intent.EXTRA_TEXT)
                if (text != null) {
                    // The subject, when present, is prefixed with a space: subject "Hi" and text
                    // "there" give "Hi there".
                    var shareText = ""
                    sharedType = SHARE_TYPE.SHARE_TEXT
                    if (title != null) {
                        shareText += title + " "
                    }
                    shareText += text
                    sharedText = shareText
                }
            }

            sharedType?.let {
                // fileType is the enum ordinal, e.g. SHARE_VIDEO gives 4.
                return ShareIntentInfo(it, fileTitle, sharedFilePath, fileSize, sharedText, sharedType!!.ordinal)
            }
            Toast.makeText(activity, R.string.cant_get_the_sharing_content, Toast.LENGTH_SHORT).show()
            return null
        }

        private fun getFilePath(uri: Uri): String? {
            val path = if (uri.scheme.startsWith("content")) {
                AppUtils.getFilePathFromUri(Config.getApplicationContext(), uri)
            } else {
                uri.path
            }
            return path?.takeUnless { isInsideAppDataDir(it) }
        }

        /**
         * Both paths are canonicalised so ".." segments and symlinks cannot hide the real
         * location. The separator suffix keeps a sibling from matching: with dataDir "/d/app",
         * "/d/app/x" matches but "/d/appx/y" does not. An IOException counts as inside, so the
         * path is rejected.
         */
        private fun isInsideAppDataDir(path: String): Boolean {
            return try {
                val dataDir = File(Config.getApplicationContext().applicationInfo.dataDir).canonicalPath
                val filePath = File(path).canonicalPath
                filePath == dataDir || filePath.startsWith(dataDir + File.separator)
            } catch (e: IOException) {
                true
            }
        }

        private fun parseSharedType(mime: String): SHARE_TYPE {
            return when {
                mime.startsWith("image") -> {
                    SHARE_TYPE.SHARE_IMAGE
                }
                mime.startsWith("audio") -> {
                    SHARE_TYPE.SHARE_AUDIO
                }
                mime.startsWith("video") -> {
                    SHARE_TYPE.SHARE_VIDEO
                }
                mime.startsWith("text") -> {
                    SHARE_TYPE.SHARE_TXT
                }
                else -> {
                    SHARE_TYPE.SHARE_OTHER
                }
            }
        }

        /**
         * Storage key for the last channel shared to, read in initTextViewText and written by the
         * selectedVChannel setter.
         */
        private const val LAST_SHARE_VCHANNELID = "last_share_vchannelId"
    }

    private var selectedTeam: Team? = null
    /**
     * Every non-null assignment persists the channel id, so the next share preselects it. Clearing
     * to null leaves the stored id as it was.
     */
    private var selectedVChannel: IVChannel? = null
        set(value) {
            value?.let { storage.putString(LAST_SHARE_VCHANNELID, it.vchannelId) }
            field = value
        }
    private var sharedFilePath: String? = null
    private var sharedType: SHARE_TYPE? = null
    private val storage: UserStorage
    /**
     * Unmanaged copies from Realm, so the list stays readable after the Realm it came from is
     * closed on a team switch.
     */
    private var vChannelList: ArrayList<IVChannel> = ArrayList()
    /**
     * Indexed by SHARE_TYPE ordinal: SHARE_TEXT maps to "", SHARE_AUDIO (ordinal 3) maps to
     * "audio", SHARE_OTHER (ordinal 6) maps to "other".
     */
    private val typeToString = arrayOf("", "text", "image", "audio", "video", "document", "other")
    /**
     * Reassigned on team switch; close() closes whichever instance is current.
     */
    private var realm: Realm
    private val globalRealm: Realm?
    private var teams: RealmResults<Team>

    /**
     * Order matters: storage must be set before the selectedVChannel setter runs, realm must be
     * open before loadVChannels, and initAdapter must run before initTextViewText, which can fall
     * back to the adapter's first item.
     */
    init {
        storage = teamContext.storage
        parseIntentInfo()
        realm = teamContext.realmInstance()
        loadVChannels()
        globalRealm = TeamManager.sharedGlobalRealm
        teams = TeamHelper.getTeams(globalRealm)!!
        initEditText()
        initAdapter()
        initTextViewText()
        initFileInfo()
    }

    // region property getters setters
    @get:Bindable
    var accountShouldFocused: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.accountShouldFocused)
        }

    @get:Bindable
    var accountText: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.accountText)
        }

    @get:Bindable
    val accountUri: Uri?
        get() {
            // Appends a thumbnail query sized to avatar_diameter in both dimensions to the
            // selected team account's avatar URL.
            if (selectedTeam == null) return null
            val avatarUrl: String? = selectedTeam?.session?.account?.avatarUrl
            val bound: Int = activity.resources.getDimension(R.dimen.avatar_diameter).toInt()
            val queryParam: String = AppUtils.buildThumbnailUrl(bound, bound)
            val avatarFullUrl: String? = avatarUrl + queryParam
            return FrescoUtils.getWebUri(avatarFullUrl)
        }

    @get:Bindable
    var vchannelShouldFocused: Boolean = false
        private set(value) {
            field = value
            notifyPropertyChanged(BR.vchannelShouldFocused)
        }

    @get:Bindable
    val vchannelUri: Uri?
        get() {
            var uri: Uri? = null
            selectedVChannel?.let {
                // A Realm object that is no longer valid yields a null URI instead of being read.
                if (!(it as RealmModel).checkValid()) return@let
                // Common-channel avatars are used as given; other avatars are web URLs that get
                // the thumbnail size query appended.
                if (it.isCommonChannel) {
                    uri = Uri.parse(it.avatar)
                } else {
                    val bound: Int = activity.resources.getDimension(R.dimen.avatar_diameter).toInt()
                    val queryParam: String = AppUtils.buildThumbnailUrl(bound, bound)
                    val avatarFullUrl: String? = it.avatar + queryParam
                    uri = FrescoUtils.getWebUri(avatarFullUrl)
                }
            }
            return uri
        }

    @get:Bindable
    var fileTitle: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.fileTitle)
        }

    @get:Bindable
    var fileSize: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.fileSize)
        }

    @get:Bindable
    var fileType: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.fileType)
        }

    @get:Bindable
    var previewType: Int = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.previewType)
        }

    @get:Bindable
    var controller: DraweeController? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.controller)
        }

    @get:Bindable
    var icon = 0
        private set(value) {
            field = value
            notifyPropertyChanged(BR.icon)
        }

    @get:Bindable
    var sharedText: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.sharedText)
        }

    @get:Bindable
    var vchannelText: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.vchannelText)
        }

    @get:Bindable
    var textError: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(BR.textError)
        }

    @get:Bindable
    var sharedButtonEnabled: Boolean = true
        private set(value) {
            field = value
            notifyPropertyChanged(BR.sharedButtonEnabled)
        }
    // endregion

    lateinit var accountAdapter: ShareReceiverTeamAdapter
    lateinit var vchannelAdapter: ShareReceiverVChannelAdapter

    // region listeners
    val accountOnItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        realm.close()
        selectedTeam = accountAdapter.getItem(position)
        selectedTeam?.let {
            accountText = it.name
            realm = RealmFactory.getRealmInstance(activity, it.session?.account?.id ?: "")
            loadVChannels()
            vchannelAdapter.notifyDataSetChanged()
            // After a team switch the first entry of the reloaded list becomes the selection,
            // which also saves it as the last shared channel.
            updateVChannelTextView(vChannelList[0])
            selectedVChannel = vChannelList[0]
            // Both avatars are computed getters, so they are refreshed by explicit notifications.
            notifyPropertyChanged(BR.vchannelUri)
            notifyPropertyChanged(BR.accountUri)
            accountShouldFocused = false
        }
    }

    val vchannelOnItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        selectedVChannel = vchannelAdapter.getItem(position)
        updateVChannelTextView(selectedVChannel)
        notifyPropertyChanged(BR.vchannelUri)
        vchannelShouldFocused = false
    }

    val accountOnClickListener = View.OnClickListener { v ->
        v as BearyAutoCompleteTextView
        v.showDropDown()
    }

    val vchannelOnClickListener = View.OnClickListener { v ->
        v as BearyAutoCompleteTextView
        v.showDropDown()
    }

    /**
     * Checks run in order: a channel must be selected, then a team with an OAuth access token, and
     * each failure shows its own toast and keeps the screen open.
     */
    val submitListener = BottomBar.OnSubmitListener { bottomBar ->
        val channel = selectedVChannel
        if (channel == null) {
            Toast.makeText(activity, R.string.no_vchannel, Toast.LENGTH_SHORT).show()
        } else {
            val team = selectedTeam
            val access_token = team?.session?.oauth?.accessToken
            if (team == null || access_token == null) {
                Toast.makeText(activity, R.string.no_team, Toast.LENGTH_SHORT).show()
            } else {
                val sender = teamContext.uid
                when (sharedType) {
                    SHARE_TYPE.SHARE_TEXT -> {
                        // textError is non-null while the edit text is empty (see textChanged), so
                        // empty text is refused here.
                        textError?.let {
                            Toast.makeText(activity, R.string.shared_text_cant_be_empty, Toast.LENGTH_SHORT).show()
                            return@OnSubmitListener
                        }
                        val intent = Intent(activity, ShareUploadService::class.java)
                        // A text share passes the text and no file path, and a file share below
                        // passes only the path. The service receives both through the "share_info"
                        // extra.
                        val shareInfo = ShareUploadService.ShareInfo(team.domain, access_token, channel.vchannelId, sender, sharedText!!, null)
                        intent.putExtra("share_info", shareInfo)
                        activity.startService(intent)
                        activity.finish()
                        return@OnSubmitListener
                    }
                    else -> {
                    }
                }
                // A non-text share with no file path starts nothing and leaves the screen open.
                sharedFilePath?.let {
                    val intent = Intent(activity, ShareUploadService::class.java)
                    val shareInfo = ShareUploadService.ShareInfo(team.domain, access_token, channel.vchannelId, sender, null, it)
                    intent.putExtra("share_info", shareInfo)
                    activity.startService(intent)
                    activity.finish()
                }
            }
        }
        return@OnSubmitListener
    }

    val navigationOnClickListener = View.OnClickListener { activity.finish() }
    // endregion

    private fun parseIntentInfo() {
        sharedFilePath = shareIntentInfo.sharedFilePath
        fileSize = shareIntentInfo.fileSize
        fileTitle = shareIntentInfo.fileTitle
        fileType = shareIntentInfo.fileType
        sharedText = shareIntentInfo.sharedText
        sharedType = shareIntentInfo.sharedType
    }

    /**
     * Order is conversations first, then joined channels, session channels and active members. The
     * last three are filtered only against ids already taken from conversations, and when there
     * are no conversations every item is kept.
     */
    private fun loadVChannels() {
        vChannelList.clear()
        val conversationVChannels = realm.copyFromRealm(ConversationHelper.fetchConversationList(realm))
                .map {
                    it.vchannel
                }.filterNotNull()
        vChannelList.addAll(conversationVChannels)

        val conversationToVChannelId = vChannelList.map { it.vchannelId }.toHashSet()

        vChannelList.addAll(realm.copyFromRealm(ChannelHelper.getJoinedChannels(realm)).filter { conversationToVChannelId.isEmpty() || !conversationToVChannelId.contains(it.vchannelId) })
        vChannelList.addAll(realm.copyFromRealm(SessionChannelHelper.getSessionChannels(realm)).filter { conversationToVChannelId.isEmpty() || !conversationToVChannelId.contains(it.vchannelId) })
        vChannelList.addAll(realm.copyFromRealm(MemberHelper.getActiveMembers(realm)).filter { conversationToVChannelId.isEmpty() || !conversationToVChannelId.contains(it.vchannelId) })
    }

    private fun initTextViewText() {
        // The initial team is the one whose domain matches the current TeamContext, if any.
        selectedTeam = selectionTeam()
        selectedTeam?.let {
            accountText = it.name
        }
        // init vchannel text view
        val lastVChannelId: String? = storage.getString(LAST_SHARE_VCHANNELID, null)
        lastVChannelId?.let {
            selectedVChannel = vChannelList.firstOrNull { it.vchannelId == lastVChannelId }
        }
        // With no saved channel, or a saved id that is not in the list, the adapter's first item
        // is used.
        selectedVChannel ?: run {
            selectedVChannel = vchannelAdapter.getItem(0) as IVChannel
        }
        selectedVChannel?.let {
            if (it.isCommonChannel) {
                vchannelText = it.name
            } else if (it is Member) {
                vchannelText = it.priorName
            }
        }
    }

    private fun initEditText() {
        binding.channelName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing anything other than the displayed name clears the selection, so submitting
            // free text gives the no_vchannel toast instead of sending to a stale channel.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectedVChannel?.let {
                    if ("$s" != vchannelText) {
                        selectedVChannel = null
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun initAdapter() {
        // init vchannel adapter
        vchannelAdapter = ShareReceiverVChannelAdapter(activity, R.layout.view_share_vchannel_item, vChannelList)

        // init team adapter
        val list = globalRealm?.copyFromRealm(teams)
        accountAdapter = ShareReceiverTeamAdapter(activity, R.layout.view_share_account_item, list!!)
    }

    private fun updateVChannelTextView(vChannel: IVChannel?) {
        vChannel?.let {
            if (vChannel.isCommonChannel) {
                vchannelText = vChannel.name
            } else if (vChannel is Member) {
                vchannelText = vChannel.priorName
            }
        }
    }

    /**
     * Domains are compared case-insensitively; with no current TeamContext or no matching team the
     * result is null.
     */
    private fun selectionTeam(): Team? {
        TeamContext.current()?.let {
            val subdomain = it.domain
            teams.forEach { team ->
                if (subdomain.equals(team.domain, ignoreCase = true))
                    return team
            }
        }
        return null
    }

    /**
     * Text shares and shares without a file path need no preview. Otherwise the preview is set
     * only once the storage permission is granted.
     */
    private fun initFileInfo() {
        if (sharedType == null || sharedType == SHARE_TYPE.SHARE_TEXT || sharedFilePath == null)
            return
        activity.ensurePermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), {
            if (sharedType == SHARE_TYPE.SHARE_IMAGE) {
                previewType = FILE_IMAGE
                parseImagePreview()
            } else {
                previewType = FILE_OTHER
                // sharedType is non-null past the early return, so its ordinal picks the type name
                // used to choose the icon.
                icon = BearyFileHelper.getFileIcon(fileTitle, typeToString[sharedType?.ordinal ?: FILE_OTHER])
            }
        })
    }

    private fun parseImagePreview() {
        val uri = Uri.parse("file://$sharedFilePath")
        val size = activity.resources.getDimension(R.dimen.message_file_height).toInt()
        val imagePipeLine = Fresco.getImagePipeline()
        // Evicting first makes Fresco decode the file again, so a new file written to the same
        // path is not shown from an old cached image.
        imagePipeLine.evictFromCache(uri)
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(size, size))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build()
        this.controller = controller
    }

    /**
     * Sets textError to the cant_be_empty message for empty input and clears it otherwise;
     * submitListener reads it for text shares.
     */
    fun textChanged(s: Editable) {
        if (TextUtils.isEmpty(s)) {
            textError = activity.getString(R.string.cant_be_empty)
        } else {
            textError = null
        }
    }

    override fun close() {
        realm.close()
    }

    /**
     * Values from the intent handed from newInstance to the constructor; fileType is the ordinal
     * of sharedType.
     */
    data class ShareIntentInfo(var sharedType: SHARE_TYPE, var fileTitle: String?, var sharedFilePath: String?, var fileSize: String?, var sharedText: String?, var fileType: Int)
}
