package updatedialog

/** Optional settings of the update sheet: the text shown instead of the server's update message. */
data class AppUpdateConfig(val message: String? = null)
