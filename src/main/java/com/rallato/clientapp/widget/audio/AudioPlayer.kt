/*
 * Keeps at most one MediaPlayer, shared through getInstance. play stops any current clip, reads
 * the whole stream into memory, serves those bytes to a new MediaPlayer through an in-memory
 * MediaDataSource, prepares it synchronously and starts it, and only then tells the listener the
 * clip's id. Each time stop releases a player, whether it is called directly, by a newer play or
 * when a clip completes, the listener is told null.
 */
package com.rallato.clientapp.widget.audio

import android.media.MediaDataSource
import android.media.MediaPlayer
import java.io.InputStream

/**
 * The one voice clip playing in the app: a new clip stops the one before, and the listener is
 * told which clip (by its play id) now plays, or null when playing stopped.
 */
class AudioPlayer private constructor() {

    interface PlayCallback {
        fun onPlayChanged(playId: String?)
    }

    private var player: MediaPlayer? = null
    private var listener: PlayCallback? = null

    fun setListener(listener: PlayCallback?) {
        this.listener = listener
    }

    fun play(stream: InputStream, playId: String) {
        // Stopping first releases the previous clip and sends null before the new id arrives.
        stop()
        // use closes the stream even when reading fails, and the whole clip is held in memory.
        val bytes = stream.use { it.readBytes() }
        player = MediaPlayer().apply {
            setDataSource(object : MediaDataSource() {
                override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
                    // -1 tells MediaPlayer that the data has ended.
                    if (position >= bytes.size) return -1
                    // With 1000 bytes, position 900 and size 4096, n is 100, so a read never runs
                    // past the array.
                    val n = minOf(size, bytes.size - position.toInt())
                    System.arraycopy(bytes, position.toInt(), buffer, offset, n)
                    return n
                }

                override fun getSize(): Long = bytes.size.toLong()

                override fun close() {}
            })
            // Completion goes through stop, so the finished player is released and the listener
            // hears null.
            setOnCompletionListener { stop() }
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        listener?.onPlayChanged(playId)
    }

    fun stop() {
        // The field is cleared before release, so a second stop returns here and the listener is
        // not told null twice.
        val playing = player ?: return
        player = null
        playing.release()
        listener?.onPlayChanged(null)
    }

    companion object {
        private val instance = AudioPlayer()

        @JvmStatic
        fun getInstance() = instance
    }
}
