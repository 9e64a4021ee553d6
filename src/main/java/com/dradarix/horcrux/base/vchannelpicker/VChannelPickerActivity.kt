/*
 * Hosts the channel picker screen, configured entirely by a ParamBuilder that the caller fills
 * through chained setters and then launches with startActivity. startActivity places the builder
 * itself into the intent as a binder, so the Realm queries and the callback travel by reference
 * rather than being serialized. onCreate needs both a UserContext session and that binder; if
 * either is missing it logs and finishes without creating a view model. Otherwise it binds the
 * layout and toolbar and hands everything to VChannelPickerViewModel, which later lifecycle
 * callbacks drive: search clearing on resume, menu binding and release on destroy.
 */
package com.dradarix.horcrux.base.vchannelpicker

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Binder
import android.os.Bundle
import android.view.Menu
import com.dradarix.horcrux.base.HorcruxSwipeBackActivity
import com.dradarix.horcrux.base.R
import com.dradarix.horcrux.base.databinding.ActivityVChannelPickerBinding
import com.dradarix.horcrux.core.UserContext
import com.dradarix.horcrux.core.log.Log
import com.dradarix.horcrux.core.data.personal.model.ChannelInfo as VChannel
import io.realm.RealmModel
import io.realm.RealmQuery
import java.io.Serializable

class VChannelPickerActivity : HorcruxSwipeBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserContext.getInstance()?.let { session ->
            val paramBuilder = intent.getBundleExtra("bundle").getBinder("params") as? ParamBuilder
            if (paramBuilder == null) {
                Log.debug("You must provide a picker params! ")
                finish()
                return
            }
            val binding = DataBindingUtil.setContentView<ActivityVChannelPickerBinding>(this, R.layout.horcrux_base_activity_vchannel_picker)
            setSupportActionBar(binding.toolbar)
            // This is the only place viewModel is assigned, so both early finish paths leave it
            // uninitialized.
            viewModel = VChannelPickerViewModel(this, binding, session, paramBuilder)
            binding.vm = viewModel
        } ?: run {
            Log.debug("TeamContext is null! ")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check is needed because onCreate may have finished before assigning
        // viewModel, and touching an unset lateinit property throws.
        if (::viewModel.isInitialized) {
            viewModel.clearSearch()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.horcrux_base_menu_vchannel_picker, menu)
        viewModel.bindMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same guard as onResume, for an activity that finished early in onCreate.
        if (::viewModel.isInitialized) {
            viewModel.release()
        }
    }

    lateinit var viewModel: VChannelPickerViewModel

    /**
     * Every setter mutates this instance and returns it for chaining, so all fields keep their
     * defaults unless a setter is called.
     */
    class ParamBuilder : Binder(), Serializable {
        var pickMode: PickMode = PickMode.View

        /**
         * Keyed by row Type. It stays null until queryMap() is called, unlike queryTypes, which
         * starts empty.
         */
        var queryMap: Map<Type, RealmQuery<out RealmModel>>? = null
        var queryTypes: List<Type> = listOf()

        var defaultIds: List<String>? = null
        var excludeIds: List<String>? = null

        var title: String? = null

        var targetChannel: VChannel? = null
        var needKickOutMember = false
        var maxCount: Int = Integer.MAX_VALUE

        /**
         * Both start at Type.None and change only through inviteType() and functionType().
         */
        var inviteType: Type = Type.None
        var functionType: Type = Type.None

        fun title(title: String): ParamBuilder {
            this.title = title
            return this
        }

        fun pickMode(pickMode: PickMode): ParamBuilder {
            this.pickMode = pickMode
            return this
        }

        fun queryMap(queryMap: Map<Type, RealmQuery<out RealmModel>>): ParamBuilder {
            this.queryMap = queryMap
            return this
        }

        fun queryTypes(queryTypes: List<Type>): ParamBuilder {
            this.queryTypes = queryTypes
            return this
        }

        fun excludeIds(excludeIds: List<String>): ParamBuilder {
            this.excludeIds = excludeIds
            return this
        }

        fun defaultIds(defaultIds: List<String>): ParamBuilder {
            this.defaultIds = defaultIds
            return this
        }

        fun inviteType(inviteType: Type): ParamBuilder {
            this.inviteType = inviteType
            return this
        }

        fun functionType(functionType: Type): ParamBuilder {
            this.functionType = functionType
            return this
        }

        fun targetChannel(targetChannel: VChannel): ParamBuilder {
            this.targetChannel = targetChannel
            return this
        }

        fun maxCount(maxCount: Int): ParamBuilder {
            this.maxCount = maxCount
            return this
        }

        fun needkickOutMember(needKickOutMember: Boolean): ParamBuilder {
            this.needKickOutMember = needKickOutMember
            return this
        }

        /**
         * Returns the same instance with no checks or copying, so later setter calls still affect
         * it.
         */
        fun build(): ParamBuilder {
            return this
        }

        // The builder itself is handed over as a binder so the callback survives the trip.
        fun startActivity(context: Context, callback: ((ArrayList<VChannel>) -> Unit)? = null) {
            // The callback is stored before the intent is built, so it is already on the very
            // object placed into the bundle below.
            this.callback = callback
            val intent = Intent(context, VChannelPickerActivity::class.java)
            intent.putExtra("bundle", Bundle().also {
                it.putBinder("params", this)
            })
            context.startActivity(intent)
        }

        var callback: ((ArrayList<VChannel>) -> Unit)? = null
    }
}
