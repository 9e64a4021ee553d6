/*
 * Backs the chooser screen's data binding. At construction it opens the team's Realm, loads the
 * selector's list into the adapter and item decoration, and wires taps either to the listener or
 * to the bottom bar. Each text change reloads the list through the selector and refreshes the
 * bound views, and close releases the Realm.
 */
package com.dradarix.horcrux.ui.choosemember

import com.dradarix.horcrux.BR
import android.app.Activity
import android.databinding.Bindable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.databinding.ActivityChooseVchannelBinding
import com.dradarix.horcrux.ui.util.TextWatcherHelper
import com.dradarix.horcrux.ui.vm.BearyViewModel
import com.dradarix.nagini.views.BottomBar

import io.realm.Realm

class ChooseVChannelViewModel(
    activity: Activity,
    binding: ActivityChooseVchannelBinding,
    teamContext: TeamContext,
    val selector: ChooseVChannelSelector,
    val listener: ChooseVChannelListener,
    isMassMode: Boolean
) : BearyViewModel<ActivityChooseVchannelBinding>(activity, binding) {

    /**
     * The setter notifies BR.bottomBarEnabled so bound views re-read this property after each
     * change.
     */
    @get:Bindable
    var isBottomBarEnabled: Boolean = false
        set(bottomBarEnabled) {
            field = bottomBarEnabled
            notifyPropertyChanged(BR.bottomBarEnabled)
        }

    var keyword: String? = null

    val defaultText: String? = null

    private val decor: ChooseVChannelItemDecoration
    val adapter: ChooseVChannelAdapter
    private val realm: Realm

    val submitText: String get() = activity.getString(R.string.sure)

    val submitIconId: Int get() = R.drawable.ic_concern_green

    /**
     * This is recomputed on each binding refresh, so it follows the list after notifyChange.
     */
    val emptyHintVisibility: Int get() = if (adapter.itemCount == 0) View.VISIBLE else View.GONE

    val navigationOnClickListener: View.OnClickListener
        get() = View.OnClickListener { activity.onBackPressed() }

    val onSubmitListener: BottomBar.OnSubmitListener
        get() = BottomBar.OnSubmitListener { listener.setSubmitClickListener(adapter.chosenIds) }

    val bottomBarTextColor: Int
        get() = ContextCompat.getColor(activity, R.color.black)

    /**
     * These are entrance types. The listener handles 1 to 5 on its submit path, 6 on its item path
     * and 7 on neither, while the selector treats every value except 6 as an invite list.
     */
    companion object {
        val CREATE_CHANNEL = 1
        val INVITED_CHANNEL = 2
        val CREATE_SESSION_CHANNEL = 3
        val INVITED_SESSION_CHANNEL = 4
        val SESSION_CONVERT_TO_CHANNEL = 5
        val MODE_FOR_SHARE = 6
        val MODE_FOR_INVITE = 7
        val DEFAULT_ID = "NEW_ID"
    }




    val textWatcher: TextWatcher
        get() = object : TextWatcherHelper() {
            // The decoration takes the adapter's new data, and the list re-runs item decorations
            // because both depend on the replaced list.
            override fun afterTextChanged(s: Editable) {
                adapter.setData(selector.selectorDataByType(realm, keyword))
                decor.setData(adapter.data)
                adapter.notifyDataSetChanged()
                binding.contectList.invalidateItemDecorations()

                // notifyChange refreshes every bound property, including the empty hint.
                notifyChange()
            }
        }

    init {
        decor = ChooseVChannelItemDecoration(activity)
        adapter = ChooseVChannelAdapter(activity, isMassMode)
        realm = teamContext.realmInstance()

        val data = selector.selectorDataByType(realm, null)
        adapter.data = data
        decor.setData(data)
        binding.contectList.addItemDecoration(decor)
        // In single mode a tap acts at once, so the bottom bar is hidden. In mass mode a tap only
        // updates the selection, and the bar is enabled while any id is chosen.
        if (!isMassMode) {
            binding.bottomBar.visibility = View.GONE
            adapter.listener = { vchannel -> listener.setItemClickListener(vchannel) }
        } else {
            adapter.listener = {
                isBottomBarEnabled = adapter.chosenIds.isNotEmpty()
            }
        }
    }

    /**
     * The adapter's items come from this Realm, so they must not be used after it closes.
     */
    override fun close() {
        super.close()
        realm.close()
    }

}
