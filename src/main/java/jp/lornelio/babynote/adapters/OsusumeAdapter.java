/*
 * Adapter that feeds an AdapterView with entries parsed once from a JSON array, each giving an id,
 * title, image URL and link URL. getView shows the title as HTML and loads the image with Picasso.
 * It also shows a new mark unless the item's id appears in the comma-separated read list kept in
 * the settings table. Row clicks go to the listener set through setListener, so the host decides
 * what a click does.
 */
package jp.lornelio.babynote.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.lornelio.babynote.ads.PresentAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OsusumeAdapter extends BaseAdapter {
	public interface OnItemClickListener {
		public void onClick(PresentAdapter.Item item);
	}

	private List<PresentAdapter.Item> items = new ArrayList<PresentAdapter.Item>();
	private Map<String, Bitmap> images = new HashMap<String, Bitmap>();
	private Context context;
	private OnItemClickListener listener;


	public OsusumeAdapter(Context context, JSONArray items) {
		// A JSONException from getJSONObject, raised when an element is not an object, is caught
		// here and ends the loop. Only the entries before it are kept.
		try {
			this.context = context;
			// Each entry needs id, title, img and url as strings; getString throws on a missing
			// key, and such an entry is logged and skipped.
			for (int i = 0; i < items.length(); i++) {
				PresentAdapter.Item item = new PresentAdapter.Item();
				JSONObject entry = items.getJSONObject(i);
				try {
					item.id = entry.getString("id");
					item.title = entry.getString("title");
					item.image = entry.getString("img");
					item.url =  entry.getString("url");
					this.items.add(item);
				} catch (JSONException e) {
					Log.w("OsusumeAdapter", "Skipping entry " + i, e);
				}
			}
		} catch (JSONException e) {
		}
	}


	/**
	 * Rows are never enabled for the list's own item click. Clicks are taken instead by the
	 * listener set on each row's osusume_item view.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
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
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = createView(convertView);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.text.setText(fromHtml(items.get(position).title));

		Picasso.get().load(items.get(position).image).into(holder.image);
		// ids of items already read; items not listed here get the "new" mark
		String readed_key = LibDatabase.getInstance().selectSetting(AppConsts.SETTING_OSUSUME_PRESENT_CLICKED);
		// split on commas turns a setting like "3,7" into ["3","7"], so an item with id "7" hides
		// the mark and one with id "5" shows it. An empty setting gives [""], which matches no
		// non-empty id.
		if (!Arrays.asList(readed_key.split(",")).contains(items.get(position).id)) {
			holder.newMark.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the mark but keeps its space, so the row layout does not shift.
			holder.newMark.setVisibility(View.INVISIBLE);
		}
		
		// A new click listener replaces the old one on each bind, so a recycled row reports its
		// current position. The listener field is read at click time, so a later setListener also
		// applies.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(items.get(position));
				}
			}
		});

		return view;
	}

	@SuppressWarnings("deprecation")
	private Spanned fromHtml(String string) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// FROM_HTML_MODE_LEGACY exists only from Android N; older versions use the
			// one-argument form.
			return Html.fromHtml(string ,Html.FROM_HTML_MODE_LEGACY);
		} else {
			return Html.fromHtml(string);
		}
	}

	private View createView(View convertView) {
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.re_item_osusume, null);
			// The holder is stored in the tag so the four findViewById lookups run once per
			// inflated row, not on every getView.
			convertView.setTag(new ViewHolder(convertView));
		}
		return convertView;
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private class ViewHolder {
		private View item;
		private ImageView image;
		private TextView text;
		private ImageView newMark;

		public ViewHolder(View cell) {
			this.item = cell.findViewById(R.id.osusume_item);
			this.image = cell.findViewById(R.id.osusume_image);
			this.text = cell.findViewById(R.id.osusume_text);
			this.newMark = cell.findViewById(R.id.osusume_new);
		}
	}
}
