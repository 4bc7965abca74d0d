/*
 * Connects an AllFragment to its inflated layout with Butter Knife. The constructor finds five
 * required check boxes and one image view in the source view, stores them in the fragment's
 * fields, and sends every checked-state change of the boxes to the fragment's checkedChange
 * method. It also keeps its own references to the five box views, so that unbind can later clear
 * the fragment's fields and remove the listeners. Unbind runs once; a second call throws.
 */
package jp.lornelio.babynote.fragments.summaries.next;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

public final class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  private View checkLactationView;

  private View checkFoodView;

  private View checkSleepingView;

  private View checkOmutsuView;

  private View checkOtherView;

  public AllFragment_ViewBinding(final AllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error, so a layout without this box fails at bind time rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.checkLactation, "field 'checkLactation' and method 'checkedChange'");
    target.checkLactation = Utils.castView(view, R.id.checkLactation, "field 'checkLactation'", CheckBox.class);
    checkLactationView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both listener arguments are ignored. Whichever box changes and whatever its new state,
        // the fragment gets the same no-argument call and has to read the boxes itself.
        target.checkedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkFood, "field 'checkFood' and method 'checkedChange'");
    target.checkFood = Utils.castView(view, R.id.checkFood, "field 'checkFood'", CheckBox.class);
    checkFoodView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkSleeping, "field 'checkSleeping' and method 'checkedChange'");
    target.checkSleeping = Utils.castView(view, R.id.checkSleeping, "field 'checkSleeping'", CheckBox.class);
    checkSleepingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkOmutsu, "field 'checkOmutsu' and method 'checkedChange'");
    target.checkOmutsu = Utils.castView(view, R.id.checkOmutsu, "field 'checkOmutsu'", CheckBox.class);
    checkOmutsuView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkOther, "field 'checkOther' and method 'checkedChange'");
    target.checkOther = Utils.castView(view, R.id.checkOther, "field 'checkOther'", CheckBox.class);
    checkOtherView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChange();
      }
    });
    target.canvas = Utils.findRequiredViewAsType(source, R.id.all_summary_canvas, "field 'canvas'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllFragment target = this.target;
    // A null target means unbind already ran, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkLactation = null;
    target.checkFood = null;
    target.checkSleeping = null;
    target.checkOmutsu = null;
    target.checkOther = null;
    target.canvas = null;

    ((CompoundButton) checkLactationView).setOnCheckedChangeListener(null);
    // Removing each listener matters because the listeners captured the constructor's target
    // parameter, not this field. Nulling this.target alone would still let box changes call into
    // the fragment.
    checkLactationView = null;
    ((CompoundButton) checkFoodView).setOnCheckedChangeListener(null);
    checkFoodView = null;
    ((CompoundButton) checkSleepingView).setOnCheckedChangeListener(null);
    checkSleepingView = null;
    ((CompoundButton) checkOmutsuView).setOnCheckedChangeListener(null);
    checkOmutsuView = null;
    ((CompoundButton) checkOtherView).setOnCheckedChangeListener(null);
    checkOtherView = null;
  }
}
