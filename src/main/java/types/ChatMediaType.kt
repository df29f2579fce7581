/*
 * Entry order is the order values() returns: camera, gallery, video, audio.
 */
package types

import com.evveza.R

/** A source the chat's media sheet offers; [labelRes] is its caption. */
enum class ChatMediaType(val labelRes: Int) {
    MEDIA_CAMERA(R.string.chat_media_camera),
    MEDIA_GALLERY(R.string.chat_media_gallery),
    MEDIA_VIDEO(R.string.chat_media_video),
    MEDIA_AUDIO(R.string.chat_media_audio)
}
