/*
 * Binds fragment_present: a ConstraintLayout root holding a header layout, a ComposeView for inner
 * content, a centre TextView and a left Button. inflate builds the tree and passes the root to
 * bind. bind finds the four children by id or throws NullPointerException naming the first one
 * missing. innerContent is a ComposeView, an ordinary view that can host Compose UI, so the
 * binding exposes it like any other view.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class FragmentPresentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ComposeView innerContent;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final Button navLeft;

  private FragmentPresentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ComposeView innerContent,
      @NonNull TextView navCenter, @NonNull Button navLeft) {
    this.rootView = rootView;
    this.header = header;
    this.innerContent = innerContent;
    this.navCenter = navCenter;
    this.navLeft = navLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent only sets layout params, and the view is attached below when
    // asked. A null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.fragment_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresentBinding bind(@NonNull View rootView) {
    int id;
    // The search order is header, inner_content, nav_center, nav_left. id always holds the id of
    // the lookup in progress, and the resource name below is built from it.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inner_content;
      // The field is typed as ComposeView, so the view with this id must be one. The generic
      // result of findChildViewById is cast at this assignment and throws ClassCastException
      // otherwise.
      ComposeView innerContent = ViewBindings.findChildViewById(rootView, id);
      if (innerContent == null) {
        break missingId;
      }

      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      Button navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      return new FragmentPresentBinding((ConstraintLayout) rootView, header, innerContent, navCenter,
          navLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
