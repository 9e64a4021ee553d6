package com.dradarix.horcrux.data.utility

import android.support.annotation.MainThread
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import timber.log.Timber
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.net.EventHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.realm.Realm
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MsgReceiptHelper {
    const val READ = "read"
    const val SENT = "sent"

    fun markMessagesRead(vid: String, msgKeys: List<String>,
                         realm: Realm, callback: MarkMessagesReadCallback?) {
        TeamContext.current()?.snitchClient?.pensieve
                ?.markMessagesReceiptState(vid, msgKeys.toTypedArray(), null, null)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ previlegeResponse ->
                    previlegeResponse.result?.let {
                        if (it.isNotEmpty()) {
                            callback?.onSuccesses(msgKeys)
                            EventHelper.handleMessageReceipt(realm, it)
                        }
                    }

                }, { e -> callback?.onFailed(msgKeys); Timber.d("can't mark vchannel:" + vid) })
    }

    class MarkReadMessagesHelper(private val vid: String, private val realm: Realm, recyclerView: RecyclerView) {

        private var markReadDisposable: Disposable? = null
        private val markReadMessagesKeysSet = HashSet<String>()
        private val handledMessagesKeys = HashSet<String>()
        private val recyclerView: RecyclerView = recyclerView

        private fun addUnReadMessageKey(key: String) {
            if (!handledMessagesKeys.contains(key))
                markReadMessagesKeysSet.add(key)
        }

        /**
         * After a short delay, collects the key of [msg] for marking read
         * if it is not read yet and the item at [position] is completely visible
         */
        @MainThread
        fun collectUnreadMsgKey(msg: Msg, position: Int) = GlobalScope.launch(Dispatchers.Main) {
            delay(500)

            // realm updating ui in background, will be invalid
            // so check it
            if (msg.isValid && msg.receipts.isValid && !msg.receipts.isEmpty()) {
                if (msg.receipts.first()?.status == READ) {
                    return@launch
                }
            }

            val lm = recyclerView.layoutManager
            when (lm) {
                is LinearLayoutManager -> {
                    val firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition()

                    if ((firstVisibleItemPosition <= position)
                            && (lastVisibleItemPosition >= position)) {
                        addUnReadMessageKey(msg.key)
                    }
                }
            }
        }

        fun onStart() {
            markReadDisposable = Observable
                    .interval(0, 2, TimeUnit.SECONDS)
                    .subscribe { sendMarkReadMessagesIfNeed() }
        }

        private fun sendMarkReadMessagesIfNeed() {
            if (!markReadMessagesKeysSet.isEmpty()) {
                val keysToMark = markReadMessagesKeysSet.toList()
                markReadMessagesKeysSet.clear()

                markMessagesRead(vid, keysToMark, realm, object : MarkMessagesReadCallback {
                    override fun onSuccesses(vids: List<String>) {
                        handledMessagesKeys.addAll(vids)
                    }

                    override fun onFailed(vids: List<String>) {
                        markReadMessagesKeysSet.addAll(vids)
                    }
                })
            }
        }

        fun onDestroy() {
            markReadDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            sendMarkReadMessagesIfNeed()
        }
    }

    interface MarkMessagesReadCallback {
        fun onFailed(vids: List<String>)
        fun onSuccesses(vids: List<String>)
    }
}
