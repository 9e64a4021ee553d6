/*
 * Maps file types to lowercase names and lists the categories to pick from, each paired with its
 * label string.
 */
package com.dradarix.horcrux.ui.teamfile

import com.dradarix.horcrux.R

/**
 * Any type without a branch here, such as ALL, yields an empty string.
 */
fun FileType.toTypeName() = when (this) {
    FileType.IMAGE -> "image"
    FileType.DOCUMENT -> "document"
    FileType.TEXT -> "text"
    FileType.VIDEO -> "video"
    FileType.AUDIO -> "audio"
    FileType.OTHERS -> "other"
    else -> ""
}

/**
 * The list order is the order of entries, with ALL first.
 */
val categories = arrayListOf(
        FileCategory(FileType.ALL, R.string.all_types),
        FileCategory(FileType.IMAGE, R.string.image_type),
        FileCategory(FileType.TEXT, R.string.text_type),
        FileCategory(FileType.DOCUMENT, R.string.document_type),
        FileCategory(FileType.AUDIO, R.string.audio_type),
        FileCategory(FileType.VIDEO, R.string.video_type),
        FileCategory(FileType.OTHERS, R.string.other_types)
)
