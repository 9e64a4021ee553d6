/*
 * Hosts the channel picker screen. A caller sets options on an
 * IVChannelPickerActivity.ParamBuilder through its fluent setters and then calls startActivity.
 * That call stores the result callback on the builder and passes the builder itself to the new
 * activity as a Binder inside a bundle extra. onCreate reads the builder back and needs both a
 * current TeamContext and that builder, or it finishes at once. Only then does it inflate the
 * layout and create the view model, which does the picking. Search is cleared on each resume, and
 * the view model is reset on destroy.
 */
package com.dradarix.horcrux.ui.chat.ivchannelpicker

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Binder
import android.os.Bundle
import android.view.Menu
import timber.log.Timber
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.databinding.ChannelPickerBinding
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import io.realm.RealmModel
import io.realm.RealmQuery
import java.io.Serializable
import java.util.ArrayList

class IVChannelPickerActivity : BearySwipeBackActivity() {

    /**
     * Set only when onCreate passes both checks, so lifecycle methods that can run after an early
     * finish test isInitialized first.
     */
    lateinit var viewModel: IVChannelPickerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val teamContext = TeamContext.current()

        if (teamContext == null) {
            Timber.e("TeamContext is null! ")
            finish()
            return
        }

        // Both keys must match the ones startActivity writes.
        val bundle = intent.getBundleExtra("bundle")
        val params = bundle.getBinder("params")

        if (params !is IVChannelPickerActivity.ParamBuilder) {
            Timber.e("You must provide a picker params! ")
            finish()
            return
        }

        val binding = DataBindingUtil.setContentView<ChannelPickerBinding>(
            this,
            R.layout.activity_ivchannel_picker
        )

        setSupportActionBar(binding.toolbar)

        viewModel = IVChannelPickerViewModel(
            this, binding, teamContext, params
        )

        binding.viewModel = viewModel
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.clearSearch()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ivchannel_picker, menu)

        viewModel.setupMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.reset()
        }
    }


    /**
     * Extends Binder so that putBinder carries the builder object itself, callback and Realm
     * queries included, rather than a serialized copy.
     */
    open class ParamBuilder : Binder(), Serializable {
        var title: String? = null
        var pickMode: PickMode = PickMode.View
        var queryMap: Map<Type, RealmQuery<out RealmModel>>? = null
        var queryTypes: List<Type> = listOf()
        var excludeIds: List<String>? = null
        var defaultIds: List<String>? = null
        var inviteType: Type = Type.None
        var functionType: Type = Type.None
        /**
         * Defaults to Int.MAX_VALUE, the largest possible count, when maxCount is never called.
         */
        var maxCount = Int.MAX_VALUE
        var needKickOutMember: Boolean = false
        var targetChannel: IVChannel? = null

        var callback: ((ArrayList<IVChannel>) -> Unit)? = null

        fun title(title: String) = apply { this.title = title }
        fun pickMode(pickMode: PickMode) = apply { this.pickMode = pickMode }
        fun queryMap(queryMap: Map<Type, RealmQuery<out RealmModel>>) = apply { this.queryMap = queryMap }
        fun queryTypes(queryTypes: List<Type>) = apply { this.queryTypes = queryTypes }
        fun excludeIds(excludeIds: List<String>) = apply { this.excludeIds = excludeIds }
        fun defaultIds(defaultIds: List<String>) = apply { this.defaultIds = defaultIds }
        fun inviteType(inviteType: Type) = apply { this.inviteType = inviteType }
        fun functionType(functionType: Type) = apply { this.functionType = functionType }
        fun targetChannel(targetChannel: IVChannel) = apply { this.targetChannel = targetChannel }
        fun maxCount(maxCount: Int) = apply { this.maxCount = maxCount }
        fun needkickOutMember(needKickOutMember: Boolean) =
            apply { this.needKickOutMember = needKickOutMember }

        fun startActivity(
            context: Context,
            callback: ((ArrayList<IVChannel>) -> Unit)? = null
        ) {
            // The callback is stored on the builder because the builder is the only thing that
            // reaches the activity.
            this.callback = callback

            val intent = Intent(context, IVChannelPickerActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("params", this)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }

        /**
         * Returns the builder unchanged, since each setter has already applied its value.
         */
        fun build() = apply {}
    }
}
