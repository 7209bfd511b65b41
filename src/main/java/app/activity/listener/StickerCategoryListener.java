package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

import java.util.Arrays;

/**
 * Switches the sticker grid between 14 categories. Position n loads stickerSet(n+1) from folder
 * sticker_(n+1), so positions 0 to 13 map to sets 1 to 14.
 */
public class StickerCategoryListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public StickerCategoryListener(EditActivity editActivity) {
        activity = editActivity;
    }

    /**
     * The highlight moves on every click, even when the category does not change.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        activity.stickerAdapter.selectedIndex = position;
        activity.stickerAdapter.notifyDataSetChanged();
        // stickerCategory holds the position last loaded. Clicking that same position again skips
        // the fade and the reload. Positions above 13 change only the highlight.
        switch (position) {
            case 0:
                if (activity.stickerCategory == 0) {
                    break;
                }
                // The fade starts before the items are swapped, so the new set appears through the
                // animation.
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 0;
                // folder and items must always change together. ClipArtItemClickListener builds
                // the asset path from folder plus item name, so a mismatch would point into the
                // wrong folder.
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_1);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet1));
                break;
            case 1:
                if (activity.stickerCategory == 1) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 1;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_2);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet2));
                break;
            case 2:
                if (activity.stickerCategory == 2) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 2;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_3);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet3));
                break;
            case 3:
                if (activity.stickerCategory == 3) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 3;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_4);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet4));
                break;
            case 4:
                if (activity.stickerCategory == 4) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 4;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_5);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet5));
                break;
            case 5:
                if (activity.stickerCategory == 5) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 5;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_6);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet6));
                break;
            case 6:
                if (activity.stickerCategory == 6) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 6;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_7);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet7));
                break;
            case 7:
                if (activity.stickerCategory == 7) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 7;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_8);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet8));
                break;
            case 8:
                if (activity.stickerCategory == 8) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 8;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_9);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet9));
                break;
            case 9:
                if (activity.stickerCategory == 9) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 9;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_10);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet10));
                break;
            case 10:
                if (activity.stickerCategory == 10) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 10;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_11);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet11));
                break;
            case 11:
                if (activity.stickerCategory == 11) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 11;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_12);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet12));
                break;
            case 12:
                if (activity.stickerCategory == 12) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 12;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_13);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet13));
                break;
            case 13:
                if (activity.stickerCategory == 13) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.stickerCategory = 13;
                activity.shapeAdapter.folder = activity.getString(R.string.sticker_14);
                activity.shapeAdapter.setItems(Arrays.asList(activity.stickerSet14));
                break;
            default:
                break;
        }
        // The adapter is reattached on every click, including repeated ones, so the grid is
        // refreshed either way.
        activity.stickerGrid.setAdapter(activity.shapeAdapter);
        // 0 is View.VISIBLE. The sticker grid is recorded as the active grid only while it is on
        // screen.
        if (activity.stickerGrid.getVisibility() == 0) {
            activity.activeGrid = activity.stickerGrid;
            activity.activeGridType = 2;
        }
    }
}
