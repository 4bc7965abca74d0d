/*
 * Binds the re_view_header_summary layout into fourteen typed fields under a ConstraintLayout
 * root. The fields are four TextViews (day, nav_center, next, prev), an ImageView nav_left, a
 * HorizontalScrollView type, a RadioGroup type_inner and seven RadioButtons. Both inflate
 * overloads end in bind, which resolves every id in alphabetical order of the id names. bind
 * returns a binding only when all fourteen are found; otherwise it throws NullPointerException
 * naming the first missing id.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReViewHeaderSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView navCenter;

  @NonNull
  public final ImageView navLeft;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  /**
   * Only this view's id and class are known here; bind does not check which views sit inside it.
   */
  @NonNull
  public final HorizontalScrollView type;

  @NonNull
  public final RadioButton typeAll;

  @NonNull
  public final RadioButton typeCelebration;

  @NonNull
  public final RadioButton typeDay;

  /**
   * Held as a separate field from the seven RadioButtons, which bind looks up from the root by
   * their own ids rather than from this group.
   */
  @NonNull
  public final RadioGroup typeInner;

  @NonNull
  public final RadioButton typeJyunyu;

  @NonNull
  public final RadioButton typeNote;

  @NonNull
  public final RadioButton typeOmutu;

  @NonNull
  public final RadioButton typeOnennne;

  /**
   * Parameters are positional, with four TextViews and seven RadioButtons among them, so their
   * order must match the call at the end of bind. Swapping, for example, typeNote and typeOmutu
   * would still compile but leave each field holding the other button.
   */
  private ReViewHeaderSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView day,
      @NonNull TextView navCenter, @NonNull ImageView navLeft, @NonNull TextView next,
      @NonNull TextView prev, @NonNull HorizontalScrollView type, @NonNull RadioButton typeAll,
      @NonNull RadioButton typeCelebration, @NonNull RadioButton typeDay,
      @NonNull RadioGroup typeInner, @NonNull RadioButton typeJyunyu, @NonNull RadioButton typeNote,
      @NonNull RadioButton typeOmutu, @NonNull RadioButton typeOnennne) {
    this.rootView = rootView;
    this.day = day;
    this.navCenter = navCenter;
    this.navLeft = navLeft;
    this.next = next;
    this.prev = prev;
    this.type = type;
    this.typeAll = typeAll;
    this.typeCelebration = typeCelebration;
    this.typeDay = typeDay;
    this.typeInner = typeInner;
    this.typeJyunyu = typeJyunyu;
    this.typeNote = typeNote;
    this.typeOmutu = typeOmutu;
    this.typeOnennne = typeOnennne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReViewHeaderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReViewHeaderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is always done by the addView below.
    // That call throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.re_view_header_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReViewHeaderSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its search, so a break out of this block leaves id at the first
    // view not found. Worked example: if day through type_jyunyu all resolve but type_note does
    // not, id is R.id.type_note at the break, and type_omutu and type_onennne are never searched.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.nav_center;
      TextView navCenter = ViewBindings.findChildViewById(rootView, id);
      if (navCenter == null) {
        break missingId;
      }

      id = R.id.nav_left;
      ImageView navLeft = ViewBindings.findChildViewById(rootView, id);
      if (navLeft == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.type;
      // Each lookup is typed by its variable, so a view of the wrong class under an id, such as a
      // non-scrolling layout under type, throws ClassCastException rather than breaking out.
      HorizontalScrollView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_all;
      RadioButton typeAll = ViewBindings.findChildViewById(rootView, id);
      if (typeAll == null) {
        break missingId;
      }

      id = R.id.type_celebration;
      RadioButton typeCelebration = ViewBindings.findChildViewById(rootView, id);
      if (typeCelebration == null) {
        break missingId;
      }

      id = R.id.type_day;
      RadioButton typeDay = ViewBindings.findChildViewById(rootView, id);
      if (typeDay == null) {
        break missingId;
      }

      id = R.id.type_inner;
      // A view under type_inner that is not a RadioGroup throws ClassCastException on this
      // assignment.
      RadioGroup typeInner = ViewBindings.findChildViewById(rootView, id);
      if (typeInner == null) {
        break missingId;
      }

      id = R.id.type_jyunyu;
      RadioButton typeJyunyu = ViewBindings.findChildViewById(rootView, id);
      if (typeJyunyu == null) {
        break missingId;
      }

      id = R.id.type_note;
      RadioButton typeNote = ViewBindings.findChildViewById(rootView, id);
      if (typeNote == null) {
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

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ReViewHeaderSummaryBinding((ConstraintLayout) rootView, day, navCenter, navLeft,
          next, prev, type, typeAll, typeCelebration, typeDay, typeInner, typeJyunyu, typeNote,
          typeOmutu, typeOnennne);
    }
    // The message uses the full package:type/entry resource name, so for the example above it ends
    // with id/type_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
