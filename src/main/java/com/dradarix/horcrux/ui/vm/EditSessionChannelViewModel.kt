/*
 * Runs the editor screen for renaming a session channel. It fills the editable name from the base
 * class's target and checks that the name is not empty. On submit it sends the new name to the
 * server. It then merges the returned channel into the local realm, keeping the local star, read
 * and mention state. Submit goes ahead only for a SessionChannel target with a non-empty name that
 * differs from the current one.
 */
package com.dradarix.horcrux.ui.vm

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.utility.SessionChannelHelper
import com.dradarix.horcrux.databinding.ActivityChannelEditorBinding
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.views.BottomBar

import io.reactivex.android.schedulers.AndroidSchedulers

class EditSessionChannelViewModel(
    activity: Activity,
    binding: ActivityChannelEditorBinding
) : EditChannelBaseViewModel(activity, binding) {

    init {
        // The name starts from the channel's current name, so submit can tell when nothing was
        // edited.
        name = target.name
    }

    override fun onlyShowName(): Boolean {
        return true
    }

    override fun checkValid(): Boolean {
        var valid = true
        when {
            // Emptiness is the only check here; any non-empty name passes.
            name.isEmpty() -> {
                setNameInputError(errorEmpty)
                valid = false
            }
        }
        return valid
    }

    override fun getOnSubmitListener(): BottomBar.OnSubmitListener {
        return object : BottomBar.OnSubmitListener {

            override fun onSubmit(bar: BottomBar) {
                // Only session channels are handled; any other target turns submit into a no-op.
                if (target !is SessionChannel) {
                    return
                }

                if (!checkValid()) {
                    return
                }

                // TextUtils.equals also handles nulls; an unchanged name shows a notice and skips
                // the network call.
                if (TextUtils.equals(name, target.name)) {
                    Toast.makeText(activity, R.string.nothing_changed, Toast.LENGTH_SHORT).show()
                    return
                }

                // The bar stays in progress until either subscribe callback calls hideProgress.
                bar.showProgress()
                SnitchClient.current()
                .updateSessionChannel(target.id, target.id, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    bar.hideProgress()
                    // Only a code of 0 counts as success; any other code shows a generic error and
                    // leaves the editor open.
                    if (response.code == 0) {

                        // Carry the local star, read and mention state over to the updated channel
                        SessionChannelHelper.addOrUpdateSessionChannelWithMapDatas(
                            realm,
                            response.result,
                            { sc, _ ->
                                sc.starId = target.starId
                                sc.readTs = target.readTs
                                sc.mentionCount = target.mentionCount
                            }
                        )

                        Toast.makeText(activity, R.string.update_successfully, Toast.LENGTH_SHORT)
                            .show()
                        // The editor closes only after the updated channel has been stored
                        // locally.
                        activity.finish()
                    } else {
                        Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                    }
                }, { error ->
                    bar.hideProgress()
                    // Request failures go to the shared error handler, and the screen stays open
                    // so the user can retry.
                    SimpleRetrofitErrorHandler.simpleHandler(error)
                })
            }
        }
    }
}
