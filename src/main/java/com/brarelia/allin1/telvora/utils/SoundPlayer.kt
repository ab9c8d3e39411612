/*
 * Keeps at most one MediaPlayer. Each play releases the previous player, then creates a new one on
 * the sound's asset file descriptor, prepares it synchronously and starts it.
 */
package com.brarelia.allin1.telvora.utils

import android.content.Context
import android.media.MediaPlayer
import telvora.dto.Sound

/** The one player every page uses: plays a sound's audio asset, ending the one before. */
object SoundPlayer {
    var player: MediaPlayer? = null
        private set

    fun play(context: Context, sound: Sound) {
        player?.release()
        player = MediaPlayer().apply {
            context.assets.openFd(sound.audio).use { setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            prepare()
            start()
        }
    }
}
