/*
 * Places a cut-out photo, taken from CropActivityV2's static croppedPhoto, over a background image
 * and lets the user move, scale, fade, rotate, mirror and save the result. onCreate sizes the
 * layouts to the screen, loads a default background and places the cut-out through one shared
 * Matrix. Touch gestures, the rotation seek bar and setImage all rebuild that same matrix from the
 * shared fields mScale, mRotationDegrees, mFocusX and mFocusY. Toolbar buttons toggle option
 * panels and briefly highlight their icons, which revert through delayed runnables on the shared
 * handler. Saving draws the root layout into a JPEG, registers it with MediaStore and opens the
 * share screen.
 */
package com.example.face_live_camera.PhotoBlender;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.edmodo.cropper.CropImageView;
import com.example.face_live_camera.activity.Category_activity;
import com.example.face_live_camera.activity.CropActivityV2;
import app.ads.AdManager;
import app.ui.dialog.NoInternetDialog;
import com.photoeditor.app.utils.MoveDetector;
import com.photoeditor.app.utils.RotateDetector;
import com.photoeditor.app.utils.TiltDetector;
import com.photoeditor.app.utils.UriPathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnTouchListener so onTouch can drive the cut-out view; the listener is registered
 * only when a cropped photo was handed over.
 */
public class Potraint_activity extends Activity implements View.OnTouchListener {
    /**
     * Request code for the gallery pick. onActivityResult acts on it only together with RESULT_OK,
     * while request code 1 belongs to the grid button.
     */
    private static final int PICK_FROM_GALLERY = 20;
    /**
     * Static, so other classes can reach it without an instance. It holds the current background,
     * and onActivityResult for request code 1 shows whatever it holds at that moment.
     */
    public static Bitmap currentBitmap;
    /**
     * The cut-out shown in mEraseImage. Flipping always mirrors this original, never the copy
     * already on screen.
     */
    public Bitmap crop_photo;
    /**
     * Hex colour without the leading '#'; ColourClickListener adds it before calling
     * Color.parseColor.
     */
    public String colour_code = "EEEEEE";

    /**
     * Set once the default colour has been applied, so reopening the colour panel keeps any colour
     * chosen since.
     */
    public boolean Color_Aplly_first_time = false;
    /**
     * Created while the activity is built on the main thread, so the delayed highlight-reset
     * runnables run on the UI thread.
     */
    public Handler handler = new Handler();
    public AdManager adManager;
    public NoInternetDialog networkChecker;
    public ScaleGestureDetector scaleDetector;
    public RotateDetector rotateDetector;
    public MoveDetector moveDetector;
    public TiltDetector tiltDetector;
    /**
     * Size of the current background bitmap; clampFocus uses these as the upper bounds for the
     * focus point.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public RelativeLayout mRootLayout;
    public RelativeLayout mArrangeLayout;
    public RelativeLayout mFadeLayout;
    public RelativeLayout ColorLayout;
    public RelativeLayout flip_rotation_layout, exit_layout, Back_layout;
    public ImageView mBackgroundImage;
    public ImageView mEraseImage;
    public SeekBar fade_seekbar;
    public SeekBar seekbar_rotation;
    public Button portrait_photo;
    public Button landscape_photo;
    public Button colour_pick;
    public Bitmap Non_Edit_Photo;
    public Bitmap Square_Edit_Photo;
    public TextView mTextTitle;
    public ImageButton mImageViewGrid, mImageViewGallery, mImageViewColor, mImageViewFlip, mImageViewEraser;
    public ImageButton save_pic;
    public int screenWidth, screenHeight;
    public TextView txt_grid;
    public TextView txt_gallery;
    public TextView txt_color;
    public TextView txt_flip;
    public TextView txt_eraser;

    // for seekbar
    public SeekBar.OnSeekBarChangeListener mFadeSeekBar = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to alpha as 125 + progress / 2, so the cut-out never drops below about
            // half opacity; a progress of 100 gives 175. The value is also kept in mAlpha, which
            // every matrix rebuild applies again.
            int alpha_value = 125 + (fade_seekbar.getProgress() / 2);
            mAlpha = alpha_value;
            mEraseImage.setImageAlpha(alpha_value);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * True while the cut-out is shown unmirrored; it starts true.
     */
    public Boolean flipped = true;
    /**
     * Shared transform for mEraseImage. onCreate, setImage, the rotation listener and onTouch each
     * rebuild it in place.
     */
    public Matrix matrix = new Matrix();

