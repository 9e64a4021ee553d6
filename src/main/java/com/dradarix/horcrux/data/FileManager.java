/*
 * Reads and writes BearyFile records and their FileComment records in a Realm database. Each data
 * method works on the Realm the caller passes in, so the caller owns that Realm's thread and
 * lifetime. Writes run inside executeTransaction or an explicit begin, commit and cancel block.
 * Methods returning RealmResults give live results sorted by "updated", newest first. The personal
 * queries filter on the uid of TeamContext.current() and return null when no context exists. One
 * shared instance is handed out by getInstance until destroy clears it.
 */
package com.dradarix.horcrux.data;

import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.personal.model.FileComment;
import com.dradarix.horcrux.data.personal.TeamContext;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

public class FileManager {

    private static FileManager instance;

    private FileManager() {}

    public static FileManager getInstance() {
        // Built on the first call; after destroy the next call builds a new instance, which is
        // harmless because the class holds no other state.
        if (instance == null) instance = new FileManager();
        return instance;
    }

    public void setFiles(Realm realm, List<BearyFile> files) {
        // copyToRealmOrUpdate matches objects by primary key, so files already stored are
        // overwritten and new ones are inserted rather than duplicated.
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(files));
    }

    public BearyFile getFileById(Realm realm, String fileId) {
        RealmResults<BearyFile> results = realm.where(BearyFile.class).equalTo("id", fileId).findAll();
        // Returns null when no file has that id; if several match, the first in result order wins.
        return (results.size() > 0) ? results.get(0) : null;
    }

    public RealmResults<BearyFile> getFiles(Realm realm) {
        return realm
                .where(BearyFile.class)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public RealmResults<BearyFile> getFilesAfterDate(Realm realm, Date date) {
        // A null date becomes the current time, so only files whose updated value is at or after
        // the moment of the call are returned.
        date = date == null ? new Date(System.currentTimeMillis()) : date;
        return realm
                .where(BearyFile.class)
                .greaterThanOrEqualTo("updated", date)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public RealmResults<BearyFile> getFilesAfterDate(Realm realm, Date date, String type) {
        // Without a category this is the same as the two-argument query, so its null-date default
        // applies there too.
        if (type == null) {
            return getFilesAfterDate(realm, date);
        }

        date = date == null ? new Date(System.currentTimeMillis()) : date;
        return realm
                .where(BearyFile.class)
                .equalTo("category", type)
                .greaterThanOrEqualTo("updated", date)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public RealmResults<BearyFile> getMyFiles(Realm realm) {
        TeamContext session = TeamContext.current();
        if (session == null) {
            // Returns null rather than an empty result when no team context exists, so callers
            // must check before iterating.
            return null;
        }
        return realm
                .where(BearyFile.class)
                .equalTo("uid", session.getUid())
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public RealmResults<BearyFile> getMyFilesAfterDate(Realm realm, Date date) {
        // The date default is applied before the context check; a missing context still yields
        // null.
        date = date == null ? new Date(System.currentTimeMillis()) : date;
        TeamContext session;
        if ((session = TeamContext.current()) == null) {
            return null;
        }
        return realm
                .where(BearyFile.class)
                .equalTo("uid", session.getUid())
                .greaterThanOrEqualTo("updated", date)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public RealmResults<BearyFile> getMyFilesAfterDate(
            Realm realm,
            Date date,
            String type) {

        if (type == null) {
            return getMyFilesAfterDate(realm, date);
        }

        date = date == null ? new Date(System.currentTimeMillis()) : date;
        TeamContext session;
        if ((session = TeamContext.current()) == null) {
            return null;
        }
        return realm
                .where(BearyFile.class)
                .equalTo("uid", session.getUid())
                .equalTo("category", type)
                .greaterThanOrEqualTo("updated", date)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public void addOrUpdateFile(Realm realm, BearyFile file) {
        realm.executeTransaction(realm1 -> {
            // The managed copy returned is unused; only the write matters.
            BearyFile bearyFile = realm.copyToRealmOrUpdate(file);
        });
    }

    public void addOrUpdateFiles(Realm realm, List<BearyFile> fileList) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(fileList));
    }

    public void deleteFileById(Realm realm, String fileId) {
        // On any exception the stack trace is printed and the transaction is canceled, so a failed
        // delete leaves the store unchanged and the error is not rethrown. An id with no match
        // deletes nothing.
        realm.beginTransaction();
        try {
            realm.where(BearyFile.class).equalTo("id", fileId).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
    }

    public RealmResults<FileComment> getFileCommentsById(Realm realm, String FileId) {
        return realm.where(FileComment.class)
                .equalTo("fileId", FileId)
                .findAllSorted("updated", Sort.DESCENDING);
    }

    public void deleteFileComments(Realm realm) {
        realm.beginTransaction();
        try {
            // Clears the comments of every file, not only those of one file.
            realm.delete(FileComment.class);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
    }

    public void deleteFileCommentById(Realm realm, String commentId) {
        realm.beginTransaction();
        try {
            realm.where(FileComment.class).equalTo("id", commentId).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        }
    }

    public void addFileComments(Realm realm, List<FileComment> fileCommentList) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(fileCommentList));
    }

    public void addFileComment(Realm realm, FileComment fileComment) {
        realm.executeTransaction(realm1 -> {
            FileComment comment = realm1.copyToRealmOrUpdate(fileComment);
        });
    }

    public void destroy() {
        // Only drops the shared reference; references that callers already hold keep working.
        instance = null;
    }
}
