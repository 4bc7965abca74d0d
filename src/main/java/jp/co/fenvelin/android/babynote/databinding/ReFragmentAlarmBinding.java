/*
 * Binds the views of the re_fragment_alarm layout to typed fields, so callers can reach two
 * EditText fields, two Switch toggles, several labels and the nested header binding without
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called directly on a
 * root that is already inflated. bind looks up every child by id and stops at the first one that
 * is absent, throwing with that id's resource name. Only when every view is found does it build
 * the immutable binding through the private constructor.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReFragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReViewHeaderAlarmBinding header;

  @NonNull
  public final EditText junyuAlarm;

  @NonNull
  public final Switch junyuAlarmEnabled;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final EditText milkAlarm;

  @NonNull
  public final Switch milkAlarmEnabled;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView7;

  private ReFragmentAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ReViewHeaderAlarmBinding header, @NonNull EditText junyuAlarm,
      @NonNull Switch junyuAlarmEnabled, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull EditText milkAlarm, @NonNull Switch milkAlarmEnabled, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.header = header;
    this.junyuAlarm = junyuAlarm;
    this.junyuAlarmEnabled = junyuAlarmEnabled;
    this.label3 = label3;
    this.label4 = label4;
    this.milkAlarm = milkAlarm;
    this.milkAlarmEnabled = milkAlarmEnabled;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReFragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReFragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching nothing lets the inflater build the root's layout params from
    // parent. The root is then added by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.re_fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReFragmentAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id.
    // Leaving the block this way is the only route to the exception below.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own children are resolved by its binding's bind before the remaining lookups
      // here run.
      ReViewHeaderAlarmBinding binding_header = ReViewHeaderAlarmBinding.bind(header);

      id = R.id.junyuAlarm;
      EditText junyuAlarm = ViewBindings.findChildViewById(rootView, id);
      if (junyuAlarm == null) {
        break missingId;
      }

      id = R.id.junyuAlarmEnabled;
      Switch junyuAlarmEnabled = ViewBindings.findChildViewById(rootView, id);
      if (junyuAlarmEnabled == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.milkAlarm;
      EditText milkAlarm = ViewBindings.findChildViewById(rootView, id);
      if (milkAlarm == null) {
        break missingId;
      }

      id = R.id.milkAlarmEnabled;
      Switch milkAlarmEnabled = ViewBindings.findChildViewById(rootView, id);
      if (milkAlarmEnabled == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ReFragmentAlarmBinding((LinearLayout) rootView, binding_header, junyuAlarm,
          junyuAlarmEnabled, label3, label4, milkAlarm, milkAlarmEnabled, textView21, textView22,
          textView7);
    }
    // Turns the numeric id into its full resource name. For example, if milkAlarm is absent, id
    // still holds R.id.milkAlarm here, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
