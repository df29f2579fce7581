/*
 * Lists the picker's actions, each with a numeric id from 1 to 5 and the string resource of its
 * row title.
 */
package media

import com.evveza.R

/** A media action the picker offers; [titleRes] is its row title. */
enum class ChooseMediaType(val id: Int, val titleRes: Int) {
    MEDIA_TAKE_PHOTO(1, R.string.media_take_photo),
    MEDIA_CHOOSE_PHOTO(2, R.string.media_choose_photo),
    MEDIA_DELETE_PHOTO(3, R.string.media_delete_photo),
    MEDIA_ATTACH_DOC(4, R.string.media_attach_document),
    MEDIA_ATTACH_VIDEO(5, R.string.media_attach_video);
}
