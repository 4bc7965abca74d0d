/*
 * Hands views built beforehand to a ListView as its rows, in the order add was called. getView
 * always returns the stored view and ignores convertView, so rows are never recycled. Each row's
 * id is its position.
 */
package jp.co.fenvelin.android.babynote.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are views made beforehand, in the order they are added.
 */
public class ViewAdapter extends BaseAdapter {
    private final List<View> views = new ArrayList<>();

    public void add(View view) {
        views.add(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
