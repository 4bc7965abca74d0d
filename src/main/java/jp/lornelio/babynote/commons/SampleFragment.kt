/*
 * Fragment that shows the re_fragment_setting layout and does no setup in init.
 */
package jp.lornelio.babynote.commons

import jp.co.fenvelin.android.babynote.R
import jp.lornelio.dekitayo.fragments.CommonFragment

class SampleFragment : CommonFragment() {
    override fun layoutId(): Int {
        return R.layout.re_fragment_setting
    }

    override fun init() {}

    companion object {
        fun newInstance(): SampleFragment {
            return SampleFragment()
        }
    }
}
