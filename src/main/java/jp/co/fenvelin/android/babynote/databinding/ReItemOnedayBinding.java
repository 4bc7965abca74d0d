/*
 * Exposes the twenty-five child views of the re_item_oneday layout as public final fields on a
 * ConstraintLayout root: twenty-one TextViews, one ImageView, two LinearLayouts and one plain
 * View. Inflate creates the layout and passes its root to bind. Bind searches for every child and
 * stops at the first one not found; if all are present, it passes them to the private constructor
 * in one call. Nothing is changed after construction, so a binding stays tied to the one view tree
 * it was built from.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReItemOnedayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * count, count2 and count3 are separate TextViews matched by their own IDs; the digit suffix
   * does not link them in code, and each is looked up independently.
   */
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView count2;

  @NonNull
  public final TextView count3;

  /**
   * Like every field here, this is found by searching the whole tree under the root, so it
   * resolves whether or not it sits inside linearLayout2 or linearLayout3.
   */
  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupCount2;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView groupQuantity;

  @NonNull
  public final TextView groupQuantity2;

  @NonNull
  public final TextView groupTemp;

  @NonNull
  public final TextView groupTerm;

  @NonNull
  public final TextView groupTime;

  @NonNull
  public final TextView groupTime2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label3;

  /**
   * This must be a LinearLayout or a subclass; a different ViewGroup with this ID passes the null
   * check in bind but fails the typed assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView quantity3;

  /**
   * Declared as a plain View, so any view type with the sep ID satisfies it; only the null check
   * can fail for this field.
   */
  @NonNull
  public final View sep;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView term3;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView time3;

  /**
   * Takes the twenty-five views positionally, in alphabetical field order; twenty-one of them are
   * TextViews, so two swapped TextView arguments would still compile and silently cross-wire
   * fields.
   */
  private ReItemOnedayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull TextView count2, @NonNull TextView count3, @NonNull TextView groupCount,
      @NonNull TextView groupCount2, @NonNull TextView groupLabel, @NonNull TextView groupQuantity,
      @NonNull TextView groupQuantity2, @NonNull TextView groupTemp, @NonNull TextView groupTerm,
      @NonNull TextView groupTime, @NonNull TextView groupTime2, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView label3, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull TextView other, @NonNull TextView quantity,
      @NonNull TextView quantity3, @NonNull View sep, @NonNull TextView term,
      @NonNull TextView term3, @NonNull TextView time, @NonNull TextView time3) {
    this.rootView = rootView;
    this.count = count;
    this.count2 = count2;
    this.count3 = count3;
    this.groupCount = groupCount;
    this.groupCount2 = groupCount2;
    this.groupLabel = groupLabel;
    this.groupQuantity = groupQuantity;
    this.groupQuantity2 = groupQuantity2;
    this.groupTemp = groupTemp;
    this.groupTerm = groupTerm;
    this.groupTime = groupTime;
    this.groupTime2 = groupTime2;
    this.icon = icon;
    this.label = label;
    this.label3 = label3;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.other = other;
    this.quantity = quantity;
    this.quantity3 = quantity3;
    this.sep = sep;
    this.term = term;
    this.term3 = term3;
    this.time = time;
    this.time3 = time3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrowing the View return type of ViewBinding,
    // so callers get ConstraintLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ReItemOnedayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReItemOnedayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so layout params come from
    // parent; the addView below then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.re_item_oneday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReItemOnedayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the fields; if both count2 and time are missing, the
      // exception names count2 only.
      TextView count = ViewBindings.findChildViewById(rootView, R.id.count);
      if (count == null) {
        id = R.id.count;
        break missingId;
      }

      TextView count2 = ViewBindings.findChildViewById(rootView, R.id.count2);
      if (count2 == null) {
        id = R.id.count2;
        break missingId;
      }

      TextView count3 = ViewBindings.findChildViewById(rootView, R.id.count3);
      if (count3 == null) {
        id = R.id.count3;
        break missingId;
      }

      TextView groupCount = ViewBindings.findChildViewById(rootView, R.id.groupCount);
      if (groupCount == null) {
        id = R.id.groupCount;
        break missingId;
      }

      TextView groupCount2 = ViewBindings.findChildViewById(rootView, R.id.groupCount2);
      if (groupCount2 == null) {
        id = R.id.groupCount2;
        break missingId;
      }

      TextView groupLabel = ViewBindings.findChildViewById(rootView, R.id.groupLabel);
      if (groupLabel == null) {
        id = R.id.groupLabel;
        break missingId;
      }

      TextView groupQuantity = ViewBindings.findChildViewById(rootView, R.id.groupQuantity);
      if (groupQuantity == null) {
        id = R.id.groupQuantity;
        break missingId;
      }

      TextView groupQuantity2 = ViewBindings.findChildViewById(rootView, R.id.groupQuantity2);
      if (groupQuantity2 == null) {
        id = R.id.groupQuantity2;
        break missingId;
      }

      TextView groupTemp = ViewBindings.findChildViewById(rootView, R.id.groupTemp);
      if (groupTemp == null) {
        id = R.id.groupTemp;
        break missingId;
      }

      TextView groupTerm = ViewBindings.findChildViewById(rootView, R.id.groupTerm);
      if (groupTerm == null) {
        id = R.id.groupTerm;
        break missingId;
      }

      TextView groupTime = ViewBindings.findChildViewById(rootView, R.id.groupTime);
      if (groupTime == null) {
        id = R.id.groupTime;
        break missingId;
      }

      TextView groupTime2 = ViewBindings.findChildViewById(rootView, R.id.groupTime2);
      if (groupTime2 == null) {
        id = R.id.groupTime2;
        break missingId;
      }

      // icon is the only ImageView here; if the view with this ID is another type, the assignment
      // throws ClassCastException instead of reaching the missing-ID message.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      TextView label3 = ViewBindings.findChildViewById(rootView, R.id.label3);
      if (label3 == null) {
        id = R.id.label3;
        break missingId;
      }

      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
      if (linearLayout2 == null) {
        id = R.id.linearLayout2;
        break missingId;
      }

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);
      if (linearLayout3 == null) {
        id = R.id.linearLayout3;
        break missingId;
      }

      TextView other = ViewBindings.findChildViewById(rootView, R.id.other);
      if (other == null) {
        id = R.id.other;
        break missingId;
      }

      TextView quantity = ViewBindings.findChildViewById(rootView, R.id.quantity);
      if (quantity == null) {
        id = R.id.quantity;
        break missingId;
      }

      TextView quantity3 = ViewBindings.findChildViewById(rootView, R.id.quantity3);
      if (quantity3 == null) {
        id = R.id.quantity3;
        break missingId;
      }

      View sep = ViewBindings.findChildViewById(rootView, R.id.sep);
      if (sep == null) {
        id = R.id.sep;
        break missingId;
      }

      TextView term = ViewBindings.findChildViewById(rootView, R.id.term);
      if (term == null) {
        id = R.id.term;
        break missingId;
      }

      TextView term3 = ViewBindings.findChildViewById(rootView, R.id.term3);
      if (term3 == null) {
        id = R.id.term3;
        break missingId;
      }

      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      TextView time3 = ViewBindings.findChildViewById(rootView, R.id.time3);
      if (time3 == null) {
        id = R.id.time3;
        break missingId;
      }

      // Each bind call repeats all twenty-five searches, so keeping the returned binding avoids
      // walking the tree again; the cast also requires a ConstraintLayout root.
      return new ReItemOnedayBinding((ConstraintLayout) rootView, count, count2, count3, groupCount,
          groupCount2, groupLabel, groupQuantity, groupQuantity2, groupTemp, groupTerm, groupTime,
          groupTime2, icon, label, label3, linearLayout2, linearLayout3, other, quantity,
          quantity3, sep, term, term3, time, time3);
    }
    // The labelled block only exits here through a break, so id has always been assigned; the
    // local String shares the label's name, which Java allows because labels and variables are
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