    /**
     * Alpha applied through setAlpha after each matrix rebuild; it stays 255 until the fade seek
     * bar moves.
     */
    public int mAlpha = 255;

    /**
     * Point, in view pixels, where the centre of the scaled cut-out is placed.
     */
    public float mFocusX = 0.f;
    public float mFocusY = 0.f;
    public float mRotationDegrees = 0.f;
    public int mImageWidth;
    public int mImageHeight;
    /**
     * Starting scale of the cut-out; pinch gestures change it within 0.1 to 10.
     */
    public float mScale = 0.4f;
    public float mMinScale = 0.10f;

    public Potraint_activity() {
        new Handler();
    }

    /**
     * Checks the bounds in the order shown and adjusts the first out-of-range coordinate it finds.
     * For example, focus (-5, 900) with a 1000x800 background becomes (0, 900).
     */
    public void clampFocus() {
        if (mFocusX <= 0) {
            mFocusX = 0;
        } else if (mFocusY <= 0) {
            mFocusY = 0;
        } else if (mFocusX > bitmapWidth) {
            mFocusX = bitmapWidth;
        } else if (mFocusY > bitmapHeight) {
            mFocusY = bitmapHeight;
        }
    }

    /**
     * Resizes the root, background and cut-out views for a new background and re-centres the
     * focus. A background at least as wide as it is tall sizes the views to the bitmap and resets
     * the matrix to scale 0.4 around the centre. A taller one sizes the views to the screen and
     * leaves the matrix as it is.
     */
    public void setImage(Bitmap image) {
        bitmapWidth = image.getWidth();
        bitmapHeight = image.getHeight();
        System.out.println("################ image_width " + bitmapWidth + " image_height " + bitmapHeight);
        if (bitmapWidth >= bitmapHeight) {
            mImageWidth = bitmapWidth;
            mImageHeight = bitmapHeight;
            mFocusX = (float) mImageWidth / 2;
            mFocusY = (float) mImageHeight / 2;
            mRootLayout.getLayoutParams().width = bitmapWidth;
            mRootLayout.getLayoutParams().height = bitmapHeight;
            mBackgroundImage.getLayoutParams().width = bitmapWidth;
            mBackgroundImage.getLayoutParams().height = bitmapHeight;
            mEraseImage.getLayoutParams().width = bitmapWidth;
            mEraseImage.getLayoutParams().height = bitmapHeight;

            System.out.println("################ image_width > root " + mRootLayout.getWidth() + " image_height " + mRootLayout.getHeight());

            ImageView view = mEraseImage;

            mScale = 0.4f;
            // Example with a 1000x800 background: focus (500, 400) and scaled half-size (200,
            // 160). The cut-out is translated by (300, 240), so its scaled centre lands on the
            // focus.
            float focusX = mImageWidth * 0.4f / 2;
            float focusY = mImageHeight * 0.4f / 2;
            // Order matters: scale first, then rotate around the scaled centre, then translate.
            // The pivot is given in scaled, untranslated coordinates, so rotating after the
            // translation would turn the image around the wrong point.
            matrix.reset();
            matrix.postScale(mScale, mScale);
            matrix.postRotate(mRotationDegrees, focusX, focusY);
            matrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
            view.setImageMatrix(matrix);
            view.setAlpha(mAlpha);
        } else {
            // Tall backgrounds fill the screen instead. mImageWidth and mImageHeight become the
            // screen size, and the later rebuilds in onTouch and the rotation listener use them
            // for the pivot.
            mImageWidth = screenWidth;
            mImageHeight = screenHeight;
            mFocusX = (float) mImageWidth / 2;
            mFocusY = (float) mImageHeight / 2;
            mRootLayout.getLayoutParams().width = screenWidth;
            mRootLayout.getLayoutParams().height = screenHeight;
            mBackgroundImage.getLayoutParams().width = screenWidth;
            mBackgroundImage.getLayoutParams().height = screenHeight;
            mEraseImage.getLayoutParams().width = screenWidth;
            mEraseImage.getLayoutParams().height = screenHeight;

            System.out.println("################ image_width < root " + mRootLayout.getWidth() + " image_height " + mRootLayout.getHeight());
        }
        // Bitmaps are swapped only when a cut-out exists. Both views are cleared first, then get
        // the new background and the unmirrored cut-out.
        if (crop_photo != null) {
            mBackgroundImage.setVisibility(View.VISIBLE);
            mBackgroundImage.setImageBitmap(null);
            mEraseImage.setImageBitmap(null);
            mBackgroundImage.setImageBitmap(image);
            mEraseImage.setImageBitmap(crop_photo);
        }
        // clamp so that we can't be too far off the edge
        clampFocus();
    }

