/*
 * Supplies round sticker thumbnails from an assets folder, using the name list and folder given to
 * the constructor. Each row loads its image through the shared Universal Image Loader into a
 * CircleImageView and stores the item name as its tag. The selected position is marked by
 * colouring the circle's border with colorAccent rather than by a separate mark image.
 * selectedIndex starts at 0.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.camera.sweetbeautycameraphotoeditor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.image.options.ImageOptions;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StickerAdapter extends BaseAdapter {
    public Context context;
    public String folder;
    public DisplayImageOptions options = ImageOptions.options;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader imageLoader;
    public int selectedIndex;

    public StickerAdapter(Context context, List<String> items, String folder, int i) {
        this.context = context;
        // The list is kept by reference, so changes the caller later makes to it appear after
        // notifyDataSetChanged.
        this.items = items;
        this.folder = folder;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance();
        context.getResources().getStringArray(R.array.stickerText);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        StickerViewHolder stickerViewHolder;
        CircleImageView circleImageView;
        Context colorContext;
        int colorRes;
        if (view == null) {
            stickerViewHolder = new StickerViewHolder();
            view = this.inflater.inflate(R.layout.item_stickers_editor, (ViewGroup) null);
            stickerViewHolder.thumbnail = (CircleImageView) view.findViewById(R.id.iv_back_item);
            view.setTag(stickerViewHolder);
        } else {
            stickerViewHolder = (StickerViewHolder) view.getTag();
        }
        this.imageLoader.displayImage("assets://" + this.folder + "/" + this.items.get(i), stickerViewHolder.thumbnail, this.options);
        stickerViewHolder.thumbnail.setTag(this.items.get(i));
        // Selected rows get the accent border and all others a transparent one. The reset is
        // needed because a recycled view keeps the border colour of the position it showed before.
        if (this.selectedIndex == i) {
            circleImageView = stickerViewHolder.thumbnail;
            colorContext = this.context;
            colorRes = R.color.colorAccent;
        } else {
            circleImageView = stickerViewHolder.thumbnail;
            colorContext = this.context;
            colorRes = android.R.color.transparent;
        }
        // ContextCompat.getColor resolves the resource id to a packed colour value, which
        // setBorderColor takes instead of a resource id.
        circleImageView.setBorderColor(ContextCompat.getColor(colorContext, colorRes));
        return view;
    }

    public static class StickerViewHolder {
        public CircleImageView thumbnail;
    }
}
