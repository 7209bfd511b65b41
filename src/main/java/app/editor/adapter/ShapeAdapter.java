/*
 * Supplies shape thumbnails drawn from an assets folder, with the list replaced as a whole through
 * setItems. It accepts a null list, reporting zero rows, and it keeps no selection state. Each
 * getView logs the asset path, then loads the image into the holder's thumbnail through Universal
 * Image Loader's listener overload. It stores the item name as the thumbnail's tag.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.camera.sweetbeautycameraphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.image.options.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShapeAdapter extends BaseAdapter {
    public DisplayImageOptions options = ImageOptions.options;
    public List<String> items;
    public ImageLoader imageLoader;
    public String folder;
    public LayoutInflater inflater;

    public ShapeAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Copies the given names into the adapter's own list. A missing or empty list is replaced by a
     * new ArrayList, and a non-empty one is cleared and refilled. notifyDataSetChanged then makes
     * attached views redraw. For example, setting ["a.png", "b.png"] after three items leaves
     * exactly those two.
     */
    public void setItems(List<String> list) {
        List<String> currentItems = this.items;
        if (currentItems == null || currentItems.size() <= 0) {
            this.items = new ArrayList<>();
        } else {
            items.clear();
        }
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 until setItems has been called, so the adapter can be attached before its data
     * arrives.
     */
    public int getCount() {
        List<String> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ShapeViewHolder shapeViewHolder;
        // Logs at error level under the tag "Shape Path" each time a row is bound, including
        // rebinding of recycled views.
        Log.e("Shape Path", "assets://" + this.folder + "/" + this.items.get(i));
        if (view == null) {
            shapeViewHolder = new ShapeViewHolder();
            view = this.inflater.inflate(R.layout.sticker_item, (ViewGroup) null);
            shapeViewHolder.thumbnail = (ImageView) view.findViewById(R.id.ivSticker);
            view.setTag(shapeViewHolder);
        } else {
            shapeViewHolder = (ShapeViewHolder) view.getTag();
        }
        // The listener's methods have empty bodies, so load start, success, failure and
        // cancellation trigger nothing here. The final null means no progress listener is passed.
        this.imageLoader.displayImage("assets://" + this.folder + "/" + this.items.get(i), new ImageViewAware(shapeViewHolder.thumbnail), this.options, new ImageLoadingListener() {
            public void onLoadingComplete(String str, View view, Bitmap bitmap) {
            }

            public void onLoadingStarted(String str, View view) {
            }

            public void onLoadingFailed(String str, View view, FailReason failReason) {
            }

            public void onLoadingCancelled(String str, View view) {
            }
        }, null);
        shapeViewHolder.thumbnail.setTag(this.items.get(i));
        return view;
    }

    public static class ShapeViewHolder {
        public ImageView thumbnail;
    }
}