    /**
     * Toggles the cut-out between crop_photo and a mirrored copy, and swaps the button icon to
     * match.
     */
    public class FlipClickListener implements View.OnClickListener {

        // use for flipping event
        @Override
        public void onClick(View v) {
            System.out.println(" val first " + flipped);
            // set color for flip_image holder
            mImageViewFlip.setColorFilter(getResources().getColor(R.color.colourBackground));
            txt_flip.setTextColor(getResources().getColor(R.color.colourBackground));

            // file execute delayed to 200 ms
            handler.postDelayed(new RunnableFlipped(), 200);
            // There is nothing to flip when the view has no drawable, and the flag stays
            // unchanged.
            if (mEraseImage.getDrawable() == null) {
                return;
            }
            if (flipped) {
                flipped = false;
                // A new mirrored bitmap is made from crop_photo on each flip. The view's matrix is
                // not touched, so position, scale and rotation carry over.
                mEraseImage.setImageBitmap(flipImage(crop_photo));
                mImageViewFlip.setImageResource(R.drawable.flip_2);
                System.out.println(" val flip_2 " + flipped);

            } else {
                flipped = true;
                mEraseImage.setImageBitmap(crop_photo);
                mImageViewFlip.setImageResource(R.drawable.flip);
                System.out.println(" val flip  " + flipped);
            }
        }

        /**
         * preScale(-1, 1) mirrors across the vertical axis. createBitmap moves the result back
         * into positive coordinates, keeps the original width and height, and filters the pixels.
         */
        private Bitmap flipImage(Bitmap image) {

            // flip the image horizontally
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            Bitmap rotateImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            return rotateImage;
        }

        public class RunnableFlipped implements Runnable {
            public void run() {
                mImageViewFlip.setColorFilter(getResources().getColor(R.color.unselected));
                txt_flip.setTextColor(getResources().getColor(R.color.unselected));
            }
        }
    }

