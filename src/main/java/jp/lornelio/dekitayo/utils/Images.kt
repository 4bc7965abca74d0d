/*
 * Cuts a photo down to a circle and places that circle on a frame image. circleBitmap first draws
 * an opaque circle, then draws the photo's centred square over it in SRC_IN mode, so only pixels
 * inside the circle are kept. keirouCircleBitmap draws the chosen frame drawable at its intrinsic
 * size and scales that circle into a square three fifths of the frame's shorter side, centred on
 * the frame.
 */
package jp.lornelio.dekitayo.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.core.content.res.ResourcesCompat
import jp.co.fenvelin.android.babynote.R

class Images {

    companion object {
        /**
         * 写真の中央の正方形を丸く切り抜く (外側は透明)
         */
        fun circleBitmap(bitmap: Bitmap): Bitmap {
            val size = Math.min(bitmap.width, bitmap.height)
            val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The circle is drawn first as a mask: with SRC_IN set next, the photo only lands
            // where this circle has alpha, and the corners stay transparent.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // For a 400×300 photo, size is 300, left 50 and top 0, so the middle 300×300 square is
            // taken.
            val left = (bitmap.width - size) / 2
            val top = (bitmap.height - size) / 2
            canvas.drawBitmap(bitmap, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), paint)
            return output
        }

        /**
         * 丸く切り抜いた写真を敬老の日の枠 (まご共有なし / あり) の中央に重ねた画像
         */
        fun keirouCircleBitmap(bitmap: Bitmap, activity: Activity, isNomalFrame: Boolean): Bitmap {
            val frame = ResourcesCompat.getDrawable(activity.resources,
                    if (isNomalFrame) R.drawable.no_frame_nomal else R.drawable.no_frame_magonote, null)!!
            // The max with 1 stops createBitmap from getting a zero or negative size, which it
            // rejects, when the drawable has no intrinsic size.
            val width = Math.max(frame.intrinsicWidth, 1)
            val height = Math.max(frame.intrinsicHeight, 1)
            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            frame.setBounds(0, 0, width, height)
            frame.draw(canvas)
            // For a 500×400 frame, size is 240, left 130 and top 80; drawBitmap then scales the
            // circle to fit that square.
            val size = Math.min(width, height) * 3 / 5
            val left = (width - size) / 2
            val top = (height - size) / 2
            canvas.drawBitmap(circleBitmap(bitmap), null, Rect(left, top, left + size, top + size), null)
            return output
        }
    }
}
