/*
 * A CompoundButton subclass that adds nothing, so it keeps the checked and enabled handling it
 * inherits.
 */
package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

class RecordButton(context: Context, attrs: AttributeSet?) : CompoundButton(context, attrs) {
}
