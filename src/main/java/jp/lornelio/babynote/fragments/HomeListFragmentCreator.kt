/*
 * Callback that builds a HomeListFragment from the given addedMillis value by delegating to its
 * newInstance factory.
 */
package jp.lornelio.babynote.fragments

import jp.co.fenvelin.android.babynote.fragments.HomeListFragment

internal object HomeListFragmentCreator : (Long) -> HomeListFragment {
  override fun invoke(addedMillis: Long): HomeListFragment {
    return HomeListFragment.newInstance(addedMillis)
  }
}
