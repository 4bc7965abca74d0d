/*
 * Binds the views of the re_fragment_baby_detail layout to typed fields on a ConstraintLayout
 * root: a birthday DatePickerButton, a name TextField, four plain color views with their label,
 * and the nested header binding. The inflate overloads inflate the layout detached and then call
 * bind, which is also the entry point for an existing root. bind resolves children in a fixed
 * order and aborts at the first absent id with a NullPointerException that names it. Otherwise it
 * fills the immutable fields through the private constructor.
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
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;

public final class ReFragmentBabyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView babyDetailBirthdayLabel;

  @NonNull
  public final DatePickerButton birthday;

  @NonNull
  public final TextView colorTv;

  /**
   * Typed only as View, so callers get no widget-specific methods on this one or on the other
   * three color views.
   */
  @NonNull
  public final View defaultColor;

  @NonNull
  public final ReViewHeaderBabyDetailBinding header;

  @NonNull
  public final View melonColor;

  @NonNull
  public final TextField name;

  @NonNull
  public final View soraColor;

  @NonNull
  public final View sumomoColor;

  @NonNull
  public final TextView textView4;

  private ReFragmentBabyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView babyDetailBirthdayLabel, @NonNull DatePickerButton birthday,
      @NonNull TextView colorTv, @NonNull View defaultColor,
      @NonNull ReViewHeaderBabyDetailBinding header, @NonNull View melonColor,
      @NonNull TextField name, @NonNull View soraColor, @NonNull View sumomoColor,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.babyDetailBirthdayLabel = babyDetailBirthdayLabel;
    this.birthday = birthday;
    this.colorTv = colorTv;
    this.defaultColor = defaultColor;
    this.header = header;
    this.melonColor = melonColor;
    this.name = name;
    this.soraColor = soraColor;
    this.sumomoColor = sumomoColor;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentBabyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentBabyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain layout params. The explicit addView that follows
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.re_fragment_baby_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentBabyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported when several views are missing. A layout
    // lacking both birthday and name reports birthday, because birthday is checked first.
    missingId: {
      id = R.id.baby_detail_birthday_label;
      TextView babyDetailBirthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (babyDetailBirthdayLabel == null) {
        break missingId;
      }

      id = R.id.birthday;
      DatePickerButton birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.color_tv;
      TextView colorTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTv == null) {
        break missingId;
      }

      id = R.id.default_color;
      View defaultColor = ViewBindings.findChildViewById(rootView, id);
      if (defaultColor == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built as soon as the header view is found, before melon_color and the later ids are
      // checked.
      ReViewHeaderBabyDetailBinding binding_header = ReViewHeaderBabyDetailBinding.bind(header);

      id = R.id.melon_color;
      View melonColor = ViewBindings.findChildViewById(rootView, id);
      if (melonColor == null) {
        break missingId;
      }

      id = R.id.name;
      TextField name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sora_color;
      View soraColor = ViewBindings.findChildViewById(rootView, id);
      if (soraColor == null) {
        break missingId;
      }

      id = R.id.sumomo_color;
      View sumomoColor = ViewBindings.findChildViewById(rootView, id);
      if (sumomoColor == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // All ten views were found, and the root cast is the last point where bind can fail.
      return new ReFragmentBabyDetailBinding((ConstraintLayout) rootView, babyDetailBirthdayLabel,
          birthday, colorTv, defaultColor, binding_header, melonColor, name, soraColor, sumomoColor,
          textView4);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName gives it a
    // readable form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
