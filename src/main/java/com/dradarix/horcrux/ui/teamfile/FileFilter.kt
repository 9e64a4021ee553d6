/*
 * Holds the mutable owner and file-type choices that narrow the file list.
 */
package com.dradarix.horcrux.ui.teamfile

class FileFilter(
        var ownerType: OwnerType,
        var fileType: FileType
)
