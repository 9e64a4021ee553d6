/*
 * Backs one reaction bubble under a chat message: every bindable value is recomputed on each read
 * from the current reaction, position, message and TeamContext. A tap toggles the current user's
 * reaction, calling deleteReaction when their uid is already among the reactors and addReaction
 * otherwise. Each call sends a request through the team's snitch client and, when the response has
 * code 0, applies the same change to the local Realm through EventHelper. Long press shows a popup
 * of the reactors' uid strings. Callers set reaction and position before binding; until reaction
 * is set, clicks do nothing.
 */
package com.dradarix.horcrux.ui.chat.message.reaction

import android.content.Context
import android.databinding.BaseObservable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.net.EventHelper
import com.dradarix.horcrux.net.snitch.SnitchResponseModel
import com.dradarix.horcrux.ui.view.ReactionNamePopup
import com.dradarix.horcrux.utility.ToastErrorHandler
import com.dradarix.horcrux.utility.UserStorage
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.realm.Realm

class ReactionItemViewModel(private val context: Context,
                            val msg: Msg) : BaseObservable() {
    var reaction: Reaction? = null
    /**
     * Zero-based index of this bubble among msg.reactions; resolveEdgeDrawable derives the row
     * place from it.
     */
    var position: Int = 0
    private val popup: ReactionNamePopup = ReactionNamePopup(context)

    /**
     * Number of users who gave this reaction, as text.
     */
    val uidCount: String
        get() = reaction?.uids?.size.toString()

    val reactionText: String
        get() = reaction?.reaction ?: ""

    /**
     * Three points smaller than the user's message text size setting.
     */
    val textSize: Float
        get() = UserStorage.getSettings().getMessageTextSize() - 3

    /**
     * Green when the current user is among the reactors, gray otherwise.
     */
    val countTextColor: Int
        get() = if (isReactedBySelf)
            ContextCompat.getColor(context, R.color.green3)
        else
            ContextCompat.getColor(context, R.color.gray12)

    val edgeDrawable: Drawable?
        get() = resolveEdgeDrawable()

    val clickListener: View.OnClickListener = View.OnClickListener {
            // Without a current team there is no uid to toggle, so the tap is ignored.
            val teamContext = TeamContext.current()
            if (teamContext == null) {
                return@OnClickListener
            }
            val messageKey = msg.key
            val reactionStr = reaction?.reaction
            if (reactionStr == null) {
                return@OnClickListener
            }
            // The message's vchannelId serves as the inbox id in both requests.
            val inboxId = msg.vchannelId
            val uid = teamContext.uid

            if (isReactedBySelf) {
                deleteReaction(teamContext, inboxId, messageKey, reactionStr, uid)
            } else {
                addReaction(reactionStr, inboxId, messageKey, teamContext, uid)
            }
        }

    /**
     * Returns true, consuming the long press, only when a reaction is set; otherwise false lets
     * the view handle it normally.
     */
    val longClickListener: View.OnLongClickListener = View.OnLongClickListener { v ->
            reaction?.let {
                it.uids.map { it.string }.toList().let {
                    popup.showNames(v, it)
                }
                return@OnLongClickListener true
            }
            return@OnLongClickListener false
        }

    private fun deleteReaction(teamContext: TeamContext,
                                inboxId: String,
                                messageKey: String,
                                reaction: String,
                                uid: String?) {
        // doOnNext sits before observeOn, so the local Realm update runs on the thread that emits
        // the response, not the main thread; only the final no-op and error handlers run on main.
        teamContext.snitchClient
                .pensieve
                .deleteReaction(inboxId, messageKey, reaction)
                .doOnNext(DeleteReactionConsumer(teamContext,
                        messageKey,
                        reaction,
                        uid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteReactionNoOpCousumer, DeleteReactionErrorConsumer)

    }

    private fun addReaction(reaction: String,
                             inboxId: String,
                             messageKey: String,
                             teamContext: TeamContext,
                             uid: String?) {
        // The body repeats the inbox id and message key given as arguments, plus the reaction
        // text.
        val body = JsonObject()
        body.addProperty("reaction", reaction)
        body.addProperty("inboxId", inboxId)
        body.addProperty("messageKey", messageKey)

        teamContext.snitchClient
                .pensieve
                .addReaction(inboxId, messageKey, body)
                .doOnNext(AddReactionConsumer(teamContext,
                        messageKey,
                        reaction,
                        uid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddReactionNoOpCousumer, AddReactionErrorConsumer)
    }

    private val isOwnMessage: Boolean
        get() {
            val teamContext =
                    TeamContext.current()
            // Compares the current user's uid with the message author's uid.
            return teamContext?.uid == msg.uid
        }

    private val isReactedBySelf: Boolean
        get() {
            val teamContext = TeamContext.current()
            val uid = teamContext?.uid
            // False when no user is signed in to the current team; otherwise checks the reactor
            // uid strings for an exact match.
            return uid != null && reaction?.uids?.any { it.string == uid  } == true

        }

    // Reactions are laid out six to a row; the bubble's edge shape depends on its place in the row.
    private fun resolveEdgeDrawable(): Drawable? {
        // Despite the name, this counts reactions on the message, not messages.
        val messageCount = msg.reactions.size

        // Worked example with 8 reactions: position 0 gives (1 % 6 == 1, 1 < 8), a row-start edge;
        // positions 1–4 get center; position 5 gives 6 % 6 == 0 and falls to else, a row-end edge;
        // position 6 is again a row start; position 7 gives 8, not < 8, so else. A lone reaction,
        // or position 6 of 7, matches the first branch and gets the full edge.
        return when {
            (position + 1) % 6 == 1 && position + 1 == messageCount ->
                if (isReactedBySelf)
                    ContextCompat.getDrawable(context, R.drawable.bg_reaction_self_edge_full)
                else
                    ContextCompat.getDrawable(context, R.drawable.bg_reaction_normal_edge_full)
            (position + 1) % 6 == 1 && position + 1 < messageCount ->
                if (isOwnMessage)
                    if (isReactedBySelf)
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_self_edge_right)
                    else
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_normal_edge_right)
                else
                    if (isReactedBySelf)
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_self_edge_left)
                    else
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_normal_edge_left)
            // Second to fifth in a row, and not the last reaction overall.
            arrayOf(2, 3, 4, 5).any { (position + 1) % 6 == it; } && position + 1 < messageCount ->
                if (isReactedBySelf)
                    ContextCompat.getDrawable(context,
                            R.drawable.bg_reaction_self_edge_center)
                else
                    ContextCompat.getDrawable(context, R.drawable.bg_reaction_normal_edge_center)
            else -> {
                // Covers the sixth bubble of a row and the last reaction overall, unless that last
                // one starts a row.
                if (isOwnMessage)
                    if (isReactedBySelf)
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_self_edge_left)
                    else
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_normal_edge_left)
                else
                    if (isReactedBySelf)
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_self_edge_right)
                    else
                        ContextCompat.getDrawable(context,
                                R.drawable.bg_reaction_normal_edge_right)
            }
        }
    }

    /**
     * Applies a confirmed deletion locally; the emitted item is cast to DeleteReactionResponse, so
     * any other type throws ClassCastException.
     */
    private class DeleteReactionConsumer internal constructor(
            private val context: TeamContext,
            private val messageKey: String?,
            private val reaction: String,
            private val uid: String?
    ) : Consumer<Any> {

        internal fun onDeleteReactionResponse(deleteReactionResponse: SnitchResponseModel.DeleteReactionResponse) {
            // Any nonzero code leaves local data untouched.
            if (deleteReactionResponse.code == 0) {
                val realm = context.realmInstance()
                // Realm does not allow nested transactions, so when one is already open the change
                // is applied inside it directly instead of through executeTransaction.
                if (realm.isInTransaction) {
                    val eventData = hashMapOf("message_key" to messageKey,
                            "reaction" to reaction,
                            "uid" to uid)
                    EventHelper.handleDeleteReaction(realm, eventData)
                } else {
                    realm.executeTransaction(DeleteReactionTransaction(realm, this))
                }
            }
        }

        override fun accept(o: Any) {
            onDeleteReactionResponse(o as SnitchResponseModel.DeleteReactionResponse)
        }

        private class DeleteReactionTransaction internal constructor(private val targetRealm: Realm,
                                                                     private val consumer: DeleteReactionConsumer) : Realm.Transaction {

            /**
             * Realm passes executeTransaction's own instance as realm, so targetRealm and realm
             * are the same object here.
             */
            override fun execute(realm: Realm) {
                val eventData = hashMapOf("message_key" to consumer.messageKey,
                        "reaction" to consumer.reaction,
                        "uid" to consumer.uid)
                EventHelper.handleDeleteReaction(targetRealm, eventData)
            }
        }
    }

    /**
     * Success already updated Realm in doOnNext, so nothing remains for the subscriber.
     */
    private object DeleteReactionNoOpCousumer : Consumer<Any> {
        override fun accept(any: Any) {
        }
    }

    private object DeleteReactionErrorConsumer : Consumer<Any> {
        override fun accept(throwable: Any) {
            // Casts the error to Throwable and shows it through the shared toast handler.
            ToastErrorHandler.reportError(throwable as Throwable)
        }
    }


    /**
     * Mirror of DeleteReactionConsumer for additions: casts to AddReactionResponse and writes only
     * when code is 0.
     */
    private class AddReactionConsumer internal constructor(
            private val context: TeamContext,
            private val messageKey: String,
            private val reaction: String,
            private val uid: String?) : Consumer<Any> {

        override fun accept(o: Any) {
            onAddReactionResponse(o as SnitchResponseModel.AddReactionResponse)
        }

        fun onAddReactionResponse(addReactionResponse: SnitchResponseModel.AddReactionResponse) {
            if (addReactionResponse.code == 0) {
                val targetRealm = context.realmInstance()
                // Same nested-transaction guard as the delete path.
                if (targetRealm.isInTransaction) {
                    val eventData = hashMapOf("message_key" to messageKey,
                            "reaction" to reaction,
                            "uid" to uid)
                    EventHelper.handleAddReaction(targetRealm, eventData)
                } else {
                    targetRealm.executeTransaction(AddReactionTransaction(targetRealm, this))
                }
            }
        }

        private class AddReactionTransaction internal constructor(private val targetRealm: Realm,
                                                                  private val consumer: AddReactionConsumer) : Realm.Transaction {

            override fun execute(realm: Realm) {
                val eventData = hashMapOf("message_key" to consumer.messageKey,
                        "reaction" to consumer.reaction,
                        "uid" to consumer.uid)
                // targetRealm is the instance the transaction runs on, as in the delete
                // transaction.
                EventHelper.handleAddReaction(targetRealm, eventData)
            }
        }
    }

    /**
     * Success needs no main-thread work; the Realm write happened upstream.
     */
    private object AddReactionNoOpCousumer : Consumer<Any> {
        override fun accept(any: Any) {
        }
    }

    private object AddReactionErrorConsumer : Consumer<Any> {
        override fun accept(throwable: Any) {
            // Same reporting as the delete error path.
            ToastErrorHandler.reportError(throwable as Throwable)
        }
    }

    companion object
}
