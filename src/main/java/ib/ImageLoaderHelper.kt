/*
 * Loads an image from a URL or path into a view through Glide. The three alias methods all route
 * to load, so the empty-path check applies to every entry point.
 */
package ib

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image URL into a view with Glide; an empty URL leaves the view as it is. */
object ImageLoaderHelper {
    fun load(context: Context, imageView: ImageView, messageText: String?) {
        // A null or empty path returns before Glide is called, leaving the view's current image in
        // place.
        if (messageText.isNullOrEmpty()) return
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(messageText).into(imageView)
    }
    /**
     * loadImage is an alias that only forwards to load.
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?) = load(context, imageView, url)
    /**
     * setImage is an alias that only forwards to load.
     */
    fun setImage(context: Context, imageView: ImageView, url: String?) = load(context, imageView, url)
    /** A local file path or URL (the media preview's picked files). */
    fun loadPicassoImage(context: Context, imageView: ImageView, path: String?) = load(context, imageView, path)
}
