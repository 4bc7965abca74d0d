/*
 * Dagger factory that builds PresentViewModel. get asks the repository provider for an
 * IPresentRepository and passes it to the constructor through newInstance; create and newInstance
 * are the static entry points.
 */
package jp.co.fenvelin.android.babynote.ads.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.co.fenvelin.android.babynote.repositories.present.IPresentRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresentViewModel_Factory implements Factory<PresentViewModel> {
  private final Provider<IPresentRepository> presentRepositoryProvider;

  public PresentViewModel_Factory(Provider<IPresentRepository> presentRepositoryProvider) {
    this.presentRepositoryProvider = presentRepositoryProvider;
  }

  @Override
  public PresentViewModel get() {
    // Each call asks the provider again and returns a new view model; nothing is cached here.
    return newInstance(presentRepositoryProvider.get());
  }

  public static PresentViewModel_Factory create(
      Provider<IPresentRepository> presentRepositoryProvider) {
    return new PresentViewModel_Factory(presentRepositoryProvider);
  }

  public static PresentViewModel newInstance(IPresentRepository presentRepository) {
    return new PresentViewModel(presentRepository);
  }
}
