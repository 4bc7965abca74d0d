/*
 * Fills SettingFragment's list and title from R.id.list and R.id.nav_center, checking each view's
 * type. unbind clears both fields.
 */
package jp.lornelio.babynote.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

/**
 * Binds the settings list and the header title. list must be a ListView, or binding throws.
 */
public final class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // nav_center must be a TextView, or the binding throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.nav_center, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw instead of clearing fields twice.
    this.target = null;

    target.list = null;
    target.title = null;
  }
}
