/*
 * Fills the fund screens' header views and the chat avatars from stored user data. bindUserInfo
 * takes the name from getUserName and the balance from getAccountBalance, formatting the balance
 * with AmountFormatter. updateUserInfo reruns the same binding, so both fields always refresh
 * together. The name helpers live in the companion object and need no instance.
 */
package helper

import android.app.Activity
import android.content.Context
import databinding.IncUserInfoBinding
import extensions.getAccountBalance
import k0.ViewUtils
import utils.AmountFormatter

/** Fills the fund screens' user header (name and wallet balance) from the stored user. */
class UserInfoHelper {
    /**
     * The stored user is read again on every call, so the header reflects the most recently saved
     * name and balance.
     */
    fun bindUserInfo(activity: Activity, binding: IncUserInfoBinding) {
        binding.tvUserName.text = getUserName(activity)
        binding.tvAccountBalance.text = AmountFormatter.format(getAccountBalance(activity))
    }

    /** Same as [bindUserInfo]; called again when the balance changes. */
    fun updateUserInfo(activity: Activity, binding: IncUserInfoBinding) = bindUserInfo(activity, binding)

    /** A chat row's avatar: the first letter of [sender]'s name, over its picture when it has one. */
    fun loadProfile(activity: Activity, binding: databinding.ProfilePicBinding, sender: com.evveza.model.support.SenderReceiverInfo?) {
        // The name is trimmed, then its first character is uppercased: " ravi" gives "R". A null
        // sender or a null name leaves the label empty.
        binding.profileName.text = sender?.name?.trim()?.take(1)?.uppercase().orEmpty()
        // ImageLoaderHelper returns early for a null or empty picture, which leaves the image view
        // unchanged.
        ib.ImageLoaderHelper.load(activity, binding.profileImage, sender?.profilePic)
    }

    /**
     * formatName collapses runs of spaces and uppercases only the first letter of each word: "
     * ravi   kumar " becomes "Ravi Kumar", and "rAVI" becomes "RAVI".
     */
    companion object {
        /** [name] with each word capitalised ("ravi kumar" -> "Ravi Kumar"). */
        fun formatName(name: String?): String =
            name.orEmpty().trim().split(Regex(" +")).joinToString(" ") { w -> w.replaceFirstChar { it.uppercaseChar() } }

        /** "First Last" of the stored user, else its user name, else "". */
        fun getUserName(context: Context): String {
            // When no user is stored, the result is an empty name.
            val info = ViewUtils.getUserInfo(context) ?: return ""
            // The trim drops the joining space when one part is empty, so first name "Ravi" with
            // an empty last name gives "Ravi".
            val full = "${info.firstName} ${info.lastName}".trim()
            // If both name parts are empty, the user name is used instead, and if that is null the
            // result is "".
            return if (full.isNotEmpty()) full else info.userName ?: ""
        }
    }
}
