/*
 * Shows a preview of the files picked in the host UploadFilesActivity and sends them, plus an
 * optional typed message, to a chosen channel. onCreateView binds the views, and onActivityCreated
 * then reads the starting channel id from the activity's intent, opens the team's Realm and wires
 * the toolbar, file list, send button and channel picker in that order. channelId is the shared
 * state: the picker can replace it and the send button reads it at click time. The Realm opened
 * here is closed in onDestroy.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.MsgHelper
import com.dradarix.horcrux.data.utility.VChannelHelper
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.chat.sender.NimbusMessageSender
import com.dradarix.horcrux.ui.chat.uploadfiles.UploadFilesActivity
import com.dradarix.horcrux.ui.chat.uploadfiles.adapter.PreviewLocalFilesAdapter
import com.dradarix.horcrux.ui.view.BearyAvatarImageView
import io.realm.Realm
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment

class PreviewFilesFragment : SwipeBackFragment() {
    private lateinit var channelAvatar: BearyAvatarImageView
    private lateinit var channelName: TextView
    private lateinit var okBtn: Button
    private lateinit var filesRecyclerView: RecyclerView
    private lateinit var reasonEt: EditText
    private lateinit var toolbar: Toolbar

    /**
     * Assigned only in onActivityCreated after its early-return checks, so it can stay
     * uninitialized.
     */
    private lateinit var realm: Realm
    private lateinit var teamContext: TeamContext

    /**
     * Starts empty. It is replaced by the intent extra and later by any picker choice, and the
     * send button uses whatever value it holds when clicked.
     */
    private var channelId: String = ""

    companion object {

        fun newInstance(): PreviewFilesFragment {
            return PreviewFilesFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.dradarix.horcrux.R.layout.fragment_preivew_local_files, container, false)
        this.channelAvatar = view.findViewById(com.dradarix.horcrux.R.id.channel_avatar)
        this.channelName = view.findViewById(com.dradarix.horcrux.R.id.channel_name)
        this.okBtn = view.findViewById(com.dradarix.horcrux.R.id.ok)
        this.filesRecyclerView = view.findViewById(com.dradarix.horcrux.R.id.recyclerview)
        this.reasonEt = view.findViewById(com.dradarix.horcrux.R.id.reason_et)
        this.toolbar = view.findViewById(com.dradarix.horcrux.R.id.toolbar)

        return attachToSwipeBack(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each early return here leaves the listeners unset and the Realm unopened. The cast is
        // needed because fileSelection is read from this host type.
        val activity = activity as? UploadFilesActivity ?: return

        this.channelId = activity.intent.getStringExtra("vchannelId") ?: return

        this.teamContext = TeamContext.current() ?: return
        this.realm = teamContext.realmInstance()

        // Must run after realm is assigned, since setupChannelPicker immediately calls
        // updateChannelHeader, which queries the Realm.
        setupListeners(activity)
        setupFilesList(activity)
        setupChannelPicker(activity)
    }

    private fun setupListeners(activity: UploadFilesActivity) {
        toolbar.setNavigationOnClickListener { activity.finish() }
        showSoftInput(reasonEt)
        okBtn.setOnClickListener {
            val sender = NimbusMessageSender(activity, channelId, teamContext.uid)
            // Takes createdTs of the latest message in the current channel, or 0L when the query
            // returns null, and passes it as the first argument of sendFiles.
            val t = MsgHelper.getLatestMsg(realm, channelId, true)?.createdTs ?: 0L
            // Only the file paths of the current selection are sent, gathered into an ArrayList.
            sender.sendFiles(t, true, activity.fileSelection.getSelectedFiles().map{
                it.filePath
            }.toCollection(ArrayList()))
            val reason = reasonEt.text.toString()
            // Any text is sent as a separate message after the files. An empty box sends no text.
            if ((reason.isNotEmpty())) {
                sender.sendText(reason)
            }

            // Closes the whole upload activity once both send calls have been made.
            activity.finish()
        }
    }

    private fun setupFilesList(activity: UploadFilesActivity) {
        filesRecyclerView.layoutManager = LinearLayoutManager(activity)

        val adapter = PreviewLocalFilesAdapter()
        // The adapter gets a list built from the selection at setup time.
        adapter.setNewData(activity.fileSelection.getSelectedFiles().toList())
        filesRecyclerView.adapter = adapter
    }

    private fun setupChannelPicker(activity: UploadFilesActivity) {
        updateChannelHeader()
        channelName.setOnClickListener {
            IVChannelPickerActivity.ParamBuilder()
                    .pickMode(PickMode.Single)
                    .queryTypes(listOf(Type.JoinedChannels, Type.SessionChannels, Type.NormalMembers))
                    .startActivity(activity, {
                        // An empty picker result keeps the current channel. Otherwise only the
                        // first picked entry is used, which matches the single-pick mode.
                        if (it.any()) {
                            channelId = it.first().vchannelId
                            updateChannelHeader()
                        }
                    })
        }
    }

    private fun updateChannelHeader() {
        // If the id matches no stored channel, the header keeps its previous avatar and name.
        val channel = VChannelHelper.fetch(realm, channelId) ?: return

        channelAvatar.setChannel(channel, false)
        channelName.text = channel.displayName
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers the case where onActivityCreated returned before the Realm was opened.
        if (::realm.isInitialized) {
            realm.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