    /**
     * Clears the highlight on the grid, colour and eraser tools only; the gallery and flip icons
     * revert on their own timers.
     */
    public void reset_background_color() {
        mImageViewGrid.setColorFilter(getResources().getColor(R.color.unselected));
        mImageViewColor.setColorFilter(getResources().getColor(R.color.unselected));
        mImageViewEraser.setColorFilter(getResources().getColor(R.color.unselected));
        txt_grid.setTextColor(getResources().getColor(R.color.unselected));
        txt_color.setTextColor(getResources().getColor(R.color.unselected));
        txt_eraser.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Toggles the fade and rotation panels together and always hides the colour panel first.
     */
    public class EraserClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            reset_background_color();
            ColorLayout.setVisibility(View.INVISIBLE);
            // Visibility is compared only with INVISIBLE and VISIBLE; a panel set to GONE would
            // match neither branch.
            if (mFadeLayout.getVisibility() == View.INVISIBLE) {
                flip_rotation_layout.setVisibility(View.VISIBLE);
                mFadeLayout.setVisibility(View.VISIBLE);
                ColorLayout.setVisibility(View.INVISIBLE);
                mImageViewEraser.setColorFilter(getResources().getColor(R.color.colourBackground));
                txt_eraser.setTextColor(getResources().getColor(R.color.colourBackground));
            } else if (mFadeLayout.getVisibility() == View.VISIBLE) {
                mImageViewEraser.setColorFilter(getResources().getColor(R.color.unselected));
                txt_eraser.setTextColor(getResources().getColor(R.color.unselected));
                mFadeLayout.setVisibility(View.INVISIBLE);
                flip_rotation_layout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Hides the fade and rotation panels and toggles the colour panel, highlighting its icon while
     * the panel is open.
     */
    public class ColourClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {
            // set color for color holder
            reset_background_color();

            flip_rotation_layout.setVisibility(View.INVISIBLE);
            mFadeLayout.setVisibility(View.INVISIBLE);
            if (ColorLayout.getVisibility() == View.INVISIBLE)
            {
                mImageViewColor.setColorFilter(getResources().getColor(R.color.colourBackground));
                txt_color.setTextColor(getResources().getColor(R.color.colourBackground));
                ColorLayout.setVisibility(View.VISIBLE);

                // On the first opening only, paints the default colour behind the background image
                // and marks the portrait size as selected.
                if(!Color_Aplly_first_time)
                {
                    mBackgroundImage.setBackgroundColor(Color.parseColor("#" + colour_code));
                    portrait_photo.setTextColor(getResources().getColor(R.color.colourBackground));
                    Color_Aplly_first_time = true;
                }
                // Swaps in the transparent template so the background colour shows through. If the
                // template is at least as wide as it is tall, this also resets the cut-out to
                // scale 0.4 at the centre.
                setImage(Non_Edit_Photo);

            } else
            {
                reset_background_color();

                ColorLayout.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * Maps progress 0 to 360 onto -90 to 270 degrees, so the starting progress of 90 means no
     * rotation; progress 135 rotates by 45 degrees. The matrix is rebuilt from the current scale
     * and focus in the same order as setImage.
     */
    public class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
        // listener event for rotation seekbar
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            mRotationDegrees = i - 90;
            System.out.println("mRotationDegrees :--------" + (mRotationDegrees));
            float focusX = mImageWidth * mScale / 2;
            float focusY = mImageHeight * mScale / 2;
            matrix.reset();
            matrix.postScale(mScale, mScale);
            matrix.postRotate(mRotationDegrees, focusX, focusY);
            matrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
            mEraseImage.setImageMatrix(matrix);
            mEraseImage.setAlpha(mAlpha);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Multiplies the scale by the gesture's factor and clamps it to 0.1 to 10; 0.4 times 1.5 gives
     * 0.6. The new value takes effect when onTouch rebuilds the matrix right after feeding the
     * detector.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScale = Math.max(0.1f, Math.min(mScale, 10.0f));

            return true;
        }

    }

    /**
     * Adds no overrides to the library listener. mRotationDegrees is set only by the rotation seek
     * bar in this class.
     */
    public class RotateListener extends RotateDetector.SimpleListener {

    }

    public class MoveListener extends MoveDetector.SimpleListener {

    }

    public class TiltListener extends TiltDetector.SimpleListener {

    }

    /**
     * Reads the screen size, binds the views, loads the default backgrounds and places the
     * cut-out. The touch listener and gesture detectors are created only when a cropped photo was
     * handed over.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_potraint_activity);
        networkChecker = new NoInternetDialog((Activity) Potraint_activity.this);

        adManager = new AdManager(Potraint_activity.this);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        float density = getResources().getDisplayMetrics().density;

        mRootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        mArrangeLayout = (RelativeLayout) findViewById(R.id.layout_arrange);
        mFadeLayout = (RelativeLayout) findViewById(R.id.Fade_Layout);
        ColorLayout = (RelativeLayout) findViewById(R.id.Photo_Size_ColorPic);
        ColorLayout.setVisibility(View.INVISIBLE);
        mFadeLayout.setVisibility(View.INVISIBLE);
        mBackgroundImage = (ImageView) findViewById(R.id.background_image);
        mEraseImage = (ImageView) findViewById(R.id.erase_image);
        fade_seekbar = (SeekBar) findViewById(R.id.fade_seek);
        portrait_photo = (Button) findViewById(R.id.portrait);
        landscape_photo = (Button) findViewById(R.id.landscape_photo);
        colour_pick = (Button) findViewById(R.id.colour_pic);
        Back_layout = (RelativeLayout) findViewById(R.id.Crop_Activity);
        Back_layout.setVisibility(View.INVISIBLE);
        mTextTitle = (TextView) findViewById(R.id.app_them);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/MAIAN.TTF");
        mTextTitle.setTypeface(face);

        mImageViewGrid = (ImageButton) findViewById(R.id.gridview);
        mImageViewGallery = (ImageButton) findViewById(R.id.gallery);
        mImageViewColor = (ImageButton) findViewById(R.id.colour);
        mImageViewFlip = (ImageButton) findViewById(R.id.flip);
        mImageViewEraser = (ImageButton) findViewById(R.id.eraser);
        save_pic = (ImageButton) findViewById(R.id.save);

        txt_grid = (TextView) findViewById(R.id.bg_text);
        txt_gallery = (TextView) findViewById(R.id.gallery_text);
        txt_color = (TextView) findViewById(R.id.colour_text);
        txt_flip = (TextView) findViewById(R.id.flip_text);
        txt_eraser = (TextView) findViewById(R.id.eraser_text);
        TextView txt_save = (TextView) findViewById(R.id.save_text);
        seekbar_rotation = (SeekBar) findViewById(R.id.seek_rotation);
        flip_rotation_layout = (RelativeLayout) findViewById(R.id.Rotation_Layout);
        flip_rotation_layout.setVisibility(View.INVISIBLE);

        // transparent bitmap
        Non_Edit_Photo = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
        // Square template used by SquarePhoto; the other template serves portraitPhoto and the
        // colour panel.
        Square_Edit_Photo = BitmapFactory.decodeResource(getResources(), R.drawable.trans_square);

        // Takes the cut-out from CropActivityV2's static field. Without it the cut-out view stays
        // empty and no touch handling is set up.
        if (CropActivityV2.croppedPhoto != null)
            crop_photo = CropActivityV2.croppedPhoto;

        if (crop_photo != null) {
            mEraseImage.setImageBitmap(crop_photo);
        }

        // Default background, shown until a pick from the gallery or the grid screen replaces it.
        currentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nature0);

        mArrangeLayout.getLayoutParams().width = screenWidth;
        mArrangeLayout.getLayoutParams().height = screenHeight;

        // These field sizes bound clampFocus until setImage replaces them.
        bitmapWidth = currentBitmap.getWidth();
        bitmapHeight = currentBitmap.getHeight();
        System.out.println("image_width" + bitmapWidth + "image_height" + bitmapHeight);

        mRootLayout.getLayoutParams().width = screenWidth;
        mRootLayout.getLayoutParams().height = screenHeight;
        mBackgroundImage.getLayoutParams().width = screenWidth;
        mBackgroundImage.getLayoutParams().height = screenHeight;
        mBackgroundImage.setVisibility(View.VISIBLE);
        mEraseImage.getLayoutParams().width = screenWidth;
        mEraseImage.getLayoutParams().height = screenHeight;

        mBackgroundImage.setImageBitmap(currentBitmap);

        if (crop_photo != null) {

            // set erase image
            mEraseImage.setImageBitmap(crop_photo);

            // These locals shadow the fields. The fields keep the background's size, while the
            // focus and image size here come from the cut-out.
            int bitmapWidth = crop_photo.getWidth();
            int bitmapHeight = crop_photo.getHeight();

            // Example with a 600x800 cut-out at scale 0.4: focus (300, 400), scaled half-size
            // (120, 160) and translation (180, 240). The scaled cut-out ends up centred on the
            // unscaled one's centre.
            mFocusX = (float) bitmapWidth / 2;
            mFocusY = (float) bitmapHeight / 2;
            mImageHeight = bitmapHeight;
            mImageWidth = bitmapWidth;

            System.out.println("### mImageWidth" + mImageWidth + "mImageHeight" + mImageHeight);
            System.out.println("###  mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

            ImageView view = (ImageView) findViewById(R.id.erase_image);
            view.setOnTouchListener(this);

            // The detectors are built only here. onTouch calls them without null checks, which
            // works because the touch listener is attached in this same branch.
            scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            rotateDetector = new RotateDetector(this.getApplicationContext(), new RotateListener());

            moveDetector = new MoveDetector(this.getApplicationContext(), new MoveListener());

            tiltDetector = new TiltDetector(this.getApplicationContext(), new TiltListener());


            float focusX = mImageWidth * mScale / 2;
            float focusY = mImageHeight * mScale / 2;
            // The matrix is still the identity here, so postScale sets the scale directly. No
            // rotation is applied, since mRotationDegrees starts at 0.
            matrix.postScale(mScale, mScale);
            // Taken only when the starting scale is at or below mMinScale. postScale then
            // multiplies onto the scale already in the matrix.
            if (mScale <= mMinScale) {
                mScale = 0.20f;
                matrix.postScale(0.20f, 0.20f);
            }
            matrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
            view.setImageMatrix(matrix);

            System.out.println("###  MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "Nex x" + (mFocusX - focusX) + "New Y:" + (mFocusY - focusY));
        }

        // Highlights the grid tool, hides every panel and opens the picker screen with request
        // code 1; the highlight reverts after 500 ms.
        mImageViewGrid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reset_background_color();
                mImageViewGrid.setColorFilter(getResources().getColor(R.color.colourBackground));
                txt_grid.setTextColor(getResources().getColor(R.color.colourBackground));

                // gridview for selecting photo from gridview
                mFadeLayout.setVisibility(View.INVISIBLE);
                flip_rotation_layout.setVisibility(View.INVISIBLE);

                // file execute delayed to 500 ms
                handler.postDelayed(new RunnableImageViewGrid(), 500);
                ColorLayout.setVisibility(View.INVISIBLE);

                startActivityForResult(new Intent(Potraint_activity.this, ImagePicGrid.class), 1);

            }

            class RunnableImageViewGrid implements Runnable {
                public void run() {
                    mImageViewGrid.setColorFilter(getResources().getColor(R.color.unselected));
                    txt_grid.setTextColor(getResources().getColor(R.color.unselected));
                }
            }
        });

        mImageViewFlip.setOnClickListener(new FlipClickListener());
        mImageViewColor.setOnClickListener(new ColourClickListener());
        mImageViewEraser.setOnClickListener(new EraserClickListener());

        save_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving goes ahead only when NoInternetDialog reports a connection; otherwise
                // this click does nothing.
                if (networkChecker.checkConnection()) {
                    if (networkChecker.checkConnection()) {
                        // The drawing-cache copy is used only for its size. The saved pixels come
                        // from redrawing the root view onto a new ARGB_8888 canvas.
                        View view = findViewById(R.id.rootRelative);
                        view.setDrawingCacheEnabled(true);
                        Bitmap viewbitmap = Bitmap.createBitmap(view.getDrawingCache());
                        view.setDrawingCacheEnabled(false);
                        Bitmap bitmap = Bitmap.createBitmap(viewbitmap.getWidth(), viewbitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        view.draw(canvas);


                        FileOutputStream out = null;
                        File file = null;
                        try {
                            // Files go to a folder named after the app under the public Pictures
                            // directory, which is created if missing.
                            File myDir = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }
                            // The file name carries a timestamp down to the second, and the same
                            // string becomes the MediaStore display name.
                            String time = new SimpleDateFormat(
                                    "yyyyMMdd-HHmmss",
                                    Locale.getDefault()
                            ).format(new Date());
                            String fileName = "IMG-" + time + ".jpg";
                            file = new File(myDir.getAbsolutePath() + "/" + fileName);
                            out = new FileOutputStream(file);

                            // JPEG has no alpha channel, so transparent areas of the snapshot are
                            // not kept as transparency.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                            out.flush();
                            ContentValues values = new ContentValues();

                            values.put(MediaStore.Images.Media.TITLE, getString(R.string.app_name));
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, time);
                            values.put(MediaStore.Images.Media.DESCRIPTION, "Image");
                            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
                            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                            File f = file.getParentFile();

                            // The bucket id is the hash of the lower-cased parent path, and the
                            // bucket name is the lower-cased folder name.
                            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, f.toString().toLowerCase().hashCode());

                            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, f.getName().toLowerCase());
                            values.put("_size", file.length());
                            // Android 10 and later take no _data from apps: the provider names the row's file.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                values.put("_data", file.getAbsolutePath());
                            }

                            // Registers the written file in the shared image collection so gallery
                            // apps can list it.
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            Toast.makeText(Potraint_activity.this, "Image Saved!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Potraint_activity.this, "Image not saved!", Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Reached only after a successful save, so file is set. The share screen
                        // gets the absolute path as a string extra, and then an interstitial ad is
                        // requested.
                        String file_name = file.getAbsolutePath();
                        Intent i = new Intent(Potraint_activity.this, ShareImage.class);
                        i.putExtra("imageToShare_uri", file_name);
                        startActivity(i);
                        adManager.showInterstitial();
                    }
                }

            }
        });

        //fade_seekbar
        int alpha_value = fade_seekbar.getProgress();
        mEraseImage.setImageAlpha(alpha_value);
        // custom progress_homedrawable for seekbar.
        fade_seekbar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fade_seekbar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        fade_seekbar.setOnSeekBarChangeListener(mFadeSeekBar);
        fade_seekbar.setVisibility(View.VISIBLE);
        // custom progress_homedrawable for seekbar.
        seekbar_rotation.setMax(360);

        seekbar_rotation.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        seekbar_rotation.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Set before the listener is attached, so no callback fires; 90 corresponds to 0 degrees.
        seekbar_rotation.setProgress(90);
        // set listener event for rotation seekbar
        seekbar_rotation.setOnSeekBarChangeListener(new RotationSeekListener());

        // set variable for buttons
        Button exitApp = (Button) findViewById(R.id.no);
        Button exitAd = (Button) findViewById(R.id.yes);
        exit_layout = (RelativeLayout) findViewById(R.id.exit_layout);
        exit_layout.setVisibility(View.INVISIBLE);

        CropImageView mCropImage = (CropImageView) findViewById(R.id.CropImageView);
        Button mRotate = (Button) findViewById(R.id.rotate);
        Button done = (Button) findViewById(R.id.done);

    }

    /**
     * Selects the portrait size button and lays out the transparent template through setImage.
     */
    public void portraitPhoto(View v) {

        portrait_photo.setTextColor(getResources().getColor(R.color.colourBackground));
        landscape_photo.setTextColor(getResources().getColor(R.color.unselected));

        setImage(Non_Edit_Photo);
    }

    /**
     * Scales the square template to fit a box one screen wide and two pixels shorter, keeping its
     * aspect ratio, then makes it the background. On a 1080-pixel-wide screen the box is
     * 1080x1078. A square template has ratio 1.0, above 1078/1080, so it becomes 1078x1078.
     */
    public void SquarePhoto(View v) {

        landscape_photo.setTextColor(getResources().getColor(R.color.colourBackground));
        portrait_photo.setTextColor(getResources().getColor(R.color.unselected));


        Bitmap localPhoto = Square_Edit_Photo;
        int newWidth = screenWidth;
        int newHeight = newWidth - 2;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        double aspectRatio = (double) localPhoto.getHeight() / (double) localPhoto.getWidth();
        double screenAspectRatio = (double) newHeight / (double) newWidth;


        // A template flatter than the box keeps the full width and gets a proportional height.
        // Otherwise the height stays and the width is derived; for example, a 500x400 template on
        // a 1080-wide screen becomes 1080x864.
        if (aspectRatio < screenAspectRatio) {
            newHeight = (int) (aspectRatio * newWidth);
        } else {
            newWidth = (int) ((double) localPhoto.getWidth() / (double) localPhoto.getHeight() * newHeight);
        }
        // Scaled without filtering; the result replaces the static currentBitmap.
        currentBitmap = Bitmap.createScaledBitmap(localPhoto, newWidth, newHeight, false);
        setImage(currentBitmap);
    }

    public void ColourPic(View v) {


        colour_pick.setTextColor(getResources().getColor(R.color.colourBackground));

        // Reverts the colour button's text 300 ms after the click.
        class RunnableColourPick implements Runnable {
            public void run() {
                colour_pick.setTextColor(getResources().getColor(R.color.unselected));
            }
        }

        // file execute delayed to 300 ms
        handler.postDelayed(new RunnableColourPick(), 300);

        // The dialog opens with opaque black selected, alpha enabled, custom colours allowed and
        // presets turned off.
        final ColorPickerDialog cp = new ColorPickerDialog();
        int[] presets = ColorPickerDialog.MATERIAL_COLORS;

        DialogFragment alert = cp;
        Bundle args = new Bundle();
        args.putInt("id", 0);
        args.putInt("dialogType", 0);
        args.putInt("color", 0xFF000000);
        args.putIntArray("presets", presets);
        args.putBoolean("alpha", true);
        args.putBoolean("allowCustom", true);
        args.putBoolean("allowPresets", false);
        args.putInt("dialogTitle", R.string.cpv_default_title);
        args.putBoolean("showColorShades", true);
        args.putInt("colorShape", 1);
        alert.setArguments(args);

        alert.show(getFragmentManager(), "color-picker-dialog");

        // The listener is set right after show(), before the user can pick anything.
        cp.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onDialogDismissed(int dialogId) {

            }

            @Override
            public void onColorSelected(int dialogId, int color) {

                // Only the view's background colour changes, so it shows only where the background
                // bitmap is transparent.
                mBackgroundImage.setBackgroundColor(color);

            }
        });
    }

