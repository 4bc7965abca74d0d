/*
 * Supplies seven pages, each a DekitayoListSubFragment created from its page index, with matching
 * tab titles: all, celebration, four three-month age bands, and one year and up.
 */
package jp.lornelio.dekitayo.views

import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import jp.lornelio.dekitayo.fragments.DekitayoListSubFragment

class DekitayoListPagerAdapter(fm: FragmentManager, behavior: Int
    ,var image: Drawable
) : FragmentPagerAdapter(fm, behavior) {

    /**
     * カレントのページに応じたフラグメントを取得
     * @param pos ページ番号（0から順番に増える）
     */
    override fun getItem(pos: Int): Fragment {
        return DekitayoListSubFragment.newInstance(pos)
    }

    /**
     * ページの数を取得
     */
    override fun getCount(): Int {
        return 7
    }

    /**
     * タブレイアウトにタイトルを入れる
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "すべて"
            1 -> "お祝い"
            6 -> "1歳〜"
            else -> {
                // Pages 2 to 5 become three-month bands, so position 2 gives 0〜2ヶ月 and position 5
                // gives 9〜11ヶ月.
                val min = (position - 2) * 3
                val max = min + 2
                String.format("%d〜%dヶ月", min, max)
            }
        }
    }
}
