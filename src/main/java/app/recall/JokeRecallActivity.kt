/*
 * Shows one recall dialog as soon as the activity is created and ends the activity when that
 * dialog goes away. Either branch builds a bottom-aligned RecallDialog, loads a random asset into
 * its image view with Coil, and wires a close button and a confirm button. The confirm button and
 * a RecallDismissListener share one BooleanRef, so the dismiss listener knows whether the user
 * confirmed before it finishes the activity.
 */
package app.recall

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import app.dialog.RecallDialog
import coil.imageLoader
import coil.request.ImageRequest
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.brarelia.allin1.telvora.R
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class JokeRecallActivity : BaseActivity<Any?>(null) {
    override fun finish() {
        super.finish()
        // Passing 0 for both animation resources turns off the transition for this finish.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val random = Random.Default

        // Randomly shows either a video recall or a joke recall dialog
        if (random.nextInt() % 2 == 0) {
            val builder = RecallDialog.Builder(this)
            builder.layoutRes = 2131558518
            // The dialog spans the screen minus 55dp; for example at a density of 2, a 1080px-wide
            // screen gives 1080 - 110 = 970px.
            builder.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(55.0f)
            builder.gravity = Gravity.BOTTOM
            val dialog = RecallDialog(builder)
            dialog.setClickListener(R.id.iv_close, DialogCloseClickListener(dialog, 5))
            val root = dialog.view
            val imageView = root?.findViewById<ImageView>(2131362335)
            if (imageView != null) {
                // nextInt(1, 11) excludes 11, so the path picks one of ten files, 1.mp4 through
                // 10.mp4.
                val path = "file:///android_asset/videos/" + random.nextInt(1, 11) + ".mp4"
                val loader = imageView.context.imageLoader
                val request = ImageRequest.Builder(imageView.context)
                request.data(path)
                request.target(imageView)
                loader.enqueue(request.build())
            }

            // Starts false and only the confirm button sets it, so any other way of dismissing
            // leaves it false.
            val confirmed = Ref.BooleanRef()
            dialog.setClickListener(2131362956, ConfirmClickListener(confirmed, dialog))
            dialog.setOnDismissListener(RecallDismissListener(confirmed, this))
            dialog.showDialog()
        } else {
            val builder = RecallDialog.Builder(this)
            builder.layoutRes = 2131558517
            builder.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(55.0f)
            builder.gravity = Gravity.BOTTOM
            val dialog = RecallDialog(builder)
            dialog.setClickListener(R.id.iv_close, DialogCloseClickListener(dialog, 0))
            val root = dialog.view
            val imageView = root?.findViewById<ImageView>(2131362335)
            // Drawn outside the image check because the title lookup below reuses it, keeping
            // image and title on the same entry.
            val index = random.nextInt(1, 11)
            if (imageView != null) {
                val path = "file:///android_asset/html/" + index + "/" + index + ".png"
                val loader = imageView.context.imageLoader
                val request = ImageRequest.Builder(imageView.context)
                request.data(path)
                request.target(imageView)
                loader.enqueue(request.build())
            }

            // index runs 1 to 10, so index - 1 reads array positions 0 to 9; the array needs at
            // least ten entries or this throws.
            val title = resources.getStringArray(2130903042)[index - 1]
            val titleView = root?.findViewById<TextView>(2131362957)
            if (titleView != null) {
                if (TextUtils.isEmpty(title)) {
                    // An empty title takes no space.
                    titleView.visibility = View.GONE
                } else {
                    titleView.visibility = View.VISIBLE
                }
                titleView.text = title
            }

            val confirmed = Ref.BooleanRef()
            dialog.setClickListener(2131362956, ConfirmClickListener(confirmed, dialog))
            dialog.setOnDismissListener(RecallDismissListener(confirmed, this))
            dialog.showDialog()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
