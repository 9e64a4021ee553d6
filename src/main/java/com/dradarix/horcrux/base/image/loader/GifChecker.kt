/*
 * Detects a GIF by reading the file's first six bytes and comparing them, as ASCII, with the GIF
 * signature.
 */
package com.dradarix.horcrux.base.image.loader

import java.io.File

/**
 * Tells a GIF file by its header ("GIF87a" or "GIF89a"), whatever its name says.
 */
object GifChecker {

  fun isGif(file: File): Boolean {
    // Directories and missing paths return false before any stream is opened.
    if (!file.isFile) return false
    val header = ByteArray(6)
    val read = file.inputStream().use { it.read(header) }
    // A read of fewer than six bytes, as from a shorter file, gives false. Only the first four
    // characters are compared, so any header beginning "GIF8" passes.
    return read == 6 && String(header, Charsets.US_ASCII).startsWith("GIF8")
  }

}
