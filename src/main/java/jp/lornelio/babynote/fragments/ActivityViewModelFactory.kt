/*
 * Supplies the hosting activity's default ViewModel factory when invoked, so view models are
 * scoped to the activity; requireActivity throws if the fragment is detached.
 */
package jp.lornelio.babynote.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactory(private val fragment: Fragment) :
  () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
