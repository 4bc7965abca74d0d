/*
 * Declares the views of the re_fragment_home layout as public fields for the data binding library,
 * and offers static inflate and bind entry points. The class is abstract.
 * ReFragmentHomeBindingImpl in this package extends it, maps the layout's views and passes them to
 * the protected constructor. The entry points that are not deprecated fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * hand the layout id to ViewDataBinding to inflate or bind the layout. Unlike the other fields,
 * header holds a nested binding object rather than a view.
 */
package jp.co.fenvelin.android.babynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.views.DateViewPagerView;
import jp.co.fenvelin.android.babynote.views.RecordBarView;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding. Rebinding, dirty tracking and
 * lookup of the root are therefore handled by the data binding base class.
 */
public abstract class ReFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final View borderEnd;

  @NonNull
  public final View borderStart;

  @NonNull
  public final RelativeLayout coronavirus;

  @NonNull
  public final ConstraintLayout countPanel;

  @NonNull
  public final Button date;

  @NonNull
  public final ConstraintLayout datePanel;

  @NonNull
  public final ConstraintLayout elimination;

  @NonNull
  public final AppCompatTextView eliminationCount;

  @NonNull
  public final ImageView eliminationCountIcon;

  @NonNull
  public final TextView eliminationCountType;

  /**
   * A nested binding, not a View. The subclass builds it from the view found for the header id,
   * and passes null when that view is absent.
   */
  @NonNull
  public final ReViewHeaderHomeBinding header;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final ConstraintLayout lactation;

  @NonNull
  public final AppCompatTextView lactationCount;

  @NonNull
  public final ImageView lactationCountIcon;

  @NonNull
  public final TextView lactationCountType;

  /**
   * Here next and prev are TextViews, while the graph layout holds Buttons under the same ids.
   * Code shared between the two screens cannot treat them as one type.
   */
  @NonNull
  public final TextView next;

  @NonNull
  public final TextView prev;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final TextView progressBarText;

  @NonNull
  public final HorizontalScrollView recordingBar;

  @NonNull
  public final RecordBarView recordingButtons;

  /**
   * The top RelativeLayout of the layout, which is slot 0 in the subclass. It is not the same as
   * the root ViewGroup parameter of inflate, which is only the parent container.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ConstraintLayout sleep;

  @NonNull
  public final AppCompatTextView sleepCount;

  @NonNull
  public final ImageView sleepCountIcon;

  @NonNull
  public final TextView sleepCountType;

  @NonNull
  public final TextView suggest;

  @NonNull
  public final TextView suggestDate;

  @NonNull
  public final ImageView suggestIcon;

  @NonNull
  public final TextView suggestValue;

  @NonNull
  public final TextView timerLeftLabel;

  @NonNull
  public final TextView timerLeftTime;

  @NonNull
  public final ConstraintLayout timerPanel;

  @NonNull
  public final TextView timerRightLabel;

  @NonNull
  public final TextView timerRightTime;

  @NonNull
  public final TextView timerSep1;

  @NonNull
  public final TextView timerSep2;

  @NonNull
  public final TextView timerTotalLabel;

  @NonNull
  public final TextView timerTotalLabel2;

  @NonNull
  public final TextView timerTotalTime;

  @NonNull
  public final TextView timerTotalTime2;

  /**
   * The date pager is a custom DateViewPagerView, found in slot 27 of the subclass.
   */
  @NonNull
  public final DateViewPagerView viewPager;

  /**
   * The subclass passes the arguments after _localFieldCount by position, in this alphabetical
   * field order, so adding or reordering a parameter here must be matched there. _localFieldCount
   * is the number of observable fields the base class watches.
   */
  protected ReFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View borderEnd, View borderStart, RelativeLayout coronavirus, ConstraintLayout countPanel,
      Button date, ConstraintLayout datePanel, ConstraintLayout elimination,
      AppCompatTextView eliminationCount, ImageView eliminationCountIcon,
      TextView eliminationCountType, ReViewHeaderHomeBinding header, ImageView help,
      ProgressBar horizontalProgressBar, ConstraintLayout lactation,
      AppCompatTextView lactationCount, ImageView lactationCountIcon,
      TextView lactationCountType, TextView next, TextView prev, FrameLayout progressBarLayout,
      TextView progressBarText, HorizontalScrollView recordingBar, RecordBarView recordingButtons,
      RelativeLayout root, ConstraintLayout sleep, AppCompatTextView sleepCount,
      ImageView sleepCountIcon, TextView sleepCountType, TextView suggest, TextView suggestDate,
      ImageView suggestIcon, TextView suggestValue, TextView timerLeftLabel, TextView timerLeftTime,
      ConstraintLayout timerPanel, TextView timerRightLabel, TextView timerRightTime,
      TextView timerSep1, TextView timerSep2, TextView timerTotalLabel, TextView timerTotalLabel2,
      TextView timerTotalTime, TextView timerTotalTime2, DateViewPagerView viewPager) {
    // The base class keeps the component and root, and prepares tracking for _localFieldCount
    // observables before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.borderEnd = borderEnd;
    this.borderStart = borderStart;
    this.coronavirus = coronavirus;
    this.countPanel = countPanel;
    this.date = date;
    this.datePanel = datePanel;
    this.elimination = elimination;
    this.eliminationCount = eliminationCount;
    this.eliminationCountIcon = eliminationCountIcon;
    this.eliminationCountType = eliminationCountType;
    this.header = header;
    this.help = help;
    this.horizontalProgressBar = horizontalProgressBar;
    this.lactation = lactation;
    this.lactationCount = lactationCount;
    this.lactationCountIcon = lactationCountIcon;
    this.lactationCountType = lactationCountType;
    this.next = next;
    this.prev = prev;
    this.progressBarLayout = progressBarLayout;
    this.progressBarText = progressBarText;
    this.recordingBar = recordingBar;
    this.recordingButtons = recordingButtons;
    this.root = root;
    this.sleep = sleep;
    this.sleepCount = sleepCount;
    this.sleepCountIcon = sleepCountIcon;
    this.sleepCountType = sleepCountType;
    this.suggest = suggest;
    this.suggestDate = suggestDate;
    this.suggestIcon = suggestIcon;
    this.suggestValue = suggestValue;
    this.timerLeftLabel = timerLeftLabel;
    this.timerLeftTime = timerLeftTime;
    this.timerPanel = timerPanel;
    this.timerRightLabel = timerRightLabel;
    this.timerRightTime = timerRightTime;
    this.timerSep1 = timerSep1;
    this.timerSep2 = timerSep2;
    this.timerTotalLabel = timerTotalLabel;
    this.timerTotalLabel2 = timerTotalLabel2;
    this.timerTotalTime = timerTotalTime;
    this.timerTotalTime2 = timerTotalTime2;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ReFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers who never set one get the same result as the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil with the given parent and attach
    // flag, and returns the binding for it, cast to this type.
    return ViewDataBinding.<ReFragmentHomeBinding>inflateInternal(inflater, R.layout.re_fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static ReFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form has no parent, so it delegates to the overload that also takes no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return ViewDataBinding.<ReFragmentHomeBinding>inflateInternal(inflater, R.layout.re_fragment_home, null, false, component);
  }

  @NonNull
  public static ReFragmentHomeBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id tells the library which binding class to build for view. The result is
    // cast to this abstract type.
    return (ReFragmentHomeBinding)bind(component, view, R.layout.re_fragment_home);
  }
}
