/*
 * Returns the hosting activity's ViewModelStore when invoked, so view models live at activity
 * scope; requireActivity throws if the fragment is detached.
 */
package jp.lornelio.babynote.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(private val fragment: Fragment) :
  () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return fragment.requireActivity().viewModelStore
  }
}
