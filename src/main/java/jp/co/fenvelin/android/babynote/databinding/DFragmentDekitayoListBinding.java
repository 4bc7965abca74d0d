/*
 * Binds the views of the layout d_fragment_dekitayo_list to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, or a caller can call bind directly on a view that is already inflated. bind looks up each
 * required id in turn and builds an instance only once all twenty-two are found, so a constructed
 * binding never holds a missing view. Apart from these final view references no state is kept.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.fenvelin.android.babynote.R;

public final class DFragmentDekitayoListBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot. bind casts the view it receives to ConstraintLayout, so
   * a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView closeShare;

  @NonNull
  public final LinearLayout errorDialog;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView filter;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView magonote;

  @NonNull
  public final FrameLayout notice;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView share;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView toGrid;

  @NonNull
  public final TextView toList;

  @NonNull
  public final View view2;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private DFragmentDekitayoListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull TextView change, @NonNull TextView close, @NonNull TextView closeShare,
      @NonNull LinearLayout errorDialog, @NonNull TextView errorMessage, @NonNull TextView filter,
      @NonNull ImageView imageView5, @NonNull TextView info, @NonNull TextView magonote,
      @NonNull FrameLayout notice, @NonNull ViewPager pager, @NonNull ImageView photo,
      @NonNull FrameLayout progress, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar2, @NonNull TextView retry, @NonNull TextView share,
      @NonNull TabLayout tab, @NonNull TextView toGrid, @NonNull TextView toList,
      @NonNull View view2) {
    this.rootView = rootView;
    this.banner = banner;
    this.change = change;
    this.close = close;
    this.closeShare = closeShare;
    this.errorDialog = errorDialog;
    this.errorMessage = errorMessage;
    this.filter = filter;
    this.imageView5 = imageView5;
    this.info = info;
    this.magonote = magonote;
    this.notice = notice;
    this.pager = pager;
    this.photo = photo;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.retry = retry;
    this.share = share;
    this.tab = tab;
    this.toGrid = toGrid;
    this.toList = toList;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container,
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DFragmentDekitayoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDekitayoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left false here and done by addView below, so the returned view is the layout's own
    // top view and not the parent.
    View root = inflater.inflate(R.layout.d_fragment_dekitayo_list, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDekitayoListBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after any break, it still holds the id of the
    // first view not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only reaching the
    // end of the block returns a binding. Lookups run in field order, so if banner and pager are
    // both absent, the error names banner.
    missingId: {
      id = R.id.banner;
      // findViewById searches rootView and its descendants. The assignment relies on the layout
      // declaring this id on an ImageView, or the implicit cast throws a ClassCastException.
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = rootView.findViewById(id);
      if (change == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_share;
      TextView closeShare = rootView.findViewById(id);
      if (closeShare == null) {
        break missingId;
      }

      id = R.id.errorDialog;
      LinearLayout errorDialog = rootView.findViewById(id);
      if (errorDialog == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.magonote;
      TextView magonote = rootView.findViewById(id);
      if (magonote == null) {
        break missingId;
      }

      id = R.id.notice;
      FrameLayout notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toGrid;
      TextView toGrid = rootView.findViewById(id);
      if (toGrid == null) {
        break missingId;
      }

      id = R.id.toList;
      TextView toList = rootView.findViewById(id);
      if (toList == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument passed to the private
      // constructor is non-null.
      return new DFragmentDekitayoListBinding((ConstraintLayout) rootView, banner, change, close,
          closeShare, errorDialog, errorMessage, filter, imageView5, info, magonote, notice, pager,
          photo, progress, progressBar, progressBar2, retry, share, tab, toGrid, toList, view2);
    }
    // getResourceName turns the numeric id into its full resource name (package:type/entry), so
    // the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of returning a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
