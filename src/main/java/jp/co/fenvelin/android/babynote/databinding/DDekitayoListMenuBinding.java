/*
 * Gives typed access to a menu layout of four text views: all, asc, desc and until. inflate
 * creates the layout and hands it to bind, and bind alone can also wrap a view that was inflated
 * elsewhere. Either way the object exists only if all four views are found.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class DDekitayoListMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView asc;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView until;

  private DDekitayoListMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView all,
      @NonNull TextView asc, @NonNull TextView desc, @NonNull TextView until) {
    this.rootView = rootView;
    this.all = all;
    this.asc = asc;
    this.desc = desc;
    this.until = until;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDekitayoListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDekitayoListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_dekitayo_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDekitayoListMenuBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first miss, report its id.
    int id;
    // Views are checked in the order all, asc, desc, until. If both asc and until are missing,
    // only asc is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.all;
      TextView all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.asc;
      TextView asc = rootView.findViewById(id);
      if (asc == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.until;
      TextView until = rootView.findViewById(id);
      if (until == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, while the four text views may sit anywhere
      // below it, since findViewById searches the whole subtree.
      return new DDekitayoListMenuBinding((ConstraintLayout) rootView, all, asc, desc, until);
    }
    // id holds the first missing id, which getResourceName turns into its full package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
