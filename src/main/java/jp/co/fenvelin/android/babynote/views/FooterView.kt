package jp.co.fenvelin.android.babynote.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The footer holding the five tabs (FooterTab order); SplashActivity binds and switches them.
 */
class FooterView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
