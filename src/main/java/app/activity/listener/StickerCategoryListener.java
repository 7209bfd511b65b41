/*
 * Loads the sticker set for a clicked category into the grid that stickers are picked from. Each
 * click highlights the category in stickerAdapter and may swap stickerPackAdapter's folder and
 * item list. It then reattaches that adapter to stickerGrid and, if the grid is on screen, marks
 * it as the active view with editMode 2. ClipArtItemClickListener later joins the folder set here
 * with an item name to build an asset path, so folder and items must change together.
 */
package app.activity.listener;

import android.view.View;
import android.widget.AdapterView;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.activity.EditActivity;

import java.util.Arrays;

/**
 * Switches the sticker grid between 14 categories. Position n loads stickerPack(n+1) from folder
 * sticker_(n+1), so positions 0 to 13 map to sets 1 to 14.
 */
public class StickerCategoryListener implements AdapterView.OnItemClickListener {
    /**
     * The editor whose adapters, sticker arrays and grid this listener reads and writes; it is set
     * once in the constructor.
     */
    public final EditActivity activity;

    public StickerCategoryListener(EditActivity editActivity) {
        activity = editActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The highlight updates on every click, including a repeat of the loaded category and a
        // position with no sticker set.
        activity.stickerAdapter.selectedIndex = position;
        activity.stickerAdapter.notifyDataSetChanged();
        // selectedTextId holds the position last loaded. Clicking that same position again skips
        // the fade and the reload. Positions above 13 change only the highlight.
        switch (position) {
            // Every case follows the same order: animate stickerGrid, store the position in
            // selectedTextId, then set folder before the item list, so the folder already names
            // the new set when setItems runs.
            case 0:
                // selectedTextId is an activity field that FontItemClickListener also reads as a
                // view id, so loading a category here changes what that listener looks up.
                if (activity.selectedTextId == 0) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 0;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_1);
                // Arrays.asList wraps the stickerPack1 array in a fixed-size list backed by that
                // array instead of copying it.
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack1));
                break;
            // Example: with position 2 loaded, clicking position 1 passes the check (2 != 1),
            // animates, sets selectedTextId to 1 and loads the sticker_2 folder with stickerPack2.
            case 1:
                if (activity.selectedTextId == 1) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 1;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_2);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack2));
                break;
            case 2:
                if (activity.selectedTextId == 2) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 2;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_3);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack3));
                break;
            case 3:
                if (activity.selectedTextId == 3) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 3;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_4);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack4));
                break;
            case 4:
                if (activity.selectedTextId == 4) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 4;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_5);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack5));
                break;
            case 5:
                if (activity.selectedTextId == 5) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 5;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_6);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack6));
                break;
            case 6:
                if (activity.selectedTextId == 6) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 6;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_7);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack7));
                break;
            case 7:
                if (activity.selectedTextId == 7) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 7;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_8);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack8));
                break;
            case 8:
                if (activity.selectedTextId == 8) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 8;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_9);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack9));
                break;
            case 9:
                if (activity.selectedTextId == 9) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 9;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_10);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack10));
                break;
            case 10:
                if (activity.selectedTextId == 10) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 10;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_11);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack11));
                break;
            case 11:
                if (activity.selectedTextId == 11) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 11;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_12);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack12));
                break;
            case 12:
                if (activity.selectedTextId == 12) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 12;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_13);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack13));
                break;
            case 13:
                if (activity.selectedTextId == 13) {
                    break;
                }
                activity.alphaAnimation(activity.stickerGrid);
                activity.selectedTextId = 13;
                activity.stickerPackAdapter.folder = activity.getString(R.string.sticker_14);
                activity.stickerPackAdapter.setItems(Arrays.asList(activity.stickerPack14));
                break;
            // Positions 14 and above land here and leave folder, items and selectedTextId as they
            // were, so the grid is reattached below with the set that was already loaded.
            default:
                break;
        }
        // setAdapter runs after the switch on every click, even when the switch changed nothing,
        // which makes the grid rebuild its views from the adapter's current items.
        activity.stickerGrid.setAdapter(activity.stickerPackAdapter);
        // The sticker grid is recorded as the active grid only while it is on
        // screen.
        if (activity.stickerGrid.getVisibility() == View.VISIBLE) {
            // activeAnimatedView and editMode 2 are set only here; when the grid is hidden, both
            // keep their previous values.
            activity.activeAnimatedView = activity.stickerGrid;
            activity.editMode = 2;
        }
    }
}
