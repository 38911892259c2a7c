/*
 * Glide target that puts a loaded bitmap into an ImageView, showing the view when the image
 * arrives and hiding it when loading fails.
 */
package app.ui.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

class ImageViewTarget(private val imageView: ImageView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap?, transition: GlideAnimation<in Bitmap>?) {
        imageView.visibility = View.VISIBLE
        // A null resource still leaves the view visible, with no bitmap set.
        imageView.setImageBitmap(resource)
    }

    override fun onLoadFailed(exception: java.lang.Exception?, drawable: Drawable?) {
        // GONE rather than INVISIBLE, so a failed image takes no layout space.
        imageView.visibility = View.GONE
    }
}
