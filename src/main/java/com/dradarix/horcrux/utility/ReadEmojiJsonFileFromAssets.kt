/*
 * Reads the bundled emojis.json asset into a single string, logging rather than throwing on I/O
 * errors.
 */
package com.dradarix.horcrux.utility

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

fun readEmojiJsonFileFromAssets(context: Context): String {
    val stringBuilder = StringBuilder()

    val assets = context.assets
    var inputStreamReader: InputStreamReader? = null
    var bufferedReader: BufferedReader? = null
    try {
        inputStreamReader = InputStreamReader(assets.open("emojis.json"))
        bufferedReader = BufferedReader(inputStreamReader)
        // readLine drops line terminators, so the appended lines are joined with no separators
        // between them.
        var readLine = bufferedReader.readLine()
        while (readLine != null) {
            stringBuilder.append(readLine)
            readLine = bufferedReader.readLine()
        }
    } catch (e: IOException) {
        // The caller then receives whatever was read before the failure, or an empty string if the
        // open failed.
        e.printStackTrace()
    } finally {
        try {
            // Closing happens in finally so the asset stream is released even after a read error.
            inputStreamReader?.close()
            bufferedReader?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return stringBuilder.toString()
}