    // call back method after starting other activity.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 ignores the result code and shows whatever currentBitmap holds.
        if (requestCode == 1) {
            mBackgroundImage.setImageBitmap(currentBitmap);
        } else if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {
            try {
                // Decodes the picked file by its path. Catching Throwable also covers
                // out-of-memory errors, which leaves the previous background in place. A null
                // decode result clears the background view.
                currentBitmap = BitmapFactory.decodeFile(UriPathHelper.getPath(this, data.getData()));
                mBackgroundImage.setImageBitmap(currentBitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        System.out.println("****" + v);
        scaleDetector.onTouchEvent(ev);
        rotateDetector.onTouchEvent(ev);
        moveDetector.onTouchEvent(ev);
        tiltDetector.onTouchEvent(ev);

        System.out.println("################################");

        // The pivot uses mImageWidth and mImageHeight, which setImage may have set to the
        // background or screen size rather than the cut-out's size.
        float focusX = mImageWidth * mScale / 2;
        float focusY = mImageHeight * mScale / 2;
        matrix.reset();
        matrix.postScale(mScale, mScale);
        matrix.postRotate(mRotationDegrees, focusX, focusY);
        matrix.postTranslate(mFocusX - focusX, mFocusY - focusY);

        float x_position = (mFocusX - focusX);
        float y_position = (mFocusY - focusY);
        System.out.println("### x_position" + x_position + "y_position" + y_position);
        ((ImageView) v).setImageMatrix(matrix);
        ((ImageView) v).setAlpha(mAlpha);

        return true;
    }

    /**
     * Highlights the gallery tool for 500 ms, hides the colour panel and opens an image picker.
     */
    public void openGallery(View view) {
        reset_background_color();
        // set color for gallery holder
        mImageViewGallery.setColorFilter(getResources().getColor(R.color.colourBackground));
        txt_gallery.setTextColor(getResources().getColor(R.color.colourBackground));

        class RunnableGallery implements Runnable {
            public void run() {
                mImageViewGallery.setColorFilter(getResources().getColor(R.color.unselected));
                txt_gallery.setTextColor(getResources().getColor(R.color.unselected));
            }
        }

        handler.postDelayed(new RunnableGallery(), 500);

        ColorLayout.setVisibility(View.INVISIBLE);
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pictureDirectoryPath = pictureDirectory.getPath();
        Uri data = Uri.parse(pictureDirectoryPath);
        photoPickerIntent.setDataAndType(data, "image/*");
        startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY);

    }

    @Override
    public void onBackPressed() {
        // Opens the category screen without calling super, so Back does not finish this activity.
        startActivity(new Intent(this, Category_activity.class));
    }
}
