/*
 * Reads and writes shared file records and their comments in Realm. Upserts join the caller's open
 * transaction if there is one, and otherwise run in a transaction of their own. Deletes always
 * begin their own transaction, so they must not be called while one is already open on the same
 * Realm. On any exception a delete logs it and cancels. Queries return live RealmResults sorted
 * newest-updated first, and getTargetIVChannelsName builds a label by resolving each target id
 * through VChannelHelper.
 */
package com.dradarix.horcrux.data.utility

import dradarix.com.korealm_lib.isValidRealmModel

import util.log.Logger

import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.personal.model.IChannel

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.util.Date

import unnamed.BearyFileKeys
import unnamed.MessageKeys

object FileHelper {
    /**
     * Upserts by primary key. Checking isInTransaction lets callers batch this with other writes,
     * because executeTransaction begins a new transaction and fails inside an open one.
     */
    fun setFiles(realm: Realm, files: List<BearyFile>) {
        if (realm.isInTransaction){
            realm.copyToRealmOrUpdate(files)
        }else{
            realm.executeTransaction {
                it.copyToRealmOrUpdate(files)
            }
        }
    }

    fun getFileById(realm: Realm, fileId: String): BearyFile? {
        return realm.where(BearyFile::class.java).equalTo(BearyFileKeys.id, fileId).findFirst()
    }

    /**
     * Each non-null argument adds an AND filter to the same query builder, and a null skips that
     * filter. For example, type null, channelId "c1" and cutoffTime null returns every file whose
     * uid is "c1", newest first.
     */
    fun getFiles(realm: Realm, type: String?, channelId: String?, cutoffTime: Date?): RealmResults<BearyFile> {
        val filePredicate = realm.where(BearyFile::class.java)
        type?.let {
            filePredicate.equalTo(BearyFileKeys.category, type)
        }
        channelId?.let {
            filePredicate.equalTo(BearyFileKeys.uid, channelId)
        }
        return (cutoffTime?.let {
            // The cutoff is inclusive, so files updated exactly at cutoffTime are kept.
            filePredicate.greaterThanOrEqualTo(BearyFileKeys.updated, cutoffTime)
        } ?: filePredicate)
                .sort(BearyFileKeys.updated, Sort.DESCENDING).findAll()
    }

    fun addOrUpdateFile(realm: Realm, file: BearyFile) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(file)
        }else{
            realm.executeTransaction {
                it.copyToRealmOrUpdate(file)
            }
        }
    }

    fun addOrUpdateFiles(realm: Realm, files: List<BearyFile>) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(files)
        }else{
            realm.executeTransaction {
                it.copyToRealmOrUpdate(files)
            }
        }
    }

    fun deleteFileById(realm: Realm, fileId: String) {
        realm.beginTransaction()
        // The transaction begins outside the try, so a failure to begin propagates instead of
        // being logged. If no record matches, this commits an empty transaction.
        try {
            realm.where(BearyFile::class.java)
                    .equalTo(BearyFileKeys.id, fileId)
                    .findAll()
                    .deleteAllFromRealm()
            realm.commitTransaction()
        } catch (e: Exception) {
            Logger.error(e)
            realm.cancelTransaction()
        }
    }

    /**
     * Matches comments through MessageKeys.fileId, not BearyFileKeys.
     */
    fun getFileCommentsById(realm: Realm, FileId: String): RealmResults<FileComment> {
        return realm.where(FileComment::class.java)
                .equalTo(MessageKeys.fileId, FileId)
                .sort(MessageKeys.updated, Sort.DESCENDING).findAll()
    }

    fun deleteFileComments(realm: Realm) {
        realm.beginTransaction()
        try {
            // Clears every FileComment in this Realm, across all files.
            realm.delete(FileComment::class.java)
            realm.commitTransaction()
        } catch (e: Exception) {
            Logger.error(e)
            realm.cancelTransaction()
        }
    }

    fun deleteFileCommentById(realm: Realm, commentId: String) {
        realm.beginTransaction()
        try {
            realm.where(FileComment::class.java)
                    .equalTo(MessageKeys.id, commentId)
                    .findAll()
                    .deleteAllFromRealm()
            realm.commitTransaction()
        } catch (e: Exception) {
            Logger.error(e)
            realm.cancelTransaction()
        }
    }

    fun addFileComments(realm: Realm, fileComments: List<FileComment>) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(fileComments)
        } else {
            realm.executeTransaction {
                it.copyToRealmOrUpdate(fileComments)
            }
        }
    }

    fun addFileComment(realm: Realm, fileComment: FileComment) {
        if (realm.isInTransaction) {
            realm.copyToRealmOrUpdate(fileComment)
        } else {
            realm.executeTransaction {
                it.copyToRealmOrUpdate(fileComment)
            }
        }
    }

    // Joins the names of the file's target channels, '#' for channels and '@' for the rest
    fun getTargetIVChannelsName(realm: Realm, file: BearyFile): String {
        // The HashSet drops channelId when it also appears in vcids, but its iteration order is
        // unspecified, so the order of names in the label is not fixed.
        val ivChannelIds = HashSet<String>()
        ivChannelIds.addAll(file.vcids.map { it.string })
        file.channelId?.let { ivChannelIds.add(it) }
        // Returns before any Realm lookup when the file has no targets.
        if (ivChannelIds.isEmpty()) return ""
        return with(StringBuilder()) {
            var index = 0
            ivChannelIds.forEach {
                val vchannel = VChannelHelper.fetch(realm, it)
                if (vchannel != null && vchannel.isValidRealmModel()) {
                    vchannel.let {
                        // For example, ids {a, b} where a is an IChannel named "dev" and b is
                        // another type named "ann" give "#dev,@ann", in set order.
                        val first = if (vchannel is IChannel) '#' else '@'
                        append("$first${vchannel.name}")
                        // Index counts every id, including those that resolve to nothing, and a
                        // comma follows each name except the one for the set's final id.
                        if (index != ivChannelIds.size - 1) {
                            append(",")
                        }
                    }
                }
                index += 1
            }
            this
        }.toString()
    }
}
