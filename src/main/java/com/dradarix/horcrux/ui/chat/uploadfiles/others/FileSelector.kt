/*
 * Keeps picked entries in an insertion-ordered set, so they come back in pick order and picking an
 * equal entry again unselects it. Equality is FileEntity's data-class equality over all six
 * values, so an entry rebuilt after the file changed counts as new. getFiles lists on
 * subscription; an unreadable folder yields an empty list, and false sorts before true, putting
 * folders first.
 */
package com.dradarix.horcrux.ui.chat.uploadfiles.others

import android.content.Context
import com.dradarix.horcrux.core.event.EventBus
import io.reactivex.Observable
import java.io.File

/**
 * The files picked so far in the upload picker, and the listing of a local folder.
 */
class FileSelector {

    private val selectedFiles = LinkedHashSet<FileEntity>()

    fun getSelectedFiles(): Set<FileEntity> = selectedFiles

    /**
     * Selects the file, or unselects it when already selected, and tells the screens the new count.
     */
    fun updateFile(entity: FileEntity) {
        // remove returns false when the entry was absent, so one call both tests and unselects.
        if (!selectedFiles.remove(entity)) {
            selectedFiles.add(entity)
        }
        EventBus.publish(FileFragmentEvent.UPDATE_COUNT, mapOf("count" to selectedFiles.size))
    }

    /**
     * The visible entries of the folder, folders first, each group by name.
     */
    fun getFiles(context: Context, directoryPath: String): Observable<List<FileEntity>> =
            Observable.fromCallable {
                (File(directoryPath).listFiles() ?: emptyArray())
                        .filter { !it.isHidden }
                        .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.toLowerCase() }))
                        .map { FileEntity.from(it) }
            }
}
