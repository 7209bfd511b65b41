/*
 * Runs the photo editing screen: croppedBitmap becomes originalBitmap, a background task lists the
 * asset folders and fills the tool lists, and the bottom bar opens tool panels through
 * toolClickListener and their options through iconClickListener. Chosen layers and filters are
 * gathered by ApplyEffectTask, rendered by applyFilters into filteredBitmap and shown through
 * showPreviewBitmap. The tap-placed oval blur and the rectangle window are composited on top of
 * that into blurredBitmap. editMode tracks depth (0 main bar, 1 tool panel open, 2 sub panel faded
 * in) and decides what back does, while clickLocked drops taps for one second after each accepted
 * one. Text and sticker views live in stickerLayer and are selected by view id; SaveImageTask
 * hides their handles before drawing resizeLayout into a PNG under DCIM.
 */
package com.example.face_live_camera.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.photo.editor.BaseTouchListener;
import app.ads.AdManager;
import app.ui.dialog.NoInternetDialog;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.FrameAdapter;
import app.editor.adapter.FxAdapter;
import app.editor.adapter.OverlayAdapter;
import app.editor.adapter.ShapeAdapter;
import app.editor.adapter.StickerAdapter;
import app.editor.adapter.TextureAdapter;
import app.activity.listener.BackClickListener;
import app.activity.listener.BorderItemClickListener;
import app.activity.listener.ClipArtItemClickListener;
import app.activity.listener.EditHideTouchListener;
import app.activity.listener.EditHideTouchListenerAlt;
import app.activity.listener.ExitClickListener;
import app.activity.listener.FilterItemClickListener;
import app.activity.listener.FontItemClickListener;
import app.activity.listener.LayoutImageRunnable;
import app.activity.listener.LightItemClickListener;
import app.activity.listener.NoOpRunnable;
import app.activity.listener.OverlayItemClickListener;
import app.activity.listener.SaveConfirmClickListener;
import app.activity.listener.SeekBarListener;
import app.activity.listener.StickerCategoryListener;
import app.activity.listener.TouchVisibilityListener;
import app.image.options.ImageOptions;
import app.helper.PickerHelper;
import com.photo.editor.save.SaveCompleteRunnable;
import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper;
import com.photo.editor.util.filter.FilterConfigLoader;
import app.clipart.view.ClipArtView;
import app.clipart.view.TextArtView;

import com.edmodo.cropper.CropImageView;
import com.example.face_live_camera.customlibs.HorizontalListView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import jp.co.cyberagent.android.gpuimage.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The many public fields hold state shared between this class, its inner tasks and the listener
 * classes that receive the activity, so renaming or retyping one affects all of those places.
 */
public class EditActivity extends BaseActivity {

    /**
     * Source picture for every effect, assigned from croppedBitmap in onCreate and again in
     * ApplyEffectTask.onPreExecute when it is still null. Being static, it keeps its value across
     * instances of the activity, so a new instance can see the bitmap of an earlier one.
     */
    public static Bitmap originalBitmap;
    /**
     * Created in onCreate with alpha 190 out of 255, roughly 75 percent opaque.
     */
    public static Paint blurPaint;
    /**
     * Created in onCreate with alpha 120 out of 255, roughly 47 percent opaque.
     */
    public static Paint overlayPaint;
    public RelativeLayout stickersTab;
    public ImageView originalImageView;
    public RelativeLayout instagramTab;
    public RelativeLayout smoothTab;
    public RelativeLayout frameTab;
    public RelativeLayout fxTab;
    public RelativeLayout blurCircleTab;
    public RelativeLayout blurRectTab;
    public RelativeLayout overlaysTab;
    public RelativeLayout mainLayout;
    public RelativeLayout resizeLayout;
    public RelativeLayout textureTab;
    public RelativeLayout stickerLayer;
    public LinearLayout stickersPanel;
    public LinearLayout smoothPanel;
    public LinearLayout framePanel;
    public LinearLayout fxPanel;
    public LinearLayout overlayPanel;
    public LinearLayout lightPanel;
    public LinearLayout textPanel;
    public LinearLayout blurOvalPanel;
    public LinearLayout ratioPanel;
    public LinearLayout alignmentPanel;
    public LinearLayout bottomLayout;
    public LinearLayout filterSeekPanel;
    public LinearLayout textBgColorPanel;
    public LinearLayout opacityPanel;
    public LinearLayout textColorPanel;
    public RelativeLayout textTab;
    public GridView stickerGrid;
    public HorizontalListView frameList;
    public HorizontalListView fxList;
    public HorizontalListView fontList;
    public HorizontalListView stickerCategoryList;
    public HorizontalListView lightList;
    public HorizontalListView overlayList;
    public ImageView addTextIcon;
    public ImageView textColorIcon;
    public ImageView textBgIcon;
    public ImageView alignIcon;
    public ImageView ovalXsIcon;
    public ImageView ovalSIcon;
    public ImageView ovalMIcon;
    public ImageView ovalLIcon;
    public ImageView ovalResetIcon;
    public TextView addTextLabel;
    public TextView textColorLabel;
    public TextView textBgLabel;
    public TextView alignLabel;
    public TextView ovalXsLabel;
    public TextView ovalSLabel;
    public TextView ovalMLabel;
    public TextView ovalLLabel;
    public TextView ovalResetLabel;
    public LinearLayout addTextButton;
    public LinearLayout textColorButton;
    public LinearLayout textBgColorButton;
    public LinearLayout textAlignButton;
    public LinearLayout alignCenterButton;
    public LinearLayout alignLeftButton;
    public LinearLayout alignRightButton;
    public LinearLayout ovalXsButton;
    public LinearLayout ovalSButton;
    public LinearLayout ovalMButton;
    public LinearLayout ovalLButton;
    public LinearLayout ovalResetButton;
    public LinearLayout ratioOriginalButton;
    public LinearLayout ratioInstaButton;
    public LinearLayout ratioRectButton;
    public ImageView gestureView;
    public ImageView moveImageView;
    public ImageView gestureViewOriginal;
    public ImageView backgroundImage;
    public ImageView backButton;
    public ImageView closeButton;
    public TextView doneLabel;
    /**
     * Tab view that is highlighted, or null on the main bar; each tab handler compares it with
     * itself to decide between opening its panel and closing back to the editor.
     */
    public View selectedTab;
    /**
     * Panel shown in the bottom area, or null; switchBottomPanel hides it as the old panel and
     * replaces it with the new one.
     */
    public View bottomPanel;
    public TextView titleText;
    /**
     * Tap debounce: set when a tab or option click is accepted and cleared by a Handler 1000 ms
     * later, so a second tap inside that second is ignored.
     */
    public boolean clickLocked;
    public String[] stickerCategories;
    public ProgressDialog progressDialog;
    /**
     * Base picture that ApplyEffectTask filters; when null it falls back to originalBitmap, and
     * setGestureImage or showPreviewBitmap reset it to originalBitmap when handed null.
     */
    public Bitmap currentBitmap;
    /**
     * Result of the last applyFilters run, or null before any effect; the oval mask, the ratio
     * options and combineMaskedImage use it in place of originalBitmap whenever it exists.
     */
    public Bitmap filteredBitmap;
    /**
     * Output of createRectMaskBitmap: a blurred square frame, sized to resizeLayout, with a
     * transparent inner window.
     */
    public Bitmap cropBitmap;
    /**
     * Overlay layer loaded and scaled in ApplyEffectTask.onPreExecute; applyFilters screen-blends
     * it over the picture when it is not null.
     */
    public Bitmap overlayBitmap;
    /**
     * Light layer loaded from the light folder at textureIndex; screen-blended first in
     * applyFilters.
     */
    public Bitmap lightBitmap;
    /**
     * Frame image scaled to the picture size; applyFilters draws it over the filtered result
     * instead of blending it.
     */
    public Bitmap frameBitmap;
    /**
     * Blurred copy with a transparent circle, built by createOvalMaskBitmap and drawn over the
     * sharp picture in combineMaskedImage.
     */
    public Bitmap maskedBitmap;
    /**
     * Final composite of picture plus blur mask; while blurActive is true, ApplyEffectTask shows
     * this instead of filteredBitmap.
     */
    public Bitmap blurredBitmap;
    public IndicatorSeekBar opacitySeekBar;
    public IndicatorSeekBar smoothSeekBar;
    public IndicatorSeekBar overlaySeekBar;
    public LinearLayout overlayOpacityPanel;
    /**
     * Radius, in bitmap pixels, of the circle left sharp by the oval blur; the size options set it
     * to a view-pixel size divided by scaleX, and reset sets it to 0.
     */
    public float blurRadius = 100;
    /**
     * Strength step for the light layer: 1 to 6 map to alpha 20, 100, 170, 200, 225 and 255 in
     * ApplyEffectTask; 0 or any other value keeps the asset's own alpha.
     */
    public int lightStrength;
    /**
     * One of the literals "original", "insta" or "rect", set by the ratio options;
     * showPreviewBitmap sends previews to moveImageView only while it holds "rect".
     */
    public String ratioMode = "original";
    /**
     * File names in the first sticker asset folder, filled by LoadAssetsTask; the thirteen fields
     * below follow the same pattern for folders 2 to 14.
     */
    public String[] stickerPack1;
    public String[] stickerPack2;
    public String[] stickerPack3;
    public String[] stickerPack4;
    public String[] stickerPack5;
    public String[] stickerPack6;
    public String[] stickerPack7;
    public String[] stickerPack8;
    public String[] stickerPack9;
    public String[] stickerPack10;
    public String[] stickerPack11;
    public String[] stickerPack12;
    public String[] stickerPack13;
    public String[] stickerPack14;
    /**
     * Names in the frame folder; ApplyEffectTask loads frameFiles[frameIndex] when frameIndex is
     * not 0.
     */
    public String[] frameFiles;
    public String[] fxFiles;
    /**
     * Filter config names; ApplyEffectTask loads "config/" plus filterConfigs[filterIndex] when
     * filterIndex is not 0.
     */
    public String[] filterConfigs;
    public String[] fontFiles;
    public String[] lightFiles;
    public String[] overlayFiles;
    /**
     * Selected entries in their asset lists; ApplyEffectTask loads a layer only when the index is
     * not 0, so entry 0 of each list never becomes a layer there.
     */
    public int frameIndex;
    public int textureIndex;
    public int overlayIndex;
    /**
     * Raw progress of the overlay seek bar; ApplyEffectTask maps 1 to 6 onto alpha 20 to 255 like
     * lightStrength.
     */
    public int overlayOpacity;
    public int filterIndex;
    public ShapeAdapter stickerPackAdapter;
    public StickerAdapter stickerAdapter;
    public OverlayAdapter overlayAdapter;
    public TextureAdapter textureAdapter;
    public FontAdapter fontAdapter;
    public FrameAdapter frameAdapter;
    public FxAdapter fxAdapter;
    public TextArtView currentTextView;
    public View activePanel;
    /**
     * View coordinates of the last ACTION_DOWN on gestureView while maskActive;
     * createOvalMaskBitmap divides them by scaleX and scaleY to get bitmap coordinates.
     */
    public int touchX;
    public int touchY = 0;
    /**
     * While true, ApplyEffectTask rebuilds the oval composite after filtering and shows
     * blurredBitmap.
     */
    public Boolean blurActive = false;
    /**
     * While true, a tap on gestureView places the blur circle; the oval size options set it and
     * most tab switches clear it.
     */
    public Boolean maskActive = false;
    public AdManager adManager;
    /**
     * Depth of the UI: 0 main bar, 1 a tool panel open, 2 a sub panel faded in; onBackPressed and
     * switchBottomPanel branch on it.
     */
    public int editMode;
    /**
     * Filter group loaded from a config file; applyFilters adds it after the light and overlay
     * blends.
     */
    public GPUImageFilterGroup filterChain;
    /**
     * Last filter handed to GPUImage: the whole chain built in applyFilters, or the opacity filter
     * from the overlay seek bar.
     */
    public GPUImageFilter overlayFilter;
    /**
     * Sub panel last faded in by alphaAnimation; back and switchBottomPanel fade it out again.
     */
    public View activeAnimatedView;
    /**
     * True while the latest seek change came from the user; the overlay seek bar only acts on
     * release when this is true.
     */
    public boolean isSeeking;
    /**
     * Size given to the preview layout, fitted to mainLayout by resizePreview or by the fx tab.
     */
    public int previewWidth;
    public int previewHeight;
    public NoInternetDialog networkChecker;
    public int[] screenSize = new int[2];
    public Toast toast;
    /**
     * Result of CanvasScaler.scale, assigned in the runnable posted by resizePreview and passed to
     * each new TextArtView.
     */
    public CanvasScaler layoutHelper;
    /**
     * View id of the selected TextArtView, -1 when none; findViewById returns null for -1, so the
     * instanceof checks on it fail when nothing is selected.
     */
    public int selectedTextId;
    /**
     * Source of ids for new text views; incremented before use, so the first one gets id 1.
     */
    public int viewIdCounter;
    /**
     * View pixels per bitmap pixel; iconClickListener sets both from gestureView's size, and the
     * blur circle tab sets scaleX from the screen width. Example: view 1080 wide, bitmap 4000 wide
     * gives 0.27.
     */
    public float scaleX, scaleY;
    public DisplayImageOptions displayOptions = ImageOptions.options;

