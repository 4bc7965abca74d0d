/*
 * Gives typed access to the views of re_dialog_keirou_share_dialog. inflate inflates the layout
 * and hands it to bind. bind finds cardView, close, dialog_fragment_img and share_btn in that
 * order, and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException that names the first missing id. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.fenvelin.android.babynote.R;

public final class ReDialogKeirouShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView dialogFragmentImg;

  @NonNull
  public final Button shareBtn;

  private ReDialogKeirouShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView close, @NonNull ImageView dialogFragmentImg,
      @NonNull Button shareBtn) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.close = close;
    this.dialogFragmentImg = dialogFragmentImg;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDialogKeirouShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDialogKeirouShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached during inflation, so the root
    // returned is the layout's own. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.re_dialog_keirou_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDialogKeirouShareDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before searching, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // This lookup searches the whole tree under the root, not only direct children, so nesting
      // changes in the layout do not affect it.
      id = R.id.dialog_fragment_img;
      ImageView dialogFragmentImg = rootView.findViewById(id);
      if (dialogFragmentImg == null) {
        break missingId;
      }

      id = R.id.share_btn;
      Button shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new ReDialogKeirouShareDialogBinding((ConstraintLayout) rootView, cardView, close,
          dialogFragmentImg, shareBtn);
    }
    // The numeric id is turned into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
