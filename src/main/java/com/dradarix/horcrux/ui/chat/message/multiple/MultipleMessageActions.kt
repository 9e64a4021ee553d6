/*
 * Tracks a set of selected chat messages and turns it into batch actions. Selecting or deselecting
 * calls a listener that buildActionList installs; the listener works out which of star, forward,
 * pin and delete are enabled and pushes that list to the subscriber. The pin, star and delete
 * calls turn the current selection into request objects for the pensieve client and show a
 * blocking progress dialog until the stream ends. Forwarding opens a channel picker, then launches
 * the forward screen for the picked channel. No action list is produced until buildActionList is
 * subscribed and the selection then changes.
 */
package com.dradarix.horcrux.ui.chat.message.multiple

import android.app.Activity
import android.app.ProgressDialog
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.IVChannel
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.net.snitch.SnitchRequest
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerActivity
import com.dradarix.horcrux.ui.chat.ivchannelpicker.PickMode
import com.dradarix.horcrux.ui.chat.ivchannelpicker.Type
import com.dradarix.horcrux.ui.util.IntentLauncher
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

class MultipleMessageActions(
    private val activity: Activity,
    private val channel: IVChannel,
    private val teamContext: TeamContext
) {

    /**
     * A hash set, so selecting the same message twice keeps one entry, judged by Msg's own equals
     * and hashCode.
     */
    private val selected = hashSetOf<Msg>()
    /**
     * Built eagerly from the activity; tapping outside does not dismiss it, so it stays up until
     * progressTransformer's doFinally runs.
     */
    private val progressDialog = ProgressDialog(activity).apply {
        setCanceledOnTouchOutside(false)
        setMessage(activity.getString(R.string.progressing))
    }

    // Set by buildActionList; called whenever the selection changes
    private var changeListener: (() -> Unit)? = null

    fun select(msg: Msg) {
        // Once 50 messages are held, further selects are silently dropped and the listener is not
        // called.
        if (isFull()) return
        selected.add(msg)
        changeListener?.invoke()
    }

    /**
     * Does not call the change listener, so the emitted action list keeps its old enabled states
     * until the next select or deselect.
     */
    fun clearSelection() {
        selected.clear()
    }

    fun deselect(msg: Msg) {
        selected.remove(msg)
        changeListener?.invoke()
    }

    /**
     * Matches by key with a linear scan rather than by Msg equality.
     */
    fun isSelected(msgKey: String) = selected.any { it.key == msgKey }

    // At most 50 messages can be selected at once
    fun isFull(): Boolean = selected.size >= 50

    /**
     * Each subscription overwrites changeListener, so only the latest subscriber receives lists.
     */
    fun buildActionList(): Observable<List<MultipleActionAdapter.MultipleEntity>> = Observable.create(ActionListSubscriber())

    fun pinMessages(): Observable<SnitchResponseModel.Response> {
        val reqItems = selected.map { SnitchRequest.PinMessagesItem(it.vchannelId, it.key) }
        return teamContext.snitchClient.pensieve
            .pinMultiMessages(SnitchRequest.PinMessagesRequest(reqItems))
            .compose(progressTransformer())
    }

    fun starMessages(): Observable<SnitchResponseModel.Response> {
        val reqItems = selected.map {
            if (it.isFileMsg)
                // File messages are starred by file id; if isFileMsg is true but file is null, the
                // !! throws.
                SnitchRequest.StarFileItem(it.file!!.id)
            else
                SnitchRequest.StarMessageItem(it.vchannelId, it.key)
        }
        return teamContext.snitchClient.pensieve
            .starMultiTargets(SnitchRequest.StarMessagesRequest(reqItems))
            .compose(progressTransformer())
    }

    fun pickForwardTarget(sourceVChannelId: String): Single<Boolean> =
        Single.create<Boolean>(
            ForwardPicker(
                sourceVChannelId,
                selected.map { it.key }.toList()
            )
        )

    fun deleteMessages(): Observable<SnitchResponseModel.Response> {
        // first() throws NoSuchElementException on an empty selection, and every key is sent under
        // that one message's channel id.
        val vchannelId = selected.first().vchannelId
        val keys = selected.map { it.key }.toList()
        return teamContext.snitchClient.pensieve
            .deleteMultiMessages(vchannelId, SnitchRequest.DeleteMessagesRequest(keys))
            .compose(progressTransformer())
    }

    private inner class ForwardPicker(
        private val sourceVChannelId: String,
        private val keys: List<String>
    ) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            IVChannelPickerActivity.ParamBuilder()
                .title(activity.getString(R.string.forward))
                .pickMode(PickMode.Single)
                .queryTypes(
                    listOf(
                        Type.JoinedChannels,
                        Type.SessionChannels,
                        Type.NormalMembers
                    )
                )
                .startActivity(activity) {
                    // Emits true only when something was picked; in single pick mode the first
                    // entry is the forward target.
                    emitter.onSuccess(it.isNotEmpty())
                    if (it.isNotEmpty()) {
                        IntentLauncher.openForwardMessage(activity, sourceVChannelId, it.first().vchannelId, keys = ArrayList(keys))
                    }
                }
        }

    }

    private inner class ActionListSubscriber : ObservableOnSubscribe<List<MultipleActionAdapter.MultipleEntity>> {
        override fun subscribe(emitter: ObservableEmitter<List<MultipleActionAdapter.MultipleEntity>>) {
            // An empty selection disables all four actions. For example, with two messages where
            // one already has a pinId, pin is disabled while forward stays enabled.
            changeListener = {
                val enablePin = selected.isNotEmpty() && canPin()
                val enableStar = selected.isNotEmpty() && canStar()
                val enableForward = selected.isNotEmpty()
                val enableDelete = selected.isNotEmpty() && canDelete()
                val items = arrayListOf(
                    MultipleActionAdapter.MultipleEntity(MultipleType.STAR, enableStar),
                    MultipleActionAdapter.MultipleEntity(MultipleType.FORWARD, enableForward),
                    MultipleActionAdapter.MultipleEntity(MultipleType.PIN, enablePin),
                    MultipleActionAdapter.MultipleEntity(MultipleType.DELETE, enableDelete)
                )
                emitter.onNext(items)
            }
        }
    }

    /**
     * The dialog is shown on subscribe and dismissed in doFinally, which runs on completion, error
     * or disposal.
     */
    private fun <T> progressTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream
                .doOnSubscribe { progressDialog.show() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally { progressDialog.dismiss() }
        }

    private fun canPin(): Boolean {
        // Pinning is never offered in session channels.
        if (channel is SessionChannel)
            return false
        // Only offered when no selected message is already pinned.
        return selected.none { it.pinId != null }
    }

    /**
     * Disabled if any selected message already has a starId.
     */
    private fun canStar(): Boolean = selected.none { it.starId != null }

    private fun canDelete(): Boolean = selected.none {
        // A null permission allows deletion; otherwise each message's uid must pass
        // enableDeleteMsg.
        val permission = teamContext.permission
        permission != null && !permission.enableDeleteMsg(it.uid)
    }

}
