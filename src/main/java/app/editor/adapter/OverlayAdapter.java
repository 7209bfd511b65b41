/*
 * Supplies overlay thumbnails for a list or grid from the item_overlay_editor layout. Each image
 * is loaded from assets under folder through the shared Universal Image Loader with
 * ImageOptions.options. The name is used as is in the asset path and as the thumbnail's tag. items
 * and folder must be assigned before the adapter is shown, and selectedIndex picks the row drawn
 * with the bg_fx_live mark.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.camera.sweetbeautycameraphotoeditor.R;

import java.util.List;

import app.image.options.ImageOptions;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OverlayAdapter extends BaseAdapter {
    public Context context;
    public String folder;
    public DisplayImageOptions options = ImageOptions.options;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader imageLoader;
    /**
     * Starts at the first overlay; any value outside the list leaves every row unmarked.
     */
    public int selectedIndex = 0;

    public OverlayAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Fixed return values: rows carry no item object or stable id, and selection relies on
     * positions alone.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        OverlayViewHolder overlayViewHolder;
        ImageView imageView;
        Drawable drawable;
        if (view == null) {
            overlayViewHolder = new OverlayViewHolder();
            view = this.inflater.inflate(R.layout.item_overlay_editor, (ViewGroup) null);
            overlayViewHolder.thumbnail = (ImageView) view.findViewById(R.id.iv_back_item);
            overlayViewHolder.selectMark = (ImageView) view.findViewById(R.id.iv_back_select);
            view.setTag(overlayViewHolder);
        } else {
            overlayViewHolder = (OverlayViewHolder) view.getTag();
        }
        this.imageLoader.displayImage("assets://" + this.folder + "/" + this.items.get(i), overlayViewHolder.thumbnail, this.options);
        overlayViewHolder.thumbnail.setTag(this.items.get(i));
        // Clearing the mark on unselected rows matters because the list recycles views, which
        // would otherwise keep an old highlight.
        if (this.selectedIndex == i) {
            imageView = overlayViewHolder.selectMark;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.bg_fx_live);
        } else {
            imageView = overlayViewHolder.selectMark;
            drawable = null;
        }
        imageView.setImageDrawable(drawable);
        return view;
    }

    public static class OverlayViewHolder {
        public ImageView thumbnail;
        public ImageView selectMark;
    }
}
