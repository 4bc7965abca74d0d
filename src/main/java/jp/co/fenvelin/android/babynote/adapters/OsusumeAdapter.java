/*
 * Shows recommended present items, parsed from a JSON array, in a BaseAdapter. Each title is
 * rendered as HTML and each image is loaded with Picasso. A stored comma-separated setting of
 * clicked ids decides whether a row shows the new mark. Taps on a row reach the listener given to
 * setListener, not the list's own item clicks, which isEnabled turns off.
 */
package jp.co.fenvelin.android.babynote.adapters;

import android.content.Context;
import android.graphics.Bitmap;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.fenvelin.android.babynote.R;
import jp.co.fenvelin.android.babynote.core.AppConsts;
import jp.co.fenvelin.android.babynote.core.LibDatabase;
import jp.co.fenvelin.android.babynote.models.PresentItem;

import org.json.JSONArray;
import org.json.JSONException;

public class OsusumeAdapter extends BaseAdapter {

    /**
     * Filled once in the constructor, in the order of the JSON array.
     */
    private List<PresentItem> items = new ArrayList<>();
    private Map<String, Bitmap> images = new HashMap<>();
    private Context context;
    /**
     * May be null; taps do nothing until setListener is called.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        public void onClick(PresentItem item);
    }

    /**
     * An entry that throws JSONException is skipped; the others are kept. Without
     * "openExternalBrowser" that field is left unset.
     */
    public OsusumeAdapter(Context context, JSONArray jsonArray){
        this.context = context;
        for(int i = 0; i < jsonArray.length(); i++){
            try {
                PresentItem item = new PresentItem();
                // getString throws when a key is missing, so an entry without id, title, img or
                // url is dropped.
                item.setId(jsonArray.getJSONObject(i).getString("id"));
                item.setTitle(jsonArray.getJSONObject(i).getString("title"));
                item.setImg(jsonArray.getJSONObject(i).getString("img"));
                item.setUrl(jsonArray.getJSONObject(i).getString("url"));
                if (jsonArray.getJSONObject(i).has("openExternalBrowser")) {
                    item.setOpenExternalBrowser(jsonArray.getJSONObject(i).getString("openExternalBrowser"));
                }
                items.add(item);
            }catch(JSONException e){
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Recycled views already carry their ViewHolder in the tag; only new views are inflated.
        View v = createView(view);
        ViewHolder holder = (ViewHolder)v.getTag();

        holder.getText().setText(fromHtml(items.get(position).getTitle()));
        Picasso.get().load(items.get(position).getImg()).into(holder.getImage());

        // Items not yet in the seen list get the "new" mark
        if(!Arrays.asList(LibDatabase.getInstance().selectSetting(AppConsts.SETTING_OSUSUME_PRESENT_CLICKED).split(",")).contains(items.get(position).getId())){
            holder.getNewMark().setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the mark's space, so rows line up whether or not the mark shows.
            holder.getNewMark().setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind so that a recycled view reports its current
        // position.
        holder.getItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClick(items.get(position));
                }
            }
        });
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling every row turns off the list's own selection and item clicks; taps are handled
        // by the listener on the item view instead.
        return false;
    }

    private Spanned fromHtml(String text){
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    private View createView(View v){
        if (v == null) {
            // Inflated without a parent and tagged with its holder, so later binds can reuse the
            // lookups.
            v = LayoutInflater.from(context).inflate(R.layout.re_item_osusume, null);
            ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return v;
    }

    /**
     * Holds the four views looked up once per inflated row, so rebinding needs no findViewById.
     */
    private class ViewHolder {
        private View item;
        private ImageView image;
        private TextView text;
        private ImageView newMark;

        public View getItem() {
            return item;
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getText() {
            return text;
        }

        public ImageView getNewMark() {
            return newMark;
        }

        public ViewHolder(View v){
            item = v.findViewById(R.id.osusume_item);
            image = (ImageView)v.findViewById(R.id.osusume_image);
            text = (TextView)v.findViewById(R.id.osusume_text);
            newMark = (ImageView)v.findViewById(R.id.osusume_new);
        }
    }

    public void setListener(OsusumeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
