/*
 * Produces a scaled JPEG copy of an image file in the app's cache directory.
 */
package sc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Makes the cropped copy of a picked picture: the picture scaled to at most [maxSide] pixels on
 * its longer side, saved as JPEG in the app's cache. Returns the new file's path, or "" when the
 * picture can't be read.
 */
class ImageCropper(private val maxSide: Int = 1600) {
    fun crop(context: Context, sourcePath: String): String {
        val source = BitmapFactory.decodeFile(sourcePath) ?: return ""
        // The scale is capped at 1, so small pictures are never enlarged. Example: with maxSide
        // 1600, a 4000x3000 picture gets a scale of 0.4 and becomes 1600x1200, while a 1200x800
        // picture keeps its size.
        val scale = minOf(1f, maxSide.toFloat() / maxOf(source.width, source.height))
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(source, (source.width * scale).toInt(), (source.height * scale).toInt(), true)
        } else {
            source
        }
        val out = File(context.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        // The JPEG is written at quality 85, and use closes the stream even when compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return out.absolutePath
    }
}
