/*
 * Two global holders, each keeping at most one MediaPlayer that every caller reading or replacing
 * it shares.
 */
package yb

import android.media.MediaPlayer

/** The one player of chat voice notes. */
object VoicePlayerHolder {
    var mediaPlayer: MediaPlayer? = null
}

/** The one player of chat audio files. */
object VoiceMediaHolder {
    var mediaPlayer: MediaPlayer? = null
}
