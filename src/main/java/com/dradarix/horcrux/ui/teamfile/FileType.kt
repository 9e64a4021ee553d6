/*
 * Categories that files can be filtered by; the category dialog starts at ALL.
 */
package com.dradarix.horcrux.ui.teamfile

enum class FileType {
    ALL, IMAGE, TEXT, DOCUMENT, AUDIO, VIDEO, OTHERS
}
