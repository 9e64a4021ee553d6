/*
 * Holds a single MediaPlayer: play always releases the previous one first, chooses the default
 * ringtone for Calling and the default notification sound for the other types, routes it to the
 * voice-call stream and starts it from the prepared listener once asynchronous preparation
 * finishes.
 */
package com.dradarix.horcrux.ui.chat.videochat

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * Plays the call sounds: the ringing while a call waits, and the short sounds of answering and
 * hanging up. One sound at a time; a new one stops the one playing.
 */
object RingPlayer {

    enum class RingType { Calling, Answer, Hangup }

    private var player: MediaPlayer? = null

    fun play(context: Context, type: RingType, looping: Boolean = true) {
        release()
        val uri = RingtoneManager.getDefaultUri(
                if (type == RingType.Calling) RingtoneManager.TYPE_RINGTONE else RingtoneManager.TYPE_NOTIFICATION)
                ?: return
        player = MediaPlayer().apply {
            try {
                setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
                setDataSource(context.applicationContext, uri)
                isLooping = looping
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: Exception) {
                release()
            }
        }
    }

    fun release() {
        player?.release()
        player = null
    }
}
