/*
 * Numbers each place that can open the media picker, from 1 to 3.
 */
package media

/** Where a media picker was opened from; it decides which sources the picker offers ([code] 1 profile picture, 2 document, 3 media preview). */
enum class ChooseMediaSource(val code: Int) {
    FROM_PROFILE_PIC(1),
    FROM_DOCUMENT(2),
    FROM_MEDIA_PREVIEW(3)
}
