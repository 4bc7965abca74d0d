/*
 * Holds typed references to the fourteen views of the re_fragment_start layout and to its
 * ConstraintLayout root. The views include a name field, a birthday date picker, four plain color
 * views and a save button. One of them, header, is an included layout. It is wrapped in its own
 * ReViewHeaderMamabBinding instead of being kept as a bare View, so its inner views are reachable
 * as header's fields. Inflate builds the tree and calls bind. Bind finds each id in order, binds
 * the header in the middle of that sequence, and constructs the instance only when everything is
 * present.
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
import jp.co.fenvelin.android.babynote.views.DatePickerButton;
import jp.co.fenvelin.android.babynote.views.TextField;

public final class ReFragmentStartBinding implements ViewBinding {
  /**
   * Comes from bind's argument by cast, so this layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView babyImage;

  @NonNull
  public final TextView babySettingDescriptionTv;

  @NonNull
  public final TextView babySettingNoteTv;

  @NonNull
  public final DatePickerButton birthday;

  @NonNull
  public final TextView birthdayLabel;

  @NonNull
  public final TextView colorTv;

  /**
   * The four color views are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View defaultColor;

  /**
   * A nested binding rather than a view; its root is the header view found under this layout, and
   * its fields come from ReViewHeaderMamabBinding.bind.
   */
  @NonNull
  public final ReViewHeaderMamabBinding header;

  @NonNull
  public final View melonColor;

  @NonNull
  public final TextField name;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Button save;

  @NonNull
  public final View soraColor;

  @NonNull
  public final View sumomoColor;

  /**
   * Private, so instances come only from bind, after every view and the header binding are in
   * hand.
   */
  private ReFragmentStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView babyImage, @NonNull TextView babySettingDescriptionTv,
      @NonNull TextView babySettingNoteTv, @NonNull DatePickerButton birthday,
      @NonNull TextView birthdayLabel, @NonNull TextView colorTv, @NonNull View defaultColor,
      @NonNull ReViewHeaderMamabBinding header, @NonNull View melonColor, @NonNull TextField name,
      @NonNull TextView nameLabel, @NonNull Button save, @NonNull View soraColor,
      @NonNull View sumomoColor) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.babySettingDescriptionTv = babySettingDescriptionTv;
    this.babySettingNoteTv = babySettingNoteTv;
    this.birthday = birthday;
    this.birthdayLabel = birthdayLabel;
    this.colorTv = colorTv;
    this.defaultColor = defaultColor;
    this.header = header;
    this.melonColor = melonColor;
    this.name = name;
    this.nameLabel = nameLabel;
    this.save = save;
    this.soraColor = soraColor;
    this.sumomoColor = sumomoColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root; with true the inflater would return
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.re_fragment_start, parent, false);
    // A true flag with a null parent reaches addView on null, so callers attaching must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the first absent view in
    // this order. For example, if both name and save are missing, the message names name.
    missingId: {
      id = R.id.baby_image;
      ImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = R.id.baby_setting_description_tv;
      TextView babySettingDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (babySettingDescriptionTv == null) {
        break missingId;
      }

      id = R.id.baby_setting_note_tv;
      TextView babySettingNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (babySettingNoteTv == null) {
        break missingId;
      }

      id = R.id.birthday;
      DatePickerButton birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthday_label;
      TextView birthdayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLabel == null) {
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

      // Only the header's outer view is located here; the views inside it are checked by the
      // nested bind on the following lines.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before melon_color and the later ids are looked up, so if the header is incomplete,
      // its own bind fails first and that error surfaces instead of this method's message. It also
      // means a bad header is reported even when a later view of this layout is missing too.
      ReViewHeaderMamabBinding binding_header = ReViewHeaderMamabBinding.bind(header);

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

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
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

      // Passes binding_header rather than the raw header view, so the header field exposes the
      // included layout's own views.
      return new ReFragmentStartBinding((ConstraintLayout) rootView, babyImage,
          babySettingDescriptionTv, babySettingNoteTv, birthday, birthdayLabel, colorTv,
          defaultColor, binding_header, melonColor, name, nameLabel, save, soraColor, sumomoColor);
    }
    // Turns the int id into its resource name so the exception reports which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
