/*
 * Binds the invitation layout, exposing its three buttons, an image and a notice text as typed
 * fields. inflate loads re_fragment_invitation and hands the root to bind. bind resolves each
 * child by id in a fixed order and builds the holder only when all five are present. Fields are
 * final and set once, so the holder mirrors the view tree as it was at bind time.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button family;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView notice;

  @NonNull
  public final Button restore;

  @NonNull
  public final Button start;

  private ReFragmentInvitationBinding(@NonNull ConstraintLayout rootView, @NonNull Button family,
      @NonNull ImageView image, @NonNull TextView notice, @NonNull Button restore,
      @NonNull Button start) {
    this.rootView = rootView;
    this.family = family;
    this.image = image;
    this.notice = notice;
    this.restore = restore;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind always runs on the same unattached tree. When
    // attachToParent is true, addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.re_fragment_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentInvitationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its id and jump straight to the throw
    // below, so only the first missing view in this order is reported. For example, with both
    // restore and start absent, the message names restore and start is never looked up.
    missingId: {
      Button family = ViewBindings.findChildViewById(rootView, R.id.family);
      if (family == null) {
        id = R.id.family;
        break missingId;
      }
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      TextView notice = ViewBindings.findChildViewById(rootView, R.id.notice);
      if (notice == null) {
        id = R.id.notice;
        break missingId;
      }
      Button restore = ViewBindings.findChildViewById(rootView, R.id.restore);
      if (restore == null) {
        id = R.id.restore;
        break missingId;
      }
      Button start = ViewBindings.findChildViewById(rootView, R.id.start);
      if (start == null) {
        id = R.id.start;
        break missingId;
      }
      // Reached only when all five lookups returned non-null. The cast assumes the layout root is
      // a ConstraintLayout.
      return new ReFragmentInvitationBinding((ConstraintLayout) rootView, family, image, notice,
          restore, start);
    }
    // getResourceName turns the numeric id back into a package:id/name string for the message.
    // Raising an exception instead of returning null means a caller never receives a partly bound
    // holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
