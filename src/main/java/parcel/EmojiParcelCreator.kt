/*
 * Rebuilds Parcelable objects chosen by a kind number. Only kind 7 is handled, and both methods
 * throw for any other kind.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.dalnelix.emojilibrary.category.Emoji

/** Parcelable creator; [kind] picks the type made. Kind 7: [Emoji]. */
@Suppress("UNCHECKED_CAST")
class EmojiParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        7 -> Emoji(source) as T
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    override fun newArray(size: Int): Array<T?> = when (kind) {
        // The Emoji array is cast to Array<T?>, which holds only when T is Emoji.
        7 -> arrayOfNulls<Emoji>(size) as Array<T?>
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
