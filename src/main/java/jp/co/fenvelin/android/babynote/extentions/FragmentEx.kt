package jp.co.fenvelin.android.babynote.extentions

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.fenvelin.android.babynote.viewmodels.ThemeColorViewModel

/**
 * Paints views with the selected baby's theme colour, now and whenever it changes: the
 * backgrounds of headers, the text of their buttons, and backgrounds in the secondary colour.
 */
fun Fragment.collectThemeColor(
    backgrounds: List<View>,
    texts: List<TextView>? = null,
    secondaryBackgrounds: List<View>? = null,
) {
    val viewModel = ViewModelProvider(requireActivity()).get(ThemeColorViewModel::class.java)
    viewModel.themeColor.observe(viewLifecycleOwner) { theme ->
        val primary = ContextCompat.getColor(requireContext(), theme.primaryColor)
        val secondary = ContextCompat.getColor(requireContext(), theme.secondaryColor)
        backgrounds.forEach { it.setBackgroundColor(primary) }
        texts?.forEach { it.setTextColor(primary) }
        secondaryBackgrounds?.forEach { it.setBackgroundColor(secondary) }
    }
}
