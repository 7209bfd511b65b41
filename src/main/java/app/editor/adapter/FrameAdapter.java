/*
 * Supplies frame thumbnails for a list or grid. Each thumbnail is loaded from the assets folder
 * named by folder, through the shared Universal Image Loader instance and the app-wide
 * ImageOptions. Callers must assign items and folder before the adapter is displayed, since
 * getCount reads items directly. They set selectedIndex to move the highlight. Views are recycled
 * through a FrameViewHolder kept as each row's tag.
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
import com.example.face_live_camera.activity.EditActivity;

import java.util.List;

import app.image.options.ImageOptions;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FrameAdapter extends BaseAdapter {
    public Context context;
    public String folder;
    public DisplayImageOptions options = ImageOptions.options;
    public LayoutInflater inflater;
    public List<String> items;
    public ImageLoader imageLoader;
    /**
     * Position drawn with the bg_fx_live mark. It starts at 0, so the first frame is marked until
     * a caller changes it, and a value outside the list marks nothing.
     */
    public int selectedIndex;

    public FrameAdapter(EditActivity editActivity) {
        this.context = editActivity;
        this.inflater = (LayoutInflater) editActivity.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * No item objects or stable ids are exposed; rows are identified by position and by the
     * thumbnail's tag.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        FrameViewHolder frameViewHolder;
        ImageView imageView;
        Drawable drawable;
        if (view == null) {
            frameViewHolder = new FrameViewHolder();
            view = this.inflater.inflate(R.layout.item_frame_editor, (ViewGroup) null);
            frameViewHolder.thumbnail = (ImageView) view.findViewById(R.id.iv_back_item);
            frameViewHolder.selectMark = (ImageView) view.findViewById(R.id.iv_back_select);
            view.setTag(frameViewHolder);
        } else {
            frameViewHolder = (FrameViewHolder) view.getTag();
        }
        this.imageLoader.displayImage("assets://" + this.folder + "/" + this.items.get(i).replace("Frames_", ""), frameViewHolder.thumbnail, this.options);
        frameViewHolder.thumbnail.setTag(this.items.get(i));
        // Unselected rows set the mark to null because a recycled view may still carry it from the
        // position it showed earlier.
        if (this.selectedIndex == i) {
            imageView = frameViewHolder.selectMark;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.bg_fx_live);
        } else {
            imageView = frameViewHolder.selectMark;
            drawable = null;
        }
        imageView.setImageDrawable(drawable);
        return view;
    }

    public static class FrameViewHolder {
        public ImageView thumbnail;
        public ImageView selectMark;
    }
}
