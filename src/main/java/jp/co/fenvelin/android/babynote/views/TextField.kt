package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-line text entry of the record and baby screens.
 */
class TextField(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
