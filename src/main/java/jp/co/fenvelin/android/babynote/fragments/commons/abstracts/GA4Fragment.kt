/*
 * Base fragment that sends a GA4 screen view each time a subclass resumes, using its IScreenView
 * answers; the detail defaults to null.
 */
package jp.co.fenvelin.android.babynote.fragments.commons.abstracts

import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.GoogleAnalytics4
import jp.co.fenvelin.android.babynote.core.googleAnalytics4s.IScreenView

abstract class GA4Fragment : Fragment(), IScreenView {
    override fun onResume() {
        super.onResume()
        GoogleAnalytics4.getInstance().screenView(this)
    }

    override fun screenViewDetail(): String? {
        return null
    }
}
