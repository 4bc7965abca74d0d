/*
 * Binds the re_view_header_home layout. The ConstraintLayout root holds an AppliButton, two
 * TextViews nav_center and nav_center2, a LinearLayout nav_center_layout, a TextView new_mark and
 * a FrameLayout present_button. inflate creates the hierarchy and passes its root to bind. bind
 * checks all six ids in a fixed order and builds the binding only when every one is found;
 * otherwise it throws NullPointerException that names the first missing id.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.ads.AppliButton;

public final class ReViewHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppliButton appliButton;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final TextView navCenter2;

  @NonNull
  public final LinearLayout navCenterLayout;

  @NonNull
  public final TextView newMark;

  @NonNull
  public final FrameLayout presentButton;

  /**
   * Arguments are positional and three of them are TextViews, so bind must pass them in this exact
   * order; swapping navCenter and navCenter2 would still compile but bind the wrong views.
   */
  private ReViewHeaderHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppliButton appliButton, @NonNull TextView navCenter,
      @NonNull TextView navCenter2, @NonNull LinearLayout navCenterLayout,
      @NonNull TextView newMark, @NonNull FrameLayout presentButton) {
    this.rootView = rootView;
    this.appliButton = appliButton;
    this.navCenter = navCenter;
    this.navCenter2 = navCenter2;
    this.navCenterLayout = navCenterLayout;
    this.newMark = newMark;
    this.presentButton = presentButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the add happens below. A true attachToParent
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.re_view_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the code after the block can report which one failed.
    // Worked example: if appli_button, nav_center, nav_center2 and nav_center_layout are found but
    // new_mark is not, the break leaves id at R.id.new_mark and present_button is never searched.
    missingId: {
      id = R.id.appli_button;
      // The lookup result is cast to AppliButton on assignment, so a view of another class with
      // this id throws ClassCastException instead of breaking out.
      AppliButton appliButton = ViewBindings.findChildViewById(rootView, id);
      if (appliButton == null) {
        break missingId;
      }

      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_center2;
      TextView navCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (navCenter2 == null) {
        break missingId;
      }

      id = R.id.nav_center_layout;
      LinearLayout navCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (navCenterLayout == null) {
        break missingId;
      }

      id = R.id.new_mark;
      TextView newMark = ViewBindings.findChildViewById(rootView, id);
      if (newMark == null) {
        break missingId;
      }

      id = R.id.present_button;
      FrameLayout presentButton = ViewBindings.findChildViewById(rootView, id);
      if (presentButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when the root is some other view
      // type.
      return new ReViewHeaderHomeBinding((ConstraintLayout) rootView, appliButton, navCenter,
          navCenter2, navCenterLayout, newMark, presentButton);
    }
    // The message carries the full package:type/entry resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
