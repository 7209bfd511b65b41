/*
 * Supplies effect thumbnails for a list or grid. Each file is loaded from assets under folder
 * through the shared Universal Image Loader with ImageOptions.options. The item name is used
 * unchanged both in the asset path and as the thumbnail's tag. items and folder must be set before
 * display. selectedIndex chooses which row shows the bg_fx_live mark.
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

public class FxAdapter extends BaseAdapter {
    public Context context;
    public String folder;
    public DisplayImageOptions options = ImageOptions.options;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader imageLoader;
    /**
     * Holds 0 until assigned, so the first effect is highlighted by default; a value outside the
     * list highlights no row.
     */
    public int selectedIndex;

    public FxAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * getItem and getItemId return fixed values; selection is tracked by position in selectedIndex
     * instead.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        FxViewHolder fxViewHolder;
        ImageView imageView;
        Drawable drawable;
        if (view == null) {
            fxViewHolder = new FxViewHolder();
            view = this.inflater.inflate(R.layout.item_fx_editor, (ViewGroup) null);
            fxViewHolder.thumbnail = (ImageView) view.findViewById(R.id.iv_back_item);
            fxViewHolder.selectMark = (ImageView) view.findViewById(R.id.iv_back_select);
            view.setTag(fxViewHolder);
        } else {
            fxViewHolder = (FxViewHolder) view.getTag();
        }
        this.imageLoader.displayImage("assets://" + this.folder + "/" + this.items.get(i), fxViewHolder.thumbnail, this.options);
        fxViewHolder.thumbnail.setTag(this.items.get(i));
        // A recycled row may still show another position's mark, so unselected rows set the mark
        // drawable to null.
        if (this.selectedIndex == i) {
            imageView = fxViewHolder.selectMark;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.bg_fx_live);
        } else {
            imageView = fxViewHolder.selectMark;
            drawable = null;
        }
        imageView.setImageDrawable(drawable);
        return view;
    }

    public static class FxViewHolder {
        public ImageView thumbnail;
        public ImageView selectMark;
    }
}
