/*
 * Opens the video-chat entry screen. A caller fills a ParamBuilder with target and selfUid and
 * calls start, which stores the builder in the shared companion field and then launches the
 * activity. onCreate reads that field back and hands it, with the current TeamContext, to
 * VideoChatEntryViewModel. The parameters travel through this static field rather than Intent
 * extras, so start must run before the activity is created.
 */
package com.dradarix.horcrux.ui.chat.videochat.entry

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Binder
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.databinding.VideoChatMeetingBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import util.log.Logger
import java.io.Serializable

class VideoChatEntryActivity : BearySwipeBackActivity() {

    open class ParamBuilder() : Binder(), Serializable {
        var target: IVChannel? = null
        var selfUid: String? = null

        fun target(target: IVChannel): ParamBuilder {
            this.target = target
            return this
        }

        fun selfUid(selfUid: String): ParamBuilder {
            this.selfUid = selfUid
            return this
        }

        fun start(context: Context) {
            // Set before startActivity so onCreate finds it; each later start call replaces the
            // earlier builder.
            params = this
            val intent = Intent(context, VideoChatEntryActivity::class.java)
            context.startActivity(intent)
        }
    }

    companion object {
        var params: ParamBuilder? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copied into a local so the null check below smart-casts it for the view model
        // constructor.
        val params = VideoChatEntryActivity.params
        // Both checks finish the activity before any layout is set, so no screen is shown.
        if (params == null) {
            Logger.d("Cannot start VideoChatEntryActivity, No params!")
            finish()
            return
        }

        val currentTeamContext = TeamContext.current()
        if (currentTeamContext == null) {
            Logger.d("Cannot create current TeamContext!")
            finish()
            return
        }

        val binding = DataBindingUtil.setContentView<VideoChatMeetingBinding>(this, R.layout.activity_video_chat_entry)
        binding.viewModel = VideoChatEntryViewModel(this, binding, currentTeamContext, params)
    }
}
