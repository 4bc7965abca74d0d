/*
 * Holds direct references to the views of the re_fragment_graph layout, so callers can reach them
 * without looking them up again. An instance comes from one of the two inflate methods or from
 * bind on a view that is already inflated, and both inflate paths end in bind. bind looks up
 * twelve child views by id in a fixed order. If all are found, it wraps them with the root in a
 * holder whose fields are final. If any is absent, the first one missing ends the lookup with a
 * NullPointerException that names its id. getRoot returns the ConstraintLayout that must be added
 * to a parent or window to show these views.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DateViewPagerView;

public final class ReFragmentGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout datePanel;

  @NonNull
  public final TextView day;

  /**
   * The id image must resolve to a DateViewPagerView. Otherwise the assignment in bind fails with
   * a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DateViewPagerView image;

  @NonNull
  public final Button next;

  @NonNull
  public final Button prev;

  @NonNull
  public final TextView term;

  @NonNull
  public final RadioGroup type;

  /**
   * The five RadioButton fields are looked up on their own, apart from type, so bind does not
   * check that they sit inside that RadioGroup.
   */
  @NonNull
  public final RadioButton typeAll;

  @NonNull
  public final RadioButton typeJunyu;

  @NonNull
  public final RadioButton typeOmutu;

  @NonNull
  public final RadioButton typeOnennne;

  @NonNull
  public final RadioButton typeOther;

  /**
   * Private, so instances come only from bind, which passes non-null views for every argument.
   */
  private ReFragmentGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout datePanel, @NonNull TextView day, @NonNull DateViewPagerView image,
      @NonNull Button next, @NonNull Button prev, @NonNull TextView term,
      @NonNull RadioGroup type, @NonNull RadioButton typeAll, @NonNull RadioButton typeJunyu,
      @NonNull RadioButton typeOmutu, @NonNull RadioButton typeOnennne,
      @NonNull RadioButton typeOther) {
    this.rootView = rootView;
    this.datePanel = datePanel;
    this.day = day;
    this.image = image;
    this.next = next;
    this.prev = prev;
    this.term = term;
    this.type = type;
    this.typeAll = typeAll;
    this.typeJunyu = typeJunyu;
    this.typeOmutu = typeOmutu;
    this.typeOnennne = typeOnennne;
    this.typeOther = typeOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. A given parent still supplies layout params, and
    // LayoutInflater returns the inflated root instead of the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.re_fragment_graph, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this labelled block skips the return, so control reaches the throw below
    // only when a lookup failed.
    missingId: {
      id = R.id.date_panel;
      // findChildViewById searches the views under rootView. The result is cast to the declared
      // type at this assignment.
      ConstraintLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.image;
      DateViewPagerView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      Button prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.term;
      TextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.type;
      RadioGroup type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_all;
      RadioButton typeAll = ViewBindings.findChildViewById(rootView, id);
      if (typeAll == null) {
        break missingId;
      }

      id = R.id.type_junyu;
      RadioButton typeJunyu = ViewBindings.findChildViewById(rootView, id);
      if (typeJunyu == null) {
        break missingId;
      }

      id = R.id.type_omutu;
      RadioButton typeOmutu = ViewBindings.findChildViewById(rootView, id);
      if (typeOmutu == null) {
        break missingId;
      }

      id = R.id.type_onennne;
      RadioButton typeOnennne = ViewBindings.findChildViewById(rootView, id);
      if (typeOnennne == null) {
        break missingId;
      }

      id = R.id.type_other;
      RadioButton typeOther = ViewBindings.findChildViewById(rootView, id);
      if (typeOther == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ReFragmentGraphBinding((ConstraintLayout) rootView, datePanel, day, image, next,
          prev, term, type, typeAll, typeJunyu, typeOmutu, typeOnennne, typeOther);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, an
    // absent day view produces a message ending in id/day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
