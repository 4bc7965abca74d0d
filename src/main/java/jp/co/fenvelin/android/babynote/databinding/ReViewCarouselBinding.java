/*
 * Keeps a direct reference to the ViewPager inside a carousel layout whose root is a FrameLayout.
 * Both inflate overloads create the layout and pass its root to bind, which constructs the binding
 * only if the pager is found and throws otherwise.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.co.fenvelin.android.babynote.R;

public final class ReViewCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager carousel;

  private ReViewCarouselBinding(@NonNull FrameLayout rootView, @NonNull ViewPager carousel) {
    this.rootView = rootView;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true adds the root by hand and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.re_view_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewCarouselBinding bind(@NonNull View rootView) {
    // Set before the lookup so the code after the labeled block knows which id failed; with one
    // required view, that is always carousel.
    int id;
    missingId: {
      id = R.id.carousel;
      ViewPager carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      return new ReViewCarouselBinding((FrameLayout) rootView, carousel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
