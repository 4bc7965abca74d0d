/*
 * Shows the parenting column screen: it inflates a header layout, sets its title, applies the
 * theme colour, and places the column web fragment into a container.
 */
package jp.co.fenvelin.android.babynote.fragments.column

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.fenvelin.android.babynote.R
import jp.co.fenvelin.android.babynote.databinding.ReFragmentColumnBinding
import jp.co.fenvelin.android.babynote.extentions.collectThemeColor

/*
育児コラムのFragmentです。
コラム本体はColumnWebFragmentをcontainerに表示しています。
 */

class ColumnFragment : Fragment() {
    companion object {
        /**
         * The tag lets the web fragment be found again through the fragment manager.
         */
        const val COLUMN_WEB_TAG = "COLUMN_WEB_TAG"

        fun newInstance() = ColumnFragment()
    }

    lateinit var binding: ReFragmentColumnBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReFragmentColumnBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        // Theme colour goes on the header root and its left nav item, even though init hides that
        // item.
        collectThemeColor(listOf(binding.header.root), listOf(binding.header.navLeft))

        // Uses the activity's fragment manager; if the fragment is detached and activity is null,
        // no transaction runs.
        activity?.apply {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ColumnWebFragment.newInstance(), COLUMN_WEB_TAG)
                .commit()
        }
    }

    /**
     * Fixes the header title and hides the left nav item, as this screen has no back action.
     */
    private fun init() {
        binding.header.navCenter.text = "育児コラム"
        binding.header.navLeft.visibility = View.GONE
    }
}