    /**
     * Box-blurs the current picture (filteredBitmap when present), copies it into a new bitmap and
     * clears a circle of blurRadius around the tap in bitmap coordinates. Drawn over the sharp
     * picture, the circle shows the sharp pixels beneath. Example: scaleX 0.5, touchX 540 gives
     * centre x 1080; the medium option's radius 260 / 0.5 gives 520 bitmap pixels.
     */
    @SuppressLint("ResourceType")
    public final Bitmap createOvalMaskBitmap() {

        GPUImage blend = new GPUImage(this);
        blend.setImage((filteredBitmap == null) ? originalBitmap : filteredBitmap);
        GPUImageBoxBlurFilter blurEffect = new GPUImageBoxBlurFilter(1.3f);
        blend.setFilter(blurEffect);

        Bitmap overlay = blend.getBitmapWithFilterApplied();

        // An alpha-capable config is needed so the cleared circle is really transparent; the size
        // matches the blurred copy, which has the picture's size.
        Bitmap cutOut = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(cutOut);

        Paint p = new Paint();
        p.setAlpha(255);

        Paint p2 = new Paint();
        p2.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR mode zeroes every pixel the circle covers whatever the paint colour, which is what
        // makes the hole.
        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        canvas.drawBitmap(overlay, 0, 0, p);
        // Dividing by the scale turns the view-space tap into bitmap pixels so the hole lands
        // under the finger.
        canvas.drawCircle((touchX / scaleX), (touchY / scaleY), blurRadius, p2);

        // Diagnostic logging only; nothing reads these values back.
        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);

        Log.i("gesture coordinates", "max x" + originalBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + originalBitmap.getHeight());

        Log.i("screen_width", "screen resolution width" + previewWidth);
        Log.i("screen_height", "screen resolution height" + previewHeight);

