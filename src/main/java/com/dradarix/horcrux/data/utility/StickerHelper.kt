/*
 * Keeps the sticker packs stored in Realm in sync with the server and adds stickers that users
 * upload. The write helpers check whether the Realm is already in a transaction, so they can run
 * inside a caller's transaction or open their own. The read helpers look up a pack by its "pack"
 * value and return its sticker list. The upload methods send a sticker's url, width and height
 * through the pensieve client's createCustomSticker call. Only the local-file path also stores the
 * returned sticker in the "custom" pack and shows toasts.
 */
package com.dradarix.horcrux.data.utility

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Toast
import util.log.Logger
import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.personal.model.StickerPack
import com.dradarix.horcrux.net.snitch.PensieveInterface
import com.dradarix.horcrux.net.snitch.SnitchClient
import com.dradarix.horcrux.uploader.Uploader
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler
import com.dradarix.nagini.utils.ImageCompressor
import com.dradarix.nagini.utils.ImageUtils
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList
import unnamed.StickerKeys

/**
 * Holds no state of its own; every method takes its Realm or resolves the current team when it is
 * called.
 */
object StickerHelper {

    /**
     * copyToRealmOrUpdate matches packs by primary key, so calling this again with the same packs
     * updates them rather than adding duplicates.
     */
    fun setStickerPacks(realm: Realm, packs: List<StickerPack>) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(packs)
        } else {
            realm.executeTransaction { realm.copyToRealmOrUpdate(packs) }
        }
    }

    fun addStickerPack(realm: Realm, pack: StickerPack) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(pack)
        } else {
            realm.executeTransaction { realm.copyToRealmOrUpdate(pack) }
        }
    }

    /**
     * When no pack matches, or its list is null, an empty unmanaged RealmList comes back, so
     * callers never receive null.
     */
    private fun getStickersByName(realm: Realm, name: String): RealmList<Sticker> {
        return realm.where(StickerPack::class.java).equalTo("pack", name).findFirst()?.stickers
                ?: RealmList()
    }

    /**
     * Does nothing if there is no "custom" pack or its list is null. A sticker is skipped when its
     * id or its url matches one already in the pack, so uploading the same url twice stores it
     * once.
     */
    fun addCustomSticker(realm: Realm, sticker: Sticker) {
        val pack = realm.where(StickerPack::class.java).equalTo("pack", "custom").findFirst()
        pack?.let {
            val stickers = pack.stickers ?: return
            if (realm.isInTransaction) {
                // Inside a caller's transaction, a plain return leaves the whole method.
                if (stickers.any { TextUtils.equals(it.id, sticker.id) || TextUtils.equals(it.url, sticker.url) }) {
                    return
                }
                pack.stickers?.add(sticker)
            } else {
                realm.executeTransaction {
                    // The list was read before the transaction opened, but the duplicate check
                    // runs inside it, so the check and the add happen together.
                    if (stickers.any { TextUtils.equals(it.id, sticker.id) || TextUtils.equals(it.url, sticker.url) }) {
                        return@executeTransaction
                    }
                    pack.stickers?.add(sticker)
                }
            }
        }
    }

    /**
     * Searches every stored Sticker, not just one pack, and returns the first whose url field
     * equals the argument, or null.
     */
    fun getStickerByUrl(realm: Realm, url: String): Sticker? {
        return realm.where(Sticker::class.java).equalTo(StickerKeys.url, url).findFirst()
    }

    /**
     * Pack names must match the stored "pack" value exactly.
     */
    fun getBearyStickers(realm: Realm): RealmList<Sticker> {
        return getStickersByName(realm, "黑白熊静态")
    }

    fun getBearyGifStickers(realm: Realm): RealmList<Sticker> {
        return getStickersByName(realm, "黑白熊动态")
    }

    fun getCustomStickers(realm: Realm): RealmList<Sticker> {
        return getStickersByName(realm, "custom")
    }

    /**
     * Removes the sticker from the custom pack's list first, then deletes the object itself. After
     * deleteFromRealm the object is no longer valid, so this order matters.
     */
    fun deleteCustomStickerById(realm: Realm, id: String) {
        val pack = realm.where(StickerPack::class.java).equalTo("pack", "custom").findFirst()
        pack?.let {
            val stickers = pack.stickers?:return
            if(realm.isInTransaction) {
                stickers.forEach {
                    if (TextUtils.equals(id, it.id)) {
                        pack.stickers?.remove(it)
                        it.deleteFromRealm()
                        // Stops at the first matching id, so iteration ends right after the list
                        // has changed.
                        return
                    }
                }
            } else{
                realm.executeTransaction {
                    stickers.forEach {
                        if (TextUtils.equals(id, it.id)) {
                            pack.stickers?.remove(it)
                            it.deleteFromRealm()
                            return@executeTransaction
                        }
                    }
                }
            }
        }
    }

    // 添加远端自定义表情
    fun uploadStickerByUrl(width: Int, height: Int, url: String, callback: (() -> Unit)?) {
        // Does nothing when there is no current team. The callback runs on the main thread, and
        // only when the response code is 0. This path does not write the sticker to Realm.
        TeamContext.current()?.let {
            val params = JsonObject().apply {
                addProperty("url", url)
                addProperty("width", width)
                addProperty("height", height)
            }
            it.snitchClient.pensieve.createCustomSticker(params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.code == 0) {
                    callback?.invoke()
                }
            }, SimpleRetrofitErrorHandler::simpleHandler)
        }
    }

    // 添加本地自定义表情
    fun uploadLocalSticker(originFilePath: String, callback: (() -> Unit)? = null) {
        // Compresses the image on an io thread, then on the main thread shows a toast and uploads
        // the file. On success it registers the uploaded url with the server, stores the returned
        // sticker in the custom pack, and runs the callback.
        Observable.create<String> {
            var path: String? = null
            try {
                path = ImageCompressor.compressImage(originFilePath)
            } catch (error: OutOfMemoryError) {
                Logger.logError(error)
                it.onError(Throwable(AppContextHolder.applicationContext.getString(R.string.no_enough_memory)))
                return@create
            }
            if (path != null) {
                it.onNext(path)
            } else {
                it.onError(Throwable("can't not get the path"))
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ path ->
                    showAddingToast()
                    Uploader.createForCurrentTeam(false)
                            .forPensieve(SnitchClient.current() as PensieveInterface)
                            .withFilePath(path)
                            .withSuccessListener {
                                val url = it.toString()
                                // The size is read from the compressed file, which is the one that
                                // was uploaded, so the reported width and height match the stored
                                // image.
                                val width = ImageUtils.getImageSize(path).width
                                val height = ImageUtils.getImageSize(path).height
                                val params = JsonObject().apply {
                                    addProperty("url", url)
                                    addProperty("width", width)
                                    addProperty("height", height)
                                }
                                SnitchClient.current().createCustomSticker(params)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                                    if (response.code == 0) {
                                        showAddedToast()
                                        // The Realm instance is closed by use once the sticker is
                                        // added. The callback runs only when a team context
                                        // exists.
                                        TeamContext.current()?.let { context ->
                                            context.realmInstance().use { realm ->
                                                addCustomSticker(realm, response.result)
                                            }
                                            callback?.invoke()
                                        }
                                    }
                                }, SimpleRetrofitErrorHandler::simpleHandler)
                            }
                            .upload()
                }, { it.printStackTrace() })
    }

    /**
     * Both toasts inflate a custom layout with the application context and keep Toast's default
     * duration.
     */
    private fun showAddingToast() {
        val toast = Toast(AppContextHolder.applicationContext)
        toast.view = LayoutInflater.from(AppContextHolder.applicationContext).inflate(R.layout.view_adding_toast, null)
        toast.show()
    }

    private fun showAddedToast() {
        val toast = Toast(AppContextHolder.applicationContext)
        toast.view = LayoutInflater.from(AppContextHolder.applicationContext).inflate(R.layout.view_added_toast, null)
        toast.show()
    }
}
