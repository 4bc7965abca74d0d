package jp.lornelio.babynote.fragments

/**
 * Stateless singleton; each call builds a fresh HomeListFragment from the millis.
 */
internal object HomeListFragmentCreator : (Long) -> HomeListFragment {
  override fun invoke(addedMillis: Long): HomeListFragment {
    return HomeListFragment.newInstance(addedMillis)
  }
}
