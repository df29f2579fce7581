package views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The small "go" arrow of a game row. It takes the animation resource the row names
 * ([setAnimation]) and [playAnimation] starts it; here it shows a plain arrow, the animation file
 * being a placeholder (a Lottie view would play it).
 */
class ArrowAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var animationRes: Int = 0
        private set

    fun setAnimation(rawRes: Int) {
        animationRes = rawRes
    }

    fun playAnimation() {
        setImageResource(android.R.drawable.ic_media_play)
    }
}
