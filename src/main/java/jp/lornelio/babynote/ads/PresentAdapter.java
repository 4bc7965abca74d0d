/*
 * Backs a list of present entries. The constructor turns a JSON array into Item objects, and
 * getView fills a row with the entry's title rendered from HTML, its image loaded by Picasso, and
 * a new mark. The mark shows while PresentListButton.isNew still reports the id as unclicked. Each
 * row keeps a ViewHolder in its tag, so child lookups happen only when a row is inflated.
 */
package jp.lornelio.babynote.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;

import org.json.JSONArray;
import org.json.JSONException;

public class PresentAdapter extends BaseAdapter {
  private List<Item> items = new ArrayList<Item>();
  private Context context;
  private Map<String, Bitmap> images = new HashMap<>();

  /**
   * Each entry needs id, title, img and url. openExternalBrowser is optional and stays null when
   * absent. A bad entry is skipped; the others are kept.
   */
  public PresentAdapter(Context context, JSONArray items) {
    this.context = context;
    for (int i = 0; i < items.length(); i++) {
      try {
        PresentAdapter.Item item = new PresentAdapter.Item();
        item.id = items.getJSONObject(i).getString("id");
        item.title = items.getJSONObject(i).getString("title");
        item.image = items.getJSONObject(i).getString("img");
        item.url = items.getJSONObject(i).getString("url");
        if (items.getJSONObject(i).has("openExternalBrowser")) {
          item.openExternalBrowser = items.getJSONObject(i).getString("openExternalBrowser");
        }
        // An entry is added only after its four required keys are all read, so a partly read entry
        // never reaches the list.
        this.items.add(item);
      } catch (JSONException e) {
      }
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so callers must identify an entry by position or by Item.id.
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A recycled row already carries its ViewHolder tag, while a null one is inflated and tagged
    // first, so the cast below finds a holder.
    final View view = createView(convertView);
    ViewHolder holder = (ViewHolder) view.getTag();

    holder.text.setText(fromHtml(items.get(position).title));
    Picasso.get().load(items.get(position).image).into(holder.image);
    // Visibility is set in both branches because a recycled row may still show the mark left by
    // the entry it held before.
    if (PresentListButton.isNew(context, items.get(position).id)) {
      holder.newMark.setVisibility(View.VISIBLE);
    } else {
      holder.newMark.setVisibility(View.INVISIBLE);
    }

    return view;
  }

  @SuppressWarnings("deprecation")
  private Spanned fromHtml(String text) {
    // API level 24 added the overload that takes flags; older releases offer only the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= 24) {
      return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    } else {
      return Html.fromHtml(text);
    }
  }

  private View createView(View view) {
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_present, null);
      view.setTag(new ViewHolder(view));
    }
    return view;
  }

  /**
   * openExternalBrowser stays null unless the JSON entry had that key, and PresentListButton.click
   * opens the url outside the app only when the value equals "1".
   */
  public static class Item {
    public String id;
    public String title;
    public String image;
    public String url;
    public String openExternalBrowser;
  }

  private class ViewHolder {
    // ぷれぜんと一覧
    private ImageView image;
    private TextView text;
    private ImageView newMark;

    public ViewHolder(View cell) {
      this.image = (ImageView) cell.findViewById(R.id.image);
      this.text = (TextView) cell.findViewById(R.id.text);
      this.newMark = (ImageView) cell.findViewById(R.id.new_mark);
    }
  }
}
