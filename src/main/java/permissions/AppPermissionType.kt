/*
 * Lists the permissions the app explains before it asks for them, each with a number code and
 * English texts used as fallbacks.
 */
package permissions

/**
 * A permission the app asks for with its explanation sheet; [code] 1 notifications, 2 storage,
 * 3 record audio. [title] and [message] are the plain texts (the sheet shows its localized ones).
 */
enum class AppPermissionType(val code: Int, val title: String, val message: String) {
    PERMISSION_NOTIFICATION(1, "Allow notifications", "Get results and offers as they happen."),
    PERMISSION_STORAGE(2, "Allow storage", "Choose images and documents to upload."),
    PERMISSION_RECORD_AUDIO(3, "Allow microphone", "Record voice messages for support.");
}
