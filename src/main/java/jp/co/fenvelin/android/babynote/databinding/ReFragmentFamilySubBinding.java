/*
 * Gives typed access to the nine views of the re_fragment_family_sub layout, among them a
 * ViewPager, a FullDisplayListView from the app's views package, several TextViews, two
 * LinearLayouts and a Button. inflate builds the tree, and bind looks up each child by ID in a
 * fixed order, stopping at the first one absent and throwing an error that names it. Only when all
 * nine are found is the immutable holder built. Callers keep the returned object and read its
 * public final fields.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.FullDisplayListView;

public final class ReFragmentFamilySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final ViewPager explain;

  @NonNull
  public final TextView familyPanel;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FullDisplayListView list;

  @NonNull
  public final LinearLayout mamaPanel;

  @NonNull
  public final Button mode;

  private ReFragmentFamilySubBinding(@NonNull ConstraintLayout rootView, @NonNull TextView code,
      @NonNull TextView codeLabel, @NonNull ViewPager explain, @NonNull TextView familyPanel,
      @NonNull ImageView indicator, @NonNull LinearLayout linearLayout,
      @NonNull FullDisplayListView list, @NonNull LinearLayout mamaPanel, @NonNull Button mode) {
    this.rootView = rootView;
    this.code = code;
    this.codeLabel = codeLabel;
    this.explain = explain;
    this.familyPanel = familyPanel;
    this.indicator = indicator;
    this.linearLayout = linearLayout;
    this.list = list;
    this.mamaPanel = mamaPanel;
    this.mode = mode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentFamilySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentFamilySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.re_fragment_family_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentFamilySubBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with id holding that view's ID.
    int id;
    // Lookups run code, codeLabel, explain, familyPanel, indicator, linearLayout, list, mamaPanel,
    // mode. If both indicator and mode are absent, id still holds R.id.indicator when the block is
    // left, so only indicator is reported.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLabel;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      id = R.id.explain;
      ViewPager explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.familyPanel;
      TextView familyPanel = ViewBindings.findChildViewById(rootView, id);
      if (familyPanel == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list;
      // The lookup's type comes from the variable it is assigned to, so a view with this ID that
      // is not a FullDisplayListView fails with a ClassCastException, not the missing-view error.
      FullDisplayListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mamaPanel;
      LinearLayout mamaPanel = ViewBindings.findChildViewById(rootView, id);
      if (mamaPanel == null) {
        break missingId;
      }

      id = R.id.mode;
      Button mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      // The root is cast, so the layout's top element must be a ConstraintLayout.
      return new ReFragmentFamilySubBinding((ConstraintLayout) rootView, code, codeLabel, explain,
          familyPanel, indicator, linearLayout, list, mamaPanel, mode);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message shows the
    // layout identifier rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
