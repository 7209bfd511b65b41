/*
 * Feeds a list with one row per font file name. Each row shows a fixed label text in the typeface
 * loaded from that file, under the asset folder named by R.string.fontfilepath. Rows reuse views
 * through a FontViewHolder stored as the view tag, and the file name is kept as the label's tag.
 */
package app.editor.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.camera.sweetbeautycameraphotoeditor.R;

public class FontAdapter extends BaseAdapter {
    /**
     * Static, so all FontAdapter instances share one host: creating a new adapter replaces the
     * activity used by any existing one.
     */
    public static Activity activity;
    public String[] fontNames;
    public LayoutInflater inflater;

    public FontAdapter(Activity hostActivity, String[] fontNames) {
        activity = hostActivity;
        this.fontNames = fontNames;
        this.inflater = (LayoutInflater) hostActivity.getSystemService("layout_inflater");
    }

    public int getCount() {
        return this.fontNames.length;
    }

    /**
     * Rows have no item objects or stable ids; getItem returns null and getItemId returns 0 for
     * every position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        FontViewHolder fontViewHolder;
        if (view == null) {
            fontViewHolder = new FontViewHolder();
            view = this.inflater.inflate(R.layout.custom_font_view, null);
            fontViewHolder.label = (TextView) view.findViewById(R.id.itemfont);
            view.setTag(fontViewHolder);
        } else {
            fontViewHolder = (FontViewHolder) view.getTag();
        }
        try {
            fontViewHolder.label.setText(activity.getResources().getString(R.string.font));
            // Example: a fontfilepath of "fonts" and the name "a.ttf" load the asset
            // "fonts/a.ttf".
            fontViewHolder.label.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.fontfilepath) + "/" + this.fontNames[i]));
            fontViewHolder.label.setTag(this.fontNames[i]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static class FontViewHolder {
        public TextView label;
    }
}
