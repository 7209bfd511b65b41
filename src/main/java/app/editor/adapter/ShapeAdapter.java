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

/**
 * Shape thumbnails from assets, which stay empty until setItems is called.
 */
public class ShapeAdapter extends BaseAdapter {
    public c.l.a.b.c_2 options = ImageOptions.displayOptions;
    public List<String> items;
    public c.l.a.b.d_2 imageLoader;
    public String folder;
    public LayoutInflater inflater;

    public ShapeAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = c.l.a.b.d_2.d();
    }

    /**
     * Copies the given list into the adapter's own list. A non-empty current list is cleared and
     * reused, while a null or empty one is replaced. A null argument throws at addAll. Passing the
     * adapter's own non-empty list empties it.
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

    public int getCount() {
        List<String> list = this.items;
        // items is null before the first setItems, which yields zero rows.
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
        // Logs the asset path on every bind.
        Log.e("Shape Path", "assets://" + this.folder + "/" + this.items.get(i));
        if (view == null) {
            shapeViewHolder = new ShapeViewHolder();
            view = this.inflater.inflate(R.layout.sticker_item, (ViewGroup) null);
            shapeViewHolder.thumbnail = (ImageView) view.findViewById(R.id.ivSticker);
            view.setTag(shapeViewHolder);
        } else {
            shapeViewHolder = (ShapeViewHolder) view.getTag();
        }
        // Loads through a listener whose callbacks are all empty, so load success and failure are
        // ignored here.
        this.imageLoader.c("assets://" + this.folder + "/" + this.items.get(i), new c.l.a.b.q.b_2(shapeViewHolder.thumbnail), this.options, new c.l.a.b.r.a_2() {
            public void a(String str, View view, Bitmap bitmap) {
            }

            public void b(String str, View view) {
            }

            public void c(String str, View view, c.l.a.b.m.b_2 failReason) {
            }

            public void d(String str, View view) {
            }
        }, null);
        shapeViewHolder.thumbnail.setTag(this.items.get(i));
        return view;
    }

    public static class ShapeViewHolder {
        public ImageView thumbnail;
    }
}
