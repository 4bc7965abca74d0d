/*
 * Binds the onClickPre layout attribute to a click listener that disables the view for 700 ms
 * before running the event, so double taps are ignored.
 */
package jp.co.fenvelin.android.babynote.extentions

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("onClickPre")
fun View.setOnClickPreListener(event: () -> Unit) {
    setOnClickListener {
        it.isEnabled = false
        //　2重押し防止のため0.7秒間タップを無効にする
        Handler(Looper.getMainLooper()).postDelayed({ it.isEnabled = true }, 700)
        event.invoke()
    }
}
