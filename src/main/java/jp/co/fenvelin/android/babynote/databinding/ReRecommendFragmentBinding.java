/*
 * Keeps direct references to the views of a recommendation screen laid out in a LinearLayout: two
 * buttons, an image, three text views and an included header. bind looks up each child of the root
 * in order. For the header, it binds the found view through ReViewHeaderBinding, so the title text
 * is reachable as header.navCenter. Both inflate overloads create the layout and then call bind.
 * The binding is built only once every lookup, the nested one included, has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.fenvelin.android.babynote.R;

public final class ReRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * A nested binding rather than a view; its root is reachable through header.getRoot().
   */
  @NonNull
  public final ReViewHeaderBinding header;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ReRecommendFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ReViewHeaderBinding header, @NonNull ImageView imageView2, @NonNull Button ok,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.header = header;
    this.imageView2 = imageView2;
    this.ok = ok;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.re_recommend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReRecommendFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind throws on its own if the header lacks nav_center or its root is not a
      // ConstraintLayout. Such a failure surfaces before imageView2 and the later views are
      // checked, and its message names nav_center rather than header.
      ReViewHeaderBinding binding_header = ReViewHeaderBinding.bind(header);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; another type throws
      // ClassCastException.
      return new ReRecommendFragmentBinding((LinearLayout) rootView, cancel, binding_header,
          imageView2, ok, textView1, textView2, textView3);
    }
    // id still holds the failed lookup, e.g. R.id.ok when cancel, header and imageView2 were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
