/*
 * Binds a NoteFragment's list field to the required StickyListHeadersListView note_list in the
 * given view, and fails at construction if that view is missing. Unbind clears the field once and
 * throws on a second call.
 */
package jp.lornelio.babynote.fragments.summaries.next;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.fenvelin.android.babynote.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  public NoteFragment_ViewBinding(NoteFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.note_list, "field 'list'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