        return cutOut;
    }

    /**
     * Builds the frame for the rectangle ratio: Gaussian-blurs originalBitmap, crops a centred
     * square, stretches it to resizeLayout's size, clears an inner window inset by one eighth of
     * backgroundImage on each side and outlines it in white. It then places moveImageView, which
     * shows the sharp picture, over that window. resizeLayout must already have a nonzero size,
     * since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap createRectMaskBitmap() {

        GPUImage blend = new GPUImage(this);
        blend.setImage(originalBitmap);
        GPUImageGaussianBlurFilter blurEffect = new GPUImageGaussianBlurFilter(5.0f);
        blend.setFilter(blurEffect);

        Bitmap overlay = blend.getBitmapWithFilterApplied();

        // Centred square crop of the shorter side. Example: 4000x3000 gives x offset 2000 - 1500 =
        // 500 and a 3000x3000 square; 3000x4000 gives y offset 500.
        overlay = overlay.getWidth()>=overlay.getHeight()?Bitmap.createBitmap(
                overlay,
                overlay.getWidth() / 2 - overlay.getHeight() / 2,
                0,
                overlay.getHeight(),
                overlay.getHeight()
        ):Bitmap.createBitmap(
                overlay,
                0,
                overlay.getHeight() / 2 - overlay.getWidth() / 2,
                overlay.getWidth(),
                overlay.getWidth()
        );

        // Stretching to resizeLayout makes the frame match the square layout set for the rectangle
        // option; filtering is off, so scaling is nearest-pixel.
        overlay = Bitmap.createScaledBitmap(overlay, resizeLayout.getWidth(), resizeLayout.getHeight(), false);


        // Alpha-capable target so the cleared window is transparent.
        Bitmap cutOut = Bitmap.createBitmap(resizeLayout.getWidth(), resizeLayout.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(cutOut);

        Paint p = new Paint();
        p.setAlpha(255);

        Paint p2 = new Paint();
        p2.setColor(getResources().getColor(android.R.color.transparent));
        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        canvas.drawBitmap(overlay, 0, 0, p);

        Rect fillRect = new Rect();

        // Inset computed with int division before widening to float. Example: backgroundImage 1080
        // wide gives left 135 and right 1080 - 135 = 945.
        float x = (backgroundImage.getWidth() / 8);
        float y = (backgroundImage.getHeight() / 8);

        float width = (backgroundImage.getWidth() - backgroundImage.getWidth() / 8);
        float height = (backgroundImage.getHeight() - backgroundImage.getHeight() / 8);

        // Clears the window so the sharp moveImageView behind it shows through.
        canvas.drawRect(x, y, width, height, p2);
        Paint p1 = new Paint();

        p1.setStyle(Paint.Style.STROKE);
        p1.setStrokeWidth(2);
        p1.setColor(Color.WHITE);
        // A 2 px white stroke drawn on the same rectangle marks the window's edge.
        canvas.drawRect(x, y, width, height, p1);


        Log.i("touch coordinates", "touch x" + touchX);
        Log.i("touch coordinates", "touch y" + touchY);

        Log.i("gesture coordinates", "max x" + originalBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + originalBitmap.getHeight());

        Log.i("screen_width", "screen resolution width" + previewWidth);
        Log.i("screen_height", "screen resolution height" + previewHeight);

        // The three branches cover every aspect: square pictures are offset by the inset on both
        // axes, landscape ones only vertically and shown at 1.5x, portrait ones only horizontally
        // and shown at 2x.
        if (originalBitmap.getWidth() == originalBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX() + x);
            moveImageView.setY(gestureView.getTop() + y);
        } else if (originalBitmap.getWidth() > originalBitmap.getHeight()) {
            moveImageView.setX(gestureView.getX());
            moveImageView.setY(gestureView.getTop() + y);
            moveImageView.setScaleY(1.5f);
            moveImageView.setScaleX(1.5f);
        }else if(originalBitmap.getWidth()< originalBitmap.getHeight()){
            moveImageView.setX(gestureView.getX()+ x);
            moveImageView.setY(gestureView.getY());
            moveImageView.setScaleX(2.0f);
            moveImageView.setScaleY(2.0f);
        }


        // CENTER_CROP fills the view without distortion, cutting off whatever overflows.
        moveImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return cutOut;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 24:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    if (selectedImage.toString().contains("content")) {
                        imageLoader.loadImageSync(selectedImage.toString(), null, displayOptions);

                    } else {
                        imageLoader.loadImageSync("file://" + selectedImage.toString(), null, displayOptions);

                    }
                }
                break;
        }
    }

    /**
     * Lists the asset folders off the UI thread, then builds and binds the list adapters on the UI
     * thread in onPostExecute. An exception in any list call is printed and the fields after it
     * stay as they were.
     */
    public class LoadAssetsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... param) {
            if (originalBitmap != null) {
                runOnUiThread(new NoOpRunnable(this));
            }
            try {
                // Each folder name comes from a string resource, and list returns the names of the
                // files in that folder.
                stickerPack1 = getAssets().list(getString(R.string.sticker_1));
                stickerPack2 = getAssets().list(getString(R.string.sticker_2));
                stickerPack3 = getAssets().list(getString(R.string.sticker_3));
                stickerPack4 = getAssets().list(getString(R.string.sticker_4));
                stickerPack5 = getAssets().list(getString(R.string.sticker_5));
                stickerPack6 = getAssets().list(getString(R.string.sticker_6));
                stickerPack7 = getAssets().list(getString(R.string.sticker_7));
                stickerPack8 = getAssets().list(getString(R.string.sticker_8));
                stickerPack9 = getAssets().list(getString(R.string.sticker_9));
                stickerPack10 = getAssets().list(getString(R.string.sticker_10));
                stickerPack11 = getAssets().list(getString(R.string.sticker_11));
                stickerPack12 = getAssets().list(getString(R.string.sticker_12));
                stickerPack13 = getAssets().list(getString(R.string.sticker_13));
                stickerPack14 = getAssets().list(getString(R.string.sticker_14));
                String[] backgroundFiles = getAssets().list(getString(R.string.backgroundimgpath));
                frameFiles = getAssets().list(getString(R.string.frameimgpath));
                fxFiles = getAssets().list(getString(R.string.fximgpath));
                String[] lookupFiles = getAssets().list(getString(R.string.lookupimgpath));
                filterConfigs = getAssets().list(getString(R.string.filterconfigpath));
                fontFiles = getAssets().list(getString(R.string.fontfilepath));
                stickerCategories = getAssets().list(getString(R.string.stickercatimgpath));
                String[] cropFiles = getAssets().list(getString(R.string.cropimgpath));
                String[] textureFiles = getAssets().list(getString(R.string.textureimgpath));
                lightFiles = getAssets().list(getString(R.string.lightimgpath));
                overlayFiles = getAssets().list(getString(R.string.overlayimgpath));
                String[] outilFiles = getAssets().list(getString(R.string.outilspath));
                String[] textMenuFiles = getAssets().list(getString(R.string.texture_menupath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The sticker category bar takes the category folder's names and the sticker tag.
            stickerAdapter = new StickerAdapter(EditActivity.this, Arrays.asList(stickerCategories), "sticker", R.color.textLightIndigo);
            stickerCategoryList.setAdapter(stickerAdapter);

            // Adapter for the sticker grid; its content is set elsewhere when a category is
            // chosen.
            stickerPackAdapter = new ShapeAdapter(EditActivity.this);

            frameAdapter = new FrameAdapter(EditActivity.this);
            frameAdapter.folder = getString(R.string.framethumbimgpath);
            List<String> frames = Arrays.asList(frameFiles);
            // Reuses the adapter's list when it exists and holds items, otherwise gives it a fresh
            // ArrayList, so the addAll below always lands on an empty list the adapter owns.
            if (frameAdapter.items != null && frameAdapter.items.size() > 0) {
                frameAdapter.items.clear();
            } else {
                frameAdapter.items = new ArrayList<>();
            }
            frameAdapter.items.addAll(frames);
            frameAdapter.notifyDataSetChanged();
            frameAdapter.notifyDataSetChanged();
            frameList.setAdapter(frameAdapter);

            fxAdapter = new FxAdapter(EditActivity.this);
            fxAdapter.folder = getString(R.string.fximgpath);
            List<String> effects = Arrays.asList(fxFiles);
            if (fxAdapter.items != null && fxAdapter.items.size() > 0) {
                fxAdapter.items.clear();
            } else {
                fxAdapter.items = new ArrayList<>();
            }
            fxAdapter.items.addAll(effects);
            fxAdapter.notifyDataSetChanged();
            fxList.setAdapter(fxAdapter);

            fontAdapter = new FontAdapter(EditActivity.this, fontFiles);
            fontList.setAdapter(fontAdapter);

            // The texture adapter reads from the light folder and is bound to lightList, so the
            // texture tab shows light assets and textureIndex indexes lightFiles.
            textureAdapter = new TextureAdapter(EditActivity.this);
            textureAdapter.folder = getString(R.string.lightimgpath);
            List<String> lights = Arrays.asList(lightFiles);
            if (textureAdapter.items != null && textureAdapter.items.size() > 0) {
                textureAdapter.items.clear();
            } else {
                textureAdapter.items = new ArrayList<>();
            }
            textureAdapter.items.addAll(lights);
            textureAdapter.notifyDataSetChanged();

            // Same empty-then-fill pattern for the overlay list, read from the overlay folder.
            overlayAdapter = new OverlayAdapter(EditActivity.this);
            overlayAdapter.folder = getString(R.string.overlayimgpath);
            List<String> overlays = Arrays.asList(overlayFiles);
            if (overlayAdapter.items != null && overlayAdapter.items.size() > 0) {
                overlayAdapter.items.clear();
            } else {
                overlayAdapter.items = new ArrayList<>();
            }
            overlayAdapter.items.addAll(overlays);
            overlayAdapter.notifyDataSetChanged();

            lightList.setAdapter(textureAdapter);
            overlayList.setAdapter(overlayAdapter);

            GPUImage blend = new GPUImage(EditActivity.this);
            blend.setImage(originalBitmap);
            GPUImageGaussianBlurFilter blurEffect = new GPUImageGaussianBlurFilter(5.5f);
            blend.setFilter(blurEffect);
            blend.getBitmapWithFilterApplied();
        }

        /**
         * Runs on the UI thread inside execute, before doInBackground starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posting defers the first layout of the picture until the UI thread is free, by which
            // time mainLayout has its measured size.
            mainLayout.post(new LayoutImageRunnable(EditActivity.this, false, originalBitmap, false, true));
        }
    }

    /**
     * Back depends on editMode: at 0 a dialog asks whether to drop the edits and Yes starts
     * Category_activity; at 1 the open tool closes back to the main bar; at 2 the faded-in sub
     * panel fades out, and alphaanimationreverse lowers the mode to 1 so the next back closes the
     * tool.
     */
    @Override
    public void onBackPressed() {
        if (editMode == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
            builder.setTitle(getString(R.string.alert));
            String message = getString(R.string.discardchanges);
            builder.setMessage(message);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Intent i = new Intent(EditActivity.this,Category_activity.class);
                    startActivity(i);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.create().show();
        } else if (editMode == 1) {
            if (framePanel.getVisibility() != View.VISIBLE) {
                fxPanel.getVisibility();
            }
            setTitleAndBackButton(getString(R.string.editor), false);
            switchSelectedMenu(null, selectedTab);
            switchBottomPanel(null, bottomPanel, 0);
        } else if (editMode == 2) {
            alphaanimationreverse(activeAnimatedView);
            resetEditorIconColors();
            clearStickerSelection();
            activeAnimatedView = null;
        }
    }

    /**
     * Dismisses a still-showing progress dialog so its window does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds the layout's views to fields, wires the shared click handlers and listener classes,
     * starts asset loading and removes tabs switched off by string flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        screenSize = SeekBarListener.getScreenSize();
        int columnWidth = screenSize[0] / 3;
        new ArrayList<>();
        Button chooseBackgroundColorButton = (Button) findViewById(R.id.choose_background_color);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        resizeLayout = (RelativeLayout) findViewById(R.id.resize_layout);
        stickersTab = (RelativeLayout) findViewById(R.id.rl_stickers);
        instagramTab = (RelativeLayout) findViewById(R.id.rl_instagram);
        moveImageView = (ImageView) findViewById(R.id.iv_move_img);
        smoothTab = (RelativeLayout) findViewById(R.id.rl_smooth);
        frameTab = (RelativeLayout) findViewById(R.id.rl_frame);
        fxTab = (RelativeLayout) findViewById(R.id.rl_fx);
        textTab = (RelativeLayout) findViewById(R.id.rl_text);
        blurCircleTab = (RelativeLayout) findViewById(R.id.rl_blur_circle);
        blurRectTab = (RelativeLayout) findViewById(R.id.rl_blur_rectangle);
        textureTab = (RelativeLayout) findViewById(R.id.rl_texture);
        bottomLayout = (LinearLayout) findViewById(R.id.l_bottom_layout);
        overlaysTab = (RelativeLayout) findViewById(R.id.rl_overlays);
        stickerLayer = (RelativeLayout) findViewById(R.id.rl_add_sticker);
        stickersPanel = (LinearLayout) findViewById(R.id.layout_stickers);
        smoothPanel = (LinearLayout) findViewById(R.id.layout_smooth);
        framePanel = (LinearLayout) findViewById(R.id.layout_frame);
        fxPanel = (LinearLayout) findViewById(R.id.layout_fx);
        overlayPanel = (LinearLayout) findViewById(R.id.layout_overlay);

        lightPanel = (LinearLayout) findViewById(R.id.layout_light);
        textPanel = (LinearLayout) findViewById(R.id.layout_text);

        blurOvalPanel = (LinearLayout) findViewById(R.id.layout_blur_oval);
        ratioPanel = (LinearLayout) findViewById(R.id.layout_ratio);
        addTextButton = (LinearLayout) findViewById(R.id.ll_addtext);
        textColorButton = (LinearLayout) findViewById(R.id.ll_textcolor);
        textBgColorButton = (LinearLayout) findViewById(R.id.ll_textbgcolor);
        textAlignButton = (LinearLayout) findViewById(R.id.ll_textalignment);
        alignmentPanel = (LinearLayout) findViewById(R.id.ll_alignment_layout);
        filterSeekPanel = (LinearLayout) findViewById(R.id.ll_filterseek_layout);
        textBgColorPanel = (LinearLayout) findViewById(R.id.layout_textbgcolor);
        textColorPanel = (LinearLayout) findViewById(R.id.layout_textcolor);
        alignCenterButton = (LinearLayout) findViewById(R.id.ll_aligncenter);
        alignLeftButton = (LinearLayout) findViewById(R.id.ll_alignleft);
        alignRightButton = (LinearLayout) findViewById(R.id.ll_alignright);
        titleText = (TextView) findViewById(R.id.tv_title);
        addTextLabel = (TextView) findViewById(R.id.tv_addtext);
        ovalXsLabel = (TextView) findViewById(R.id.tv_oval_xs);
        ovalSLabel = (TextView) findViewById(R.id.tv_oval_s);
        ovalMLabel = (TextView) findViewById(R.id.tv_oval_m);
        ovalLLabel = (TextView) findViewById(R.id.tv_oval_l);
        ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
        textColorLabel = (TextView) findViewById(R.id.tv_textcolor);
        textBgLabel = (TextView) findViewById(R.id.tv_textbgcolor);
        alignLabel = (TextView) findViewById(R.id.tv_textalignment);
        gestureView = (ImageView) findViewById(R.id.iv_gestureView);
        gestureViewOriginal = (ImageView) findViewById(R.id.iv_gestureViewOriginal);
        ImageView globalGestureView = (ImageView) findViewById(R.id.iv_gestureViewglobal);

        backgroundImage = (ImageView) findViewById(R.id.iv_set_background);
        backButton = (ImageView) findViewById(R.id.iv_back);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        doneLabel = (TextView) findViewById(R.id.iv_done);
        originalImageView = (ImageView) findViewById(R.id.iv_originalImage);
        addTextIcon = (ImageView) findViewById(R.id.iv_addtext);
        ovalXsIcon = (ImageView) findViewById(R.id.iv_oval_xs);
        ovalSIcon = (ImageView) findViewById(R.id.iv_oval_s);
        ovalMIcon = (ImageView) findViewById(R.id.iv_oval_m);
        ovalLIcon = (ImageView) findViewById(R.id.iv_oval_l);
        ovalResetIcon = (ImageView) findViewById(R.id.iv_oval_reset);
        ovalResetLabel = (TextView) findViewById(R.id.tv_oval_reset);
        CropImageView cropImageView = (CropImageView) findViewById(R.id.iv_cropview);
        textColorIcon = (ImageView) findViewById(R.id.iv_textcolor);
        textBgIcon = (ImageView) findViewById(R.id.iv_textbgcolor);
        alignIcon = (ImageView) findViewById(R.id.iv_textalignment);
        smoothSeekBar = (IndicatorSeekBar) findViewById(R.id.seekbar_seekbarsmooth);
        opacityPanel = (LinearLayout) findViewById(R.id.seekOpacity);
        opacitySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOpacity);
        overlayOpacityPanel = (LinearLayout) findViewById(R.id.seekOverlay);
        overlaySeekBar = (IndicatorSeekBar) findViewById(R.id.seekbarOverlay);
        ovalXsButton = (LinearLayout) findViewById(R.id.ll_oval_xs);
        ovalSButton = (LinearLayout) findViewById(R.id.ll_oval_s);
        ovalMButton = (LinearLayout) findViewById(R.id.ll_oval_m);
        ovalLButton = (LinearLayout) findViewById(R.id.ll_oval_l);
        ovalResetButton = (LinearLayout) findViewById(R.id.ll_oval_reset);
        ratioOriginalButton = (LinearLayout) findViewById(R.id.ll_ratio_original);
        ratioInstaButton = (LinearLayout) findViewById(R.id.ll_ratio_insta);
        ratioRectButton = (LinearLayout) findViewById(R.id.ll_ratio_rectangle);

        // The ratio buttons, text options and oval sizes all share iconClickListener, which
        // dispatches on the clicked view's id.
        ratioOriginalButton.setOnClickListener(iconClickListener);
        ratioInstaButton.setOnClickListener(iconClickListener);
        ratioRectButton.setOnClickListener(iconClickListener);

        // Every tab shares toolClickListener, which dispatches on the tab's id.
        stickersTab.setOnClickListener(toolClickListener);
        fxTab.setOnClickListener(toolClickListener);
        textureTab.setOnClickListener(toolClickListener);
        overlaysTab.setOnClickListener(toolClickListener);
        smoothTab.setOnClickListener(toolClickListener);
        textTab.setOnClickListener(toolClickListener);
        blurCircleTab.setOnClickListener(toolClickListener);
        instagramTab.setOnClickListener(toolClickListener);
        blurRectTab.setOnClickListener(toolClickListener);
        frameTab.setOnClickListener(toolClickListener);

        addTextButton.setOnClickListener(iconClickListener);
        ovalXsButton.setOnClickListener(iconClickListener);
        ovalResetButton.setOnClickListener(iconClickListener);
        ovalSButton.setOnClickListener(iconClickListener);
        ovalMButton.setOnClickListener(iconClickListener);
        ovalLButton.setOnClickListener(iconClickListener);
        textColorButton.setOnClickListener(iconClickListener);
        textBgColorButton.setOnClickListener(iconClickListener);
        textAlignButton.setOnClickListener(iconClickListener);
        alignRightButton.setOnClickListener(iconClickListener);
        alignLeftButton.setOnClickListener(iconClickListener);
        alignCenterButton.setOnClickListener(iconClickListener);
        stickerGrid = (GridView) findViewById(R.id.hl_stickers);
        HorizontalListView backgroundListView = (HorizontalListView) findViewById(R.id.hl_bg_color);
        frameList = (HorizontalListView) findViewById(R.id.hl_frame);
        fxList = (HorizontalListView) findViewById(R.id.hl_fx);
        fontList = (HorizontalListView) findViewById(R.id.hl_font);
        stickerCategoryList = (HorizontalListView) findViewById(R.id.hl_sticker_category);
        lightList = (HorizontalListView) findViewById(R.id.hl_light);
        overlayList = (HorizontalListView) findViewById(R.id.hl_overlays);

        // finish() only schedules the close; the rest of onCreate still runs, with originalBitmap
        // holding whatever value it had before.
        if (croppedBitmap != null) {
            originalBitmap = croppedBitmap;
        } else {
            finish();
        }
        currentBitmap = originalBitmap;
        if (currentBitmap != null) {
            // Asset loading starts only when there is a picture to edit.
            new LoadAssetsTask().execute();
        }

        resizeLayout.setOnTouchListener(new EditHideTouchListener(EditActivity.this));
        mainLayout.setOnTouchListener(new EditHideTouchListenerAlt(EditActivity.this));

        backButton.setOnClickListener(new BackClickListener(EditActivity.this));
        originalImageView.setOnTouchListener(new TouchVisibilityListener(this));
        doneLabel.setOnClickListener(new SaveConfirmClickListener(EditActivity.this));

        closeButton.setOnClickListener(new ExitClickListener(EditActivity.this));

        lightList.setOnItemClickListener(new LightItemClickListener(EditActivity.this));
        overlayList.setOnItemClickListener(new OverlayItemClickListener(EditActivity.this));
        stickerCategoryList.setOnItemClickListener(new StickerCategoryListener(EditActivity.this));
        fontList.setOnItemClickListener(new FontItemClickListener(EditActivity.this));
        stickerGrid.setOnItemClickListener(new ClipArtItemClickListener(EditActivity.this));
        frameList.setOnItemClickListener(new FilterItemClickListener(EditActivity.this));
        fxList.setOnItemClickListener(new BorderItemClickListener(EditActivity.this));
        smoothSeekBar.setOnSeekChangeListener(new SeekBarListener(this));
        blurPaint = new Paint();
        blurPaint.setAlpha(190);
        overlayPaint = new Paint();
        overlayPaint.setAlpha(120);

        requestConsentInfo(this, 0, null);

        // Universal Image Loader needs this configuration before any load call, such as the ones
        // in ApplyEffectTask and onActivityResult.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        networkChecker = new NoInternetDialog(this);
        adManager = new AdManager(this);
        // The interstitial is requested only when the connection check returns true.
        Boolean isOnline = networkChecker.checkConnection();
        if (isOnline == true) {
            adManager.showInterstitial();
        }
        moveImageView.setImageBitmap(originalBitmap);

        opacitySeekBar.setOnSeekChangeListener(new FilterSeekListener(this));

        // onStopTrackingTouch acts only while onSeeking has marked a drag in progress (isSeeking). Progress 1 to 6 maps to
        // 0, 20, 40, 60, 80 and 100; for example, 4 gives 60. Any other progress leaves the effect
        // at its constructed value.
        overlaySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (isSeeking) {
                    // The raw step is kept so the next ApplyEffectTask can map it to an alpha.
                    overlayOpacity = seekBar.getProgress();
                    int progress = seekBar.getProgress();
                    // The opacity filter starts at 0 and the switch below raises it.
                    GPUImageOpacityFilter effect = new GPUImageOpacityFilter(0.0f);
                    switch (progress) {
                        case 1:
                            effect.setOpacity(0);
                            break;
                        case 2:
                            effect.setOpacity(20);
                            break;
                        case 3:
                            effect.setOpacity(40);
                            break;
                        case 4:
                            effect.setOpacity(60);
                            break;
                        case 5:
                            effect.setOpacity(80);
                            break;
                        case 6:
                            effect.setOpacity(100);
                            break;
                    }
                    // Applies the opacity filter to the current overlay, then reruns the effect
                    // pipeline. When overlayIndex is not 0, ApplyEffectTask.onPreExecute reloads
                    // the overlay from assets and applies the alpha for overlayOpacity, replacing
                    // this filtered copy.
                    GPUImage blend = new GPUImage(EditActivity.this);
                    overlayFilter = effect;
                    blend.setImage(overlayBitmap);
                    blend.setFilter(overlayFilter);
                    overlayBitmap = blend.getBitmapWithFilterApplied();
                    new ApplyEffectTask().execute();
                }
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // fromUser is false for changes made in code, which keeps onStopTrackingTouch from
                // acting on them.
                isSeeking = seekParams.fromUser;
            }
        });

        // Touch handling of the sharp movable layer is delegated to BaseTouchListener; returning
        // true consumes the event so later events of the same gesture still reach this view.
        moveImageView.setOnTouchListener(new BaseTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    event.getAction();
                }
                super.onTouch(v, event);
                return true;

            }
        });
        // A press while maskActive records the tap in view pixels and rebuilds the oval composite.
        // Every touch also resets the text tool icons and hides sticker handles. Returning false
        // leaves the event unconsumed.
        gestureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, final MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN && maskActive) {
                    gestureView.getLocationOnScreen(new int[2]);
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    combineMaskedImage();
                }
                resetEditorIconColors();
                clearStickerSelection();
                activeAnimatedView = null;
                return false;

            }
        });



        // Each optional tab stays only when its flag string equals "true"; any other value removes
        // the tab from the bottom bar.
        if (!getString(R.string.flag_menu_texture).equals("true")) {
            bottomLayout.removeView(textureTab);
        }
        if (!getString(R.string.flag_menu_overlay).equals("true")) {
            bottomLayout.removeView(overlaysTab);
        }
        if (!getString(R.string.flag_menu_frame).equals("true")) {
            bottomLayout.removeView(frameTab);
        }
        if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
            bottomLayout.removeView(blurCircleTab);
        }
        if (!getString(R.string.flag_menu_blur_rect).equals("true")) {
            bottomLayout.removeView(blurRectTab);
        }
    }
 /**
  * Accepts one tab tap per second. Each case hides both opacity panels and the sticker handles,
  * and all tabs except stickers clear maskActive. Tapping an unselected tab highlights it and
  * slides its panel up in mode 1; tapping the selected one returns to the editor in mode 0.
  */
 public View.OnClickListener toolClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         if (clickLocked == false) {
             clickLocked = true;
             new Handler().postDelayed(new Runnable() {
                 public void run() {
                     clickLocked = false;
                 }
             }, 1000);
             switch (view.getId()) {
                 case R.id.rl_blur_circle:{
                     // Only scaleX is set here, from the screen width over the bitmap width.
                     // Example: 1080 px over 3000 px gives 0.36.
                     Display display = getWindowManager().getDefaultDisplay();
                     DisplayMetrics outMetrics = new DisplayMetrics();
                     display.getMetrics(outMetrics);
                     float screenwidth = outMetrics.widthPixels;
                     scaleX = screenwidth/ originalBitmap.getWidth();
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     if (selectedTab != blurCircleTab) {
                         setTitleAndBackButton(getString(R.string.blur_oval), false);
                         activePanel = null;
                         switchSelectedMenu(blurCircleTab, selectedTab);
                         switchBottomPanel(blurOvalPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     break;
                 }
                 case R.id.rl_frame:{
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     if (selectedTab != frameTab) {
                         // hasBack true swaps the back arrow for the close button in the title
                         // bar.
                         setTitleAndBackButton(getString(R.string.frame), true);
                         switchSelectedMenu(frameTab, selectedTab);
                         switchBottomPanel(framePanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     break;
                 }
                 case R.id.rl_fx:{
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     if (selectedTab != fxTab) {
                         setTitleAndBackButton(getString(R.string.fx), true);
                         // Fits the picture into mainLayout by comparing aspect ratios. Example:
                         // layout 1080x1500 (0.72) and bitmap 3000x4000 (0.75): 0.72 is not
                         // larger, so the width is 1080 and the height is 1080 * 4000 / 3000 =
                         // 1440.
                         if (currentBitmap != null) {
                             float ivWidth = mainLayout.getWidth();
                             float ivHeight = mainLayout.getHeight();
                             float fRatio = (ivWidth * 1.0f) / ivHeight;
                             float bRatio = (currentBitmap.getWidth() * 1.0f) / currentBitmap.getHeight();
                             if (fRatio > bRatio) {
                                 previewHeight = mainLayout.getHeight();
                                 previewWidth = (int) previewHeight * currentBitmap.getWidth() / currentBitmap.getHeight();
                             } else {
                                 previewWidth = mainLayout.getWidth();
                                 previewHeight = (int) previewWidth * currentBitmap.getHeight() / currentBitmap.getWidth();
                             }
                             RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                             rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                         }
                         switchSelectedMenu(fxTab, selectedTab);
                         switchBottomPanel(fxPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     break;

                 }
                 case R.id.rl_instagram:{
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     // A blurred copy of originalBitmap goes into backgroundImage as the backdrop
                     // behind the square and rectangle ratio previews.
                     GPUImage blend = new GPUImage(EditActivity.this);
                     blend.setImage(originalBitmap);
                     GPUImageGaussianBlurFilter blurEffect = new GPUImageGaussianBlurFilter(5.0f);
                     blend.setFilter(blurEffect);
                     Bitmap overlay = blend.getBitmapWithFilterApplied();
                     backgroundImage.setImageBitmap(overlay);
                     if (selectedTab != instagramTab) {
                         setTitleAndBackButton(getString(R.string.instagram), false);
                         activePanel = null;
                         switchSelectedMenu(instagramTab, selectedTab);
                         switchBottomPanel(ratioPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }

                     break;
                 }
                 case R.id.rl_smooth:{
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     if (selectedTab != smoothTab) {
                         setTitleAndBackButton("Smooth", false);
                         switchSelectedMenu(smoothTab, selectedTab);
                         switchBottomPanel(smoothPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton("Editor", false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }

                     break;
                 }
                 case R.id.rl_stickers:{
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     if (selectedTab != stickersTab) {
                         // Opening stickers drops any text selection; unlike the other tabs,
                         // maskActive is left as it is.
                         selectedTextId = -1;
                         setTitleAndBackButton(getString(R.string.stickers), false);
                         switchSelectedMenu(stickersTab, selectedTab);
                         switchBottomPanel(stickersPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }

                     break;
                 }
                 case R.id.rl_text:{
                     maskActive = false;
                     clearStickerSelection();
                     opacityPanel.setVisibility(View.INVISIBLE);
                     overlayOpacityPanel.setVisibility(View.INVISIBLE);
                     // When the stored id points at a TextArtView, the first font is applied to
                     // it; otherwise a new text entity with the first font is added. Both need
                     // fontFiles, which stays null until the asset task has listed the fonts.
                     if (findViewById(selectedTextId) instanceof TextArtView) {
                         if (fontFiles != null)  ((TextArtView) findViewById(selectedTextId)).setFontFromAssets(fontFiles[0]);
                     } else {
                         if (fontFiles != null) addTextView(ClipArtHelper.createTextEntity(fontFiles[0]));
                     }
                     if (selectedTab != textTab) {
                         setTitleAndBackButton(getString(R.string.text), false);
                         activePanel = null;
                         resetEditorIconColors();
                         switchSelectedMenu(textTab, selectedTab);
                         switchBottomPanel(textPanel, bottomPanel, 1);
                     } else {
                         setTitleAndBackButton(getString(R.string.editor), false);
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     break;
                 }
                 // Texture and overlays set editMode to 2 before switching so switchBottomPanel
                 // first fades out any open sub panel. The title is set on both the open and the
                 // close tap, and the opacity panels end up GONE rather than INVISIBLE.
                 case R.id.rl_texture:{
                     maskActive = false;
                     clearStickerSelection();
                     if (textureAdapter != null) {
                         // Re-highlights the saved choice so the list shows what is applied.
                         textureAdapter.selectedIndex = textureIndex;
                         textureAdapter.notifyDataSetChanged();
                     }
                     clickLocked = true;
                     new Handler().postDelayed(new Runnable() {
                         public void run() {
                             clickLocked = false;
                         }
                     }, 1000);
                     editMode = 2;
                     setTitleAndBackButton(getString(R.string.texture), false);
                     if (selectedTab != textureTab) {
                         switchSelectedMenu(textureTab, selectedTab);
                         switchBottomPanel(lightPanel, bottomPanel, 1);
                     } else {
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     opacityPanel.setVisibility(View.GONE);
                     overlayOpacityPanel.setVisibility(View.GONE);
                     break;
                 }
                 case R.id.rl_overlays:{
                     maskActive = false;
                     clearStickerSelection();
                     if (overlayAdapter != null) {
                         // Re-highlights the saved overlay choice, as the texture tab does for
                         // lights.
                         overlayAdapter.selectedIndex = overlayIndex;
                         overlayAdapter.notifyDataSetChanged();
                     }
                     clickLocked = true;
                     new Handler().postDelayed(new Runnable() {
                         public void run() {
                             clickLocked = false;
                         }
                     }, 1000);
                     editMode = 2;
                     setTitleAndBackButton(getString(R.string.overlays), false);
                     if (selectedTab != overlaysTab) {
                         switchSelectedMenu(overlaysTab, selectedTab);
                         switchBottomPanel(overlayPanel, bottomPanel, 1);
                     } else {
                         switchSelectedMenu(null, selectedTab);
                         switchBottomPanel(null, bottomPanel, 0);
                     }
                     opacityPanel.setVisibility(View.GONE);
                     overlayOpacityPanel.setVisibility(View.GONE);
                     break;
                 }
             }
         }
     }
 };

 /**
  * Handles every option button. The scales are refreshed from gestureView's size before the
  * debounce check. Example: gestureView 1080x810 over a 4000x3000 bitmap gives 0.27 on both axes.
  * The mode defaults to 2 and the blur and ratio cases lower it to 1.
  */
 public View.OnClickListener iconClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
         float viewHeight = gestureView.getHeight();
         scaleX = (float) gestureView.getWidth() / originalBitmap.getWidth();
         scaleY = viewHeight / originalBitmap.getHeight();
         if (clickLocked == false) {
             clickLocked = true;
             new Handler().postDelayed(new Runnable() {
                 public void run() {
                     clickLocked = false;
                 }
             }, 1000);
             // the sub panel that is currently shown, hidden again when another one opens
             ViewGroup visiblePanel;
             // Checked in this order, so when several are visible the first one listed wins.
             if (fontList.getVisibility() == View.VISIBLE) {
                 visiblePanel = fontList;
             } else if (textColorPanel.getVisibility() == View.VISIBLE) {
                 visiblePanel = textColorPanel;
             } else if (alignmentPanel.getVisibility() == View.VISIBLE) {
                 visiblePanel = alignmentPanel;
             } else if (lightList.getVisibility() == View.VISIBLE) {
                 visiblePanel = lightList;
             } else if (overlayList.getVisibility() == View.VISIBLE) {
                 visiblePanel = overlayList;
             } else if (filterSeekPanel.getVisibility() == View.VISIBLE) {
                 visiblePanel = filterSeekPanel;
             } else {
                 visiblePanel = null;
             }
             editMode = 2;
             switch (view.getId()) {
                 case R.id.ll_addtext:{
                     // Opens the font list only if it is not already active: other icons reset,
                     // the visible sub panel fades out and the font list fades in.
                     if (activePanel != fontList) {
                         resetEditorIconColors();
                         alphaanimationreverse(visiblePanel);
                         activePanel = fontList;
                         addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
                         addTextIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         addTextLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         alphaAnimation(fontList);
                         activeAnimatedView = fontList;
                     }
                     break;
                 }
                 case R.id.ll_aligncenter:{
                     // Alignment acts only on a selected text view and does nothing otherwise.
                     if (findViewById(selectedTextId) instanceof TextArtView) {
                         ((TextArtView) findViewById(selectedTextId)).setTextGravity(Gravity.CENTER);
                     }
                     break;
                 }
                 case R.id.ll_alignleft:{
                     if (findViewById(selectedTextId) instanceof TextArtView) {
                         ((TextArtView) findViewById(selectedTextId)).setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                     }
                     break;
                 }
                 case R.id.ll_alignright:{
                     if (findViewById(selectedTextId) instanceof TextArtView) {
                         ((TextArtView) findViewById(selectedTextId)).setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                     }
                     break;
                 }
                 // The radius is a fixed view-pixel size turned into bitmap pixels, so the sharp
                 // circle looks the same size on screen at any resolution. Example: 340 / 0.27 is
                 // about 1259 bitmap pixels. Picking a size arms the tap but draws nothing until
                 // gestureView is touched.
                 case R.id.ll_oval_l:{
                     maskActive = true;
                     blurActive = true;
                     resetOvalIconColors();
                     ovalLIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     ovalLLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     blurRadius = 340.0f / scaleX;
                     editMode = 1;
                     break;
                 }
                 case R.id.ll_oval_m:{
                     maskActive = true;
                     blurActive = true;
                     resetOvalIconColors();
                     ovalMIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     ovalMLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     blurRadius = 260.0f / scaleX;
                     editMode = 1;
                     break;
                 }
                 // Turns the blur off, drops the composite and reruns the pipeline, so the preview
                 // returns to filteredBitmap.
                 case R.id.ll_oval_reset:{
                     blurActive = maskActive = false;
                     resetOvalIconColors();
                     ovalResetIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     ovalResetLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     blurredBitmap = null;
                     blurRadius = 0.0f;
                     new ApplyEffectTask().execute();
                     editMode = 1;
                     break;
                 }
                 case R.id.ll_oval_s:{
                     maskActive = true;
                     blurActive = true;
                     resetOvalIconColors();
                     ovalSIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     ovalSLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     blurRadius = 180.0f / scaleX;
                     editMode = 1;
                     break;
                 }
                 case R.id.ll_oval_xs:{
                     maskActive = true;
                     blurActive = true;
                     resetOvalIconColors();
                     ovalXsIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     ovalXsLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                     blurRadius = 100.0f / scaleX;
                     editMode = 1;
                     break;
                 }
                 // Insta mode hides the movable layer and resizes the preview to a square as wide
                 // as mainLayout.
                 case R.id.ll_ratio_insta:{
                     ratioMode = "insta";
                     moveImageView.setVisibility(View.INVISIBLE);
                     resizePreview((filteredBitmap == null) ? originalBitmap : filteredBitmap, true, false);
                     editMode = 1;
                     break;
                 }
                 // Original mode fits the preview to the picture's aspect inside mainLayout.
                 case R.id.ll_ratio_original:{
                     ratioMode = "original";
                     resizePreview((filteredBitmap == null) ? originalBitmap : filteredBitmap, false, false);
                     editMode = 1;
                     break;
                 }
                 // The task's background step is empty; onPreExecute runs synchronously in execute
                 // and squares resizeLayout to mainLayout's width, and onPostExecute then builds
                 // the frame on the UI thread.
                 case R.id.ll_ratio_rectangle:{
                     ratioMode = "rect";
                     new AsyncTask<Void, Void, Void>() {
                         @Override
                         protected void onPostExecute(Void result) {
                             super.onPostExecute(result);
                             int thirdWidth = mainLayout.getWidth() / 3;
                             int thirdHeight = mainLayout.getHeight() / 3;
                             cropBitmap = createRectMaskBitmap();
                             blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                             new Canvas(blurredBitmap).drawBitmap(cropBitmap, 0, 0, null);
                             moveImageView.setVisibility(View.VISIBLE);
                             moveImageView.setImageBitmap((filteredBitmap == null) ? originalBitmap : filteredBitmap);
                             if (cropBitmap != null) {
                                 // gestureView shows the blurred frame with its window, and
                                 // moveImageView, placed in the window, shows the sharp picture.
                                 gestureView.setImageBitmap(cropBitmap);
                             }
                             editMode = 1;
                         }

                         @Override
                         protected Void doInBackground(Void... params) {
                             return null;
                         }

                         @Override
                         protected void onPreExecute() {
                             super.onPreExecute();
                             RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mainLayout.getWidth(), mainLayout.getWidth());
                             rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                             rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                             resizeLayout.setLayoutParams(rl);
                             resizeLayout.invalidate();
                         }
                     }.execute();
                     break;
                 }
                 case R.id.ll_textalignment:{
                     // Needs a selected text view; otherwise a toast is shown and no panel opens.
                     if (!(findViewById(selectedTextId) instanceof TextArtView)) {
                         runOnUiThread(new ToastTask(EditActivity.this, "Text Not Selected."));
                         break;
                     }
                     if (activePanel != alignmentPanel) {
                         resetEditorIconColors();
                         alphaanimationreverse(visiblePanel);
                         alignIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
                         alignIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         alignLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         activePanel = alignmentPanel;
                         alphaAnimation(alignmentPanel);
                         activeAnimatedView = alignmentPanel;
                     }
                     break;
                 }
                 // Opens a colour wheel; on OK the colour becomes the text background, checked
                 // again at that moment in case the selection has changed.
                 case R.id.ll_textbgcolor:{
                     if (!(findViewById(selectedTextId) instanceof TextArtView)) {
                         runOnUiThread(new ToastTask(EditActivity.this, "Text Not Selected."));
                         break;
                     }
                     if (activePanel != textBgColorPanel) {
                         resetEditorIconColors();
                         textBgIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.coloricon));
                         textBgLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.coloricon));
                         ColorPickerDialogBuilder colorBuilder = ColorPickerDialogBuilder.with(EditActivity.this);
                         colorBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                         colorBuilder.density(12);
                         ColorPickerClickListener colorListener = new ColorPickerClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                 if (findViewById(selectedTextId) instanceof TextArtView) {
                                     ((TextArtView) findViewById(selectedTextId)).setTextBackground(selectedColor);
                                 }
                             }
                         };
                         colorBuilder.setPositiveButton("ok", colorListener);
                         DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                             }
                         };
                         colorBuilder.setNegativeButton("cancel", cancelListener);
                         colorBuilder.build().show();
                     }
                     break;
                 }
                 // Same picker flow for the text colour, with the validation message taken from
                 // resources.
                 case R.id.ll_textcolor:{
                     if (!(findViewById(selectedTextId) instanceof TextArtView)) {
                         showToast(getString(R.string.textvalidation));
                         break;
                     }
                     if (activePanel != textColorPanel) {
                         resetEditorIconColors();
                         textColorIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         textColorLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.colorTheme));
                         ColorPickerDialogBuilder colorBuilder = ColorPickerDialogBuilder.with(EditActivity.this);
                         colorBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                         ColorPickerClickListener colorListener = new ColorPickerClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                 if (findViewById(selectedTextId) instanceof TextArtView) {
                                     ((TextArtView) findViewById(selectedTextId)).setTextColor(selectedColor);
                                 }
                             }
                         };
                         colorBuilder.setPositiveButton("ok", colorListener);
                         DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                             }
                         };
                         colorBuilder.setNegativeButton("cancel", cancelListener);
                         colorBuilder.build().show();
                     }
                     break;
                 }
             }
         }
     }
 };

    /**
     * Draws the current picture (filtered when present) and the blurred mask with its sharp circle
     * into a new bitmap of originalBitmap's size, shows it and marks the blur active so later
     * effect runs rebuild it.
     */
    public void combineMaskedImage() {
        maskedBitmap = createOvalMaskBitmap();
        blurredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(blurredBitmap);
        c.drawBitmap((filteredBitmap == null) ? originalBitmap : filteredBitmap, 0, 0, null);
        c.drawBitmap(maskedBitmap, 0, 0, null);
        showPreviewBitmap(blurredBitmap);
        blurActive = true;
    }

    /**
     * Leaving mode 2 first fades out the active sub panel and clears it, then the mode becomes
     * newMode, the old panel slides down and hides, and the new one, if any, is made visible and
     * slides up. bottomPanel becomes newPanel even when that is null.
     */
    public void switchBottomPanel(View newPanel, View oldPanel, int newMode) {
        if (editMode == 2) {
            editMode = 1;
            View active = activeAnimatedView;
            if (active != null) {
                alphaanimationreverse(active);
            }
            activeAnimatedView = null;
            activePanel = null;
        }

        editMode = newMode;
        if (oldPanel != null) {
            oldPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown));
            oldPanel.setVisibility(View.GONE);
        }
        bottomPanel = newPanel;
        if (newPanel != null) {
            newPanel.setVisibility(View.VISIBLE);
            newPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));
        }
    }

    /**
     * Hides the sticker grid, forgets the text selection and hides handles on every clip art and
     * text view in stickerLayer. Text views also lose cursor, focus and clickability, so they stop
     * taking input until selected again.
     */
    public void clearStickerSelection() {
        stickerGrid.setVisibility(View.GONE);
        selectedTextId = -1;
        for (int index = 0; index < stickerLayer.getChildCount(); index++) {
            View view = stickerLayer.getChildAt(index);
            if (view instanceof ClipArtView) {
                ClipArtView clipArtView = (ClipArtView) view;
                clipArtView.hideControls();
            } else if (view instanceof TextArtView) {
                TextArtView textArtView = (TextArtView) view;
                textArtView.closeButton.setVisibility(View.INVISIBLE);
                textArtView.rotateButton.setVisibility(View.INVISIBLE);
                textArtView.zoomButton.setVisibility(View.INVISIBLE);
                textArtView.outlineButton.setVisibility(View.INVISIBLE);
                textArtView.flipButton.setVisibility(View.INVISIBLE);
                textArtView.textView.setCursorVisible(false);
                textArtView.textView.setSelected(false);
                textArtView.textView.setFocusable(false);
                textArtView.textView.setFocusableInTouchMode(false);
                textArtView.textView.setClickable(false);
            }
        }
    }

    /**
     * Posting through runOnUiThread lets this be called from background threads as well.
     */
    public void showToast(String message) {
        runOnUiThread(new ToastTask(EditActivity.this, message));
    }

    /**
     * Copies src into a new ARGB_8888 bitmap at one uniform alpha. Example: alpha 100 draws at
     * 100/255, about 39 percent; pixels that are already translucent are faded further. drawARGB
     * with alpha 0 first clears the target to transparent.
     */
    public Bitmap applyAlpha(Bitmap src, int alpha) {
        Bitmap des = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(des);
        canvas.drawARGB(0, 0, 0, 0);
        Paint p = new Paint();
        p.setAlpha(alpha);
        canvas.drawBitmap(src, 0, 0, p);
        return des;
    }

    /**
     * Returns the four text tools to their default icons and white tint, so only the icon set by
     * the caller stays highlighted.
     */
    public void resetEditorIconColors() {
        addTextIcon.setImageResource(R.drawable.ic_format_color_text_black_24dp);
        textColorIcon.setImageResource(R.drawable.ic_border_color_black_24dp);
        textBgIcon.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
        alignIcon.setImageResource(R.drawable.ic_format_align_center_white_24dp);
        addTextIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        textColorIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        textBgIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        alignIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        addTextLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        textColorLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        textBgLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        alignLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
    }

    /**
     * Sets all five oval options to white before the chosen one is tinted.
     */
    public void resetOvalIconColors() {
        ovalXsIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalSIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalMIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalLIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalResetIcon.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalXsLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalSLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalMLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalLLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
        ovalResetLabel.setTextColor(ContextCompat.getColor(EditActivity.this, R.color.white));
    }

    /**
     * Expects each tab to be a ViewGroup whose first child is a LinearLayout holding the icon at
     * index 0 and the label at index 1; any other layout fails on the casts. The old tab gets a
     * white icon and dark background, the new one an accent icon and white background, and both
     * labels stay hidden.
     */
    public void switchSelectedMenu(View newTab, View oldTab) {
        if (oldTab != null) {
            ViewGroup oldView = (ViewGroup) oldTab;
            ImageView oldImage = (ImageView) ((ViewGroup) oldView.getChildAt(0)).getChildAt(0);
            oldImage.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.white));
            TextView oldLabel = (TextView) ((ViewGroup) oldView.getChildAt(0)).getChildAt(1);
            oldLabel.setVisibility(View.GONE);
            LinearLayout oldListView = (LinearLayout) oldView.getChildAt(0);
            oldListView.setBackground(ContextCompat.getDrawable(EditActivity.this, R.drawable.bg_radius_dark));
        }

        selectedTab = newTab;

        if (newTab != null) {
            selectedTab = newTab;
            ViewGroup newView = (ViewGroup) newTab;
            ImageView newImage = (ImageView) ((ViewGroup) newView.getChildAt(0)).getChildAt(0);
            newImage.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorAccent));
            TextView newLabel = (TextView) ((ViewGroup) newView.getChildAt(0)).getChildAt(1);
            newLabel.setVisibility(View.GONE);
            LinearLayout newListView = (LinearLayout) newView.getChildAt(0);
            newListView.setBackground(ContextCompat.getDrawable(EditActivity.this, R.drawable.bg_radius_white));
        }
    }

    /**
     * Gathers the layers and filter in onPreExecute, renders and shows the result in
     * onPostExecute; the background step does no work, so all image work runs on the UI thread.
     */
    public class ApplyEffectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Bitmap current = currentBitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (currentBitmap != null) {
                filteredBitmap = applyFilters(filterChain, currentBitmap);
            } else {
                filteredBitmap = applyFilters(filterChain, originalBitmap);
            }

            if (blurActive) {
                combineMaskedImage();
            }

            showPreviewBitmap(blurActive?blurredBitmap:filteredBitmap);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Falls back to croppedBitmap so the sizes below have a picture to scale to.
            if (originalBitmap == null) {
                originalBitmap = croppedBitmap;
            }
            // Shown before the loading below and dismissed at the end of onPostExecute.
            progressDialog = ProgressDialog.show(EditActivity.this, "", "Applying Effect...");
            // Loads the light at textureIndex, stretches it to the picture's size and applies the
            // strength's alpha. Example: lightStrength 3 gives alpha 170, about 67 percent.
            if (textureIndex != 0) {
                lightBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.lightimgpath) + "/" + lightFiles[textureIndex]);
                if (lightBitmap != null) {
                    lightBitmap = Bitmap.createScaledBitmap(lightBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                }
                if (lightStrength != 0) {
                    if (lightBitmap != null) {
                        switch (lightStrength) {
                            case 1:
                                lightBitmap = applyAlpha(lightBitmap, 20);
                                break;
                            case 2:
                                lightBitmap = applyAlpha(lightBitmap, 100);
                                break;
                            case 3:
                                lightBitmap = applyAlpha(lightBitmap, 170);
                                break;
                            case 4:
                                lightBitmap = applyAlpha(lightBitmap, 200);
                                break;
                            case 5:
                                lightBitmap = applyAlpha(lightBitmap, 225);
                                break;
                            case 6:
                                lightBitmap = applyAlpha(lightBitmap, 255);
                                break;
                        }
                    }
                }
            }
            // Same load, scale and alpha steps for the overlay, driven by overlayIndex and
            // overlayOpacity.
            if (overlayIndex != 0) {
                overlayBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.overlayimgpath) + "/" + overlayFiles[overlayIndex]);
                if (overlayBitmap != null) {
                    overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                }
                if (overlayOpacity != 0) {
                    if (overlayBitmap != null) {
                        switch (overlayOpacity) {
                            case 1:
                                overlayBitmap = applyAlpha(overlayBitmap, 20);
                                break;
                            case 2:
                                overlayBitmap = applyAlpha(overlayBitmap, 100);
                                break;
                            case 3:
                                overlayBitmap = applyAlpha(overlayBitmap, 170);
                                break;
                            case 4:
                                overlayBitmap = applyAlpha(overlayBitmap, 200);
                                break;
                            case 5:
                                overlayBitmap = applyAlpha(overlayBitmap, 225);
                                break;
                            case 6:
                                overlayBitmap = applyAlpha(overlayBitmap, 255);
                                break;
                        }
                    }
                }
            }
            // The frame is stretched to the picture but gets no alpha change, since applyFilters
            // draws it on top unblended.
            if (frameIndex != 0) {
                frameBitmap = imageLoader.loadImageSync("assets://" + getString(R.string.frameimgpath) + "/" + frameFiles[frameIndex]);
                if (frameBitmap != null) {
                    frameBitmap = Bitmap.createScaledBitmap(frameBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                }
            }
            if (filterIndex != 0) {
                // Replaces the filter chain with the group described by the chosen config file.
                filterChain = new FilterConfigLoader(EditActivity.this, "config/" + filterConfigs[filterIndex]).load();
            }
        }
    }

    /**
     * Makes the view visible, fades it in over 500 ms and records it as the active sub panel in
     * mode 2; null is ignored.
     */
    public void alphaAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AnimationSet animations = new AnimationSet(true);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500L);
            animations.addAnimation(fadeIn);
            view.startAnimation(animations);
            activeAnimatedView = view;
            editMode = 2;
        }
    }

    /**
     * Starts a 500 ms fade-out, hides the view, lowers the mode to 1 and clears activePanel;
     * activeAnimatedView is cleared by the callers. Null is ignored and leaves the mode unchanged.
     */
    public void alphaanimationreverse(View view) {
        if (view != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500L);
            view.startAnimation(alphaAnimation);
            view.setVisibility(View.GONE);
            editMode = 1;
            activePanel = null;
        }
    }

    /**
     * Null falls back to originalBitmap and resets currentBitmap to it; a null or zero-sized
     * picture is not shown.
     */
    public void setGestureImage(Bitmap newImage) {
        if (newImage == null) {
            newImage = originalBitmap;
            currentBitmap = newImage;
        }
        if (newImage != null && newImage.getWidth() != 0 && newImage.getHeight() != 0) {
            gestureView.setImageBitmap(newImage);
        }
    }

    /**
     * Same fallback as setGestureImage. In rect mode the picture goes to moveImageView, since
     * gestureView then holds the blurred frame.
     */
    public void showPreviewBitmap(Bitmap newImage) {
        if (newImage == null) {
            newImage = originalBitmap;
            currentBitmap = newImage;
        }
        if (newImage != null && newImage.getWidth() != 0 && newImage.getHeight() != 0) {
            // Identity comparison; it matches the "rect" literal assigned by the rectangle ratio
            // option.
            if (ratioMode == "rect") {
                moveImageView.setImageBitmap(newImage);
            } else {
                gestureView.setImageBitmap(newImage);
            }
        }
    }

    /**
     * Work is posted so mainLayout's width and height are final. square sizes gestureView to two
     * thirds of the width; fitWidth makes resizeLayout a full-width square; otherwise resizeLayout
     * fits the picture's aspect. Example: layout 1080x1600 and picture 4000x3000 give 1080 x 810.
     */
    public void resizePreview(final Bitmap newImage, final boolean fitWidth, final boolean square) {
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rl;
                if (square) {
                    previewWidth = mainLayout.getWidth() * 2 / 3;
                    previewHeight = mainLayout.getWidth() * 2 / 3;
                    rl = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    gestureView.setLayoutParams(rl);
                    gestureView.invalidate();
                } else {
                    if (fitWidth) {
                        previewWidth = mainLayout.getWidth();
                        previewHeight = mainLayout.getWidth();
                        rl = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        // Without a picture the aspect fit is impossible, so the runnable ends
                        // before the image and layoutHelper are updated.
                        if (newImage == null) {
                            return;
                        }
                        float ivWidth = mainLayout.getWidth();
                        float ivHeight = mainLayout.getHeight();
                        float fRatio = (ivWidth * 1.0f) / ivHeight;
                        float bRatio = (newImage.getWidth() * 1.0f) / newImage.getHeight();

                        if (fRatio > bRatio) {
                            previewHeight = mainLayout.getHeight();
                            // Integer arithmetic, so the result truncates; the multiplication
                            // happens before the division to keep precision.
                            previewWidth = (int) previewHeight * newImage.getWidth() / newImage.getHeight();
                        } else {
                            previewWidth = mainLayout.getWidth();
                            previewHeight = (int) previewWidth * newImage.getHeight() / newImage.getWidth();
                        }
                        rl = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                    }
                    // -1 is RelativeLayout.TRUE, so the preview is centred in mainLayout.
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    resizeLayout.setLayoutParams(rl);
                    resizeLayout.invalidate();
                }
                setGestureImage(newImage);

                // Maps between mainLayout's size and the preview's layout size; in the square
                // branch resizeLayout keeps its earlier parameters and those are used.
                layoutHelper = CanvasScaler.scale(null,
                        new int[]{mainLayout.getWidth(), mainLayout.getHeight()},
                        new int[]{resizeLayout.getLayoutParams().width, resizeLayout.getLayoutParams().height});
            }
        });
    }

    /**
     * Captures exactly what resizeLayout draws, stickers and text included, as a full-quality
     * ARGB_8888 PNG. The file is DCIM/<folder>/<folder>_<millis>.png. PNG is lossless, so the
     * quality value 100 has no effect. If writing fails, the stack trace is printed, the user is
     * told and SaveActivity is not started.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            PickerHelper helper = pickerHelper;
            View layout = resizeLayout;
            // Drawing the layout copies background, picture and every sticker and text view in it
            // into one bitmap the size of resizeLayout.
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            layout.draw(new Canvas(bitmap));
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), helper.getFolderName());
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, helper.getFolderName() + "_" + Calendar.getInstance().getTimeInMillis() + ".png");
            // The millisecond timestamp makes names unique in practice; an existing file of the
            // same name is deleted first.
            if (file.exists()) {
                file.delete();
            }
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                // The completion runnable runs on the UI thread, then SaveActivity receives the
                // saved file's absolute path under "picture_path".
                helper.activity.runOnUiThread(new SaveCompleteRunnable(helper, file));
                Intent intent = new Intent(helper.activity, SaveActivity.class);
                intent.putExtra("picture_path", file.getAbsolutePath());
                helper.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                helper.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(helper.activity, "Image not saved!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute dismisses the dialog opened in onPreExecute.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * Runs instead of onPostExecute when the task is cancelled.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showToast(getString(R.string.saved));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the sticker and text handles are
            // already hidden when resizeLayout is drawn into the file.
            progressDialog = ProgressDialog.show(EditActivity.this, getString(R.string.pleasewait) + "...", getString(R.string.savingimage) + "...");
            clearStickerSelection();
        }
    }

    /**
     * Exactly one of the two buttons is visible: close when hasBack is true, back otherwise.
     */
    public void setTitleAndBackButton(String toolName, boolean hasBack) {
        titleText.setText(toolName);
        if (hasBack) {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Hides other handles, builds a TextArtView using layoutHelper, gives it the next id and adds
     * it to stickerLayer as the selected text. A later tap on the view clears other selections and
     * selects it by id.
     */
    public void addTextView(ClipArtHelper.TextArtEntity entity) {
        clearStickerSelection();
        currentTextView = new TextArtView(EditActivity.this, layoutHelper);
        currentTextView.setTextArtEntity(entity);
        currentTextView.setTextAlpha(1f);
        viewIdCounter++;
        currentTextView.setId(viewIdCounter);
        stickerLayer.addView(currentTextView);
        stickerLayer.setAlpha(1f);
        currentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearStickerSelection();
                selectedTextId = view.getId();
            }
        });
        selectedTextId = viewIdCounter;
    }

    /**
     * Builds a fresh filter group each run: screen blend of the light, screen blend of the
     * overlay, then the effect chain, in that order. Screen blending only brightens: channels 0.5
     * and 0.5 give 1 - 0.5 * 0.5 = 0.75. An empty group is not set, so the picture passes through
     * unchanged. A frame, when loaded, is drawn last on an ARGB_4444 canvas of the base picture's
     * size.
     */
    public Bitmap applyFilters(GPUImageFilterGroup effectChain, Bitmap src) {
        GPUImageFilterGroup chain = new GPUImageFilterGroup(null);
        if (lightBitmap != null) {
            GPUImageTwoInputFilter l = new GPUImageScreenBlendFilter();
            l.setBitmap(lightBitmap);
            chain.addFilter(l);
        }
        if (overlayBitmap != null) {
            GPUImageTwoInputFilter o = new GPUImageScreenBlendFilter();
            o.setBitmap(overlayBitmap);
            chain.addFilter(o);
        }
        if (effectChain != null) {
            chain.addFilter(effectChain);
        }
        GPUImage blend = new GPUImage(this);
        overlayFilter = chain;
        blend.setImage(src);
        blend.setImage(src);

        // Setting a group with no filters is skipped; GPUImage then renders the picture with its
        // default filter.
        if (chain.getFilters().size() > 0) {
            blend.setFilter(chain);
        }

        Bitmap overlay = blend.getBitmapWithFilterApplied();

        // Without a frame the filtered bitmap is returned directly.
        if (frameBitmap == null) {
            return overlay;
        }

        Bitmap cutOut = Bitmap.createBitmap(currentBitmap == null ? originalBitmap.getWidth() : currentBitmap.getWidth(), currentBitmap == null ? originalBitmap.getHeight() : currentBitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(cutOut);
        canvas.drawBitmap(overlay, 0, 0, null);
        // Drawn after filtering, so the frame keeps its own colours and covers the picture
        // wherever it is opaque.
        canvas.drawBitmap(frameBitmap, 0, 0, null);

        return cutOut;
    }

}
