/*
 * Builds a draggable sticker: a RelativeLayout that inflates an image plus close, rotate, zoom,
 * edit, flip and outline controls, and turns touches on them into changes of margin, size,
 * rotation, mirroring and color. Each change goes both to this view's layout params or properties
 * and to the attached ClipArtEntity, so setClipArtEntity must run before any gesture, flip or
 * display call. The image comes from the entity's stored bitmap or from ImageLoader through
 * ImageLoadListener, and displayBitmap then fits the box to the bitmap's aspect ratio. The touch
 * handlers share touchX, touchY and the frozen flag, and they cast the parent to RelativeLayout.
 */
package app.clipart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.activity.listener.EditCallbackStub;
import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper;
import app.clipart.model.TextArtParams;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.camera.sweetbeautycameraphotoeditor.R;

import java.io.Serializable;

public class ClipArtView extends RelativeLayout implements Serializable
{
    public Context context;
    public ClipArtListener listener;
    public DisplayImageOptions imageOptions;
    public ClipArtHelper.ClipArtEntity clipArtEntity;
    public RelativeLayout root;
    public ImageView stickerImage, closeButton;
    public ImageView rotateButton, zoomButton, editButton, flipButton;
    public Button outlineButton;
    /**
     * When true, the drag, zoom and rotate handlers consume events without acting, and close does
     * nothing. Edit and flip still work.
     */
    public boolean frozen = false;
    /**
     * Left margin at zoom start; the zoom handler shifts the view left from this value by the
     * horizontal growth.
     */
    public int startLeftMargin;
    /**
     * Rotation at rotate start; each move adds the finger's angle change to this value rather than
     * to the current rotation.
     */
    public float startRotation;
    /**
     * Shared by three handlers with different meanings: drag stores finger-minus-margin offsets,
     * zoom stores the raw start point, and rotate stores the start vector from the center with y
     * pointing up. A gesture on one control overwrites the values another control left.
     */
    public int touchX, touchY, centerX, centerY, originalWidth, originalHeight;
    /**
     * Scales stored entity coordinates into screen pixels, converts picked colors, and supplies
     * the screen width used for zoom limits.
     */
    public CanvasScaler metrics;
    /**
     * Re-read from getParent() on each drag move and rotate event; the cast fails if the parent is
     * not a RelativeLayout.
     */
    public RelativeLayout parentLayout;
    
    @SuppressLint({"ClickableViewAccessibility", "WrongViewCast"})
    public ClipArtView(Context context, final CanvasScaler canvasScaler)
    {
        super(context);
        this.context = context;
        metrics = canvasScaler;
        root = this;
        // Used only when the entity has no stored bitmap, for the ImageLoader request; it shows
        // the loading drawable while the request runs.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        touchX = 0;
        touchY = 0;
        centerX = 0;
        centerY = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clipart, this, true);
        stickerImage = findViewById(R.id.stikerimage);
        // The tag holds the last applied color; 0 means no color has been set, and setColor
        // replaces it.
        stickerImage.setTag(0);
        closeButton = findViewById(R.id.close);
        rotateButton = findViewById(R.id.rotate);
        zoomButton = findViewById(R.id.zoom);
        editButton = findViewById(R.id.edit);
        flipButton = findViewById(R.id.flip);
        outlineButton = findViewById(R.id.outring);
        stickerImage.setOnTouchListener(new OnTouchListener()
		{
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
            {
    			@Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return false;
                }

    		});
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true still consumes the event, so a frozen sticker swallows touches
                // instead of passing them on.
                if (frozen)
                {
                    return frozen;
                }
                // Margins of these params position the sticker inside its RelativeLayout parent,
                // and every handler edits them in place.
                LayoutParams params = (LayoutParams) root.getLayoutParams();
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN)
                {
                    root.performClick();
                    closeButton.setVisibility(View.VISIBLE);
                    rotateButton.setVisibility(View.VISIBLE);
                    zoomButton.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                    flipButton.setVisibility(View.VISIBLE);
                    outlineButton.setVisibility(View.VISIBLE);
                    // Stores the finger's offset from the margins. With raw x 300 and leftMargin
                    // 100, touchX is 200; a later move to raw x 350 gives leftMargin 150.
                    touchX = (int) (event.getRawX() - params.leftMargin);
                    touchY = (int) (event.getRawY() - params.topMargin);
                } else
                {
                    if (action == MotionEvent.ACTION_MOVE)
                    {
                        int pX = (int) event.getRawX();
                        int pY = (int) event.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // Keep at least half of the view inside the parent
                        if ((pX - touchX) > -(root.getWidth() / 2) && (pX - touchX) < parentLayout.getWidth() - (root.getWidth() / 2))
                        {
                            // A 200 px wide view in a 1000 px parent accepts a new left margin
                            // only strictly between -100 and 900. Outside that range the old
                            // margin stays, so the view stops on that axis while the other axis
                            // can still move.
                            params.leftMargin = pX - touchX;
                        }
                        if ((pY - touchY) > -(root.getHeight() / 2) && (pY - touchY) < parentLayout.getHeight() - (root.getHeight() / 2))
                        {
                            params.topMargin = pY - touchY;
                        }
                        // Large negative right and bottom margins keep RelativeLayout from
                        // shrinking the view when its left or top margin pushes it toward the far
                        // edge.
                        params.rightMargin = -1000;
                        params.bottomMargin = -1000;
                        root.setLayoutParams(params);
                        // A fresh TextArtParams replaces the previous one on every move event, so
                        // the entity always holds the latest params.
                        clipArtEntity.textArtParams = new TextArtParams();
                        clipArtEntity.textArtParams.setLayoutParams(params);
                    }
                }
                root.invalidate();
                // Both gesture callbacks return false, and the handler returns true regardless, so
                // the sticker keeps receiving the rest of the gesture.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        zoomButton.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if (frozen)
                {
                    return frozen;
                }
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                LayoutParams params = (LayoutParams) root.getLayoutParams();
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        touchX = x;
                        touchY = y;
                        // The size at touch-down is the base for every move, so growth is measured
                        // from the gesture start and does not compound across events.
                        originalWidth = root.getWidth();
                        originalHeight = root.getHeight();
                        int[] location = new int[2];
                        root.getLocationOnScreen(location);
                        startLeftMargin = params.leftMargin;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Grow or shrink both sides equally along the view's rotated axes
                        float angle_ = (float) Math.toDegrees(Math.atan2(y - touchY, x - touchX));
                        // Shifts atan2's range of -180 to 180 into 0 to 360; cos and sin below
                        // give the same values either way.
                        if (angle_ < 0)
                        {
                            angle_ += 360;
                        }
                        double length = Math.sqrt(
                                Math.pow(x - touchX, 2) +
                                        Math.pow(y - touchY, 2)
                                    );
                        // The finger's drag is projected onto the view's own axes. A move of 30 px
                        // right and 40 px down is length 50 at 53.13 degrees. With rotation 0 that
                        // gives 30 and 40, so width grows 60, height grows 80 and leftMargin drops
                        // 30. With rotation 90 it gives 40 and -30, so width grows 80 and height
                        // shrinks 60.
                        int horizontalLength = (int) (Math.cos(Math.toRadians(angle_ - root.getRotation())) * length);
                        int verticalLength = (int) (Math.sin(Math.toRadians(angle_ - root.getRotation())) * length);
                        int TotalWidth = originalWidth + horizontalLength * 2;
                        int TotalHeight = originalHeight + verticalLength * 2;
                        // Only width is range-checked. On a 1080 px screen it must lie strictly
                        // between 154 and 1350, and height follows with no limit of its own. A
                        // rejected size leaves params unchanged, but they are still reapplied
                        // below.
                        if (TotalWidth > CanvasScaler.screenWidth / 7 && TotalWidth < (CanvasScaler.screenWidth / 4) + CanvasScaler.screenWidth)
                        {
                            params.width = TotalWidth;
                            params.height = TotalHeight;
                            params.leftMargin = startLeftMargin - horizontalLength;
                        }
                        root.setLayoutParams(params);
                        // The entity gets the same params object after every event, including when
                        // the size was rejected.
                        clipArtEntity.setLayoutParams(params);
                        break;

                    default:
                        break;
                }
                // Fires the long-click listener on every zoom event, including down and up.
                root.performLongClick();
                Log.e("Move", "Width:+" + params.width + " Height:" + params.height);
                // Assumes the entity already has layout params; a null here throws.
                Log.d("Move", "Width:+" + clipArtEntity.getLayoutParams().width + " Height:" + clipArtEntity.getLayoutParams().height);
                root.invalidate();
                return true;
            }
        });
        rotateButton.setOnTouchListener(new OnTouchListener()
		{
			@Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (frozen)
                {
                    return frozen;
                }
                LayoutParams params = (LayoutParams) root.getLayoutParams();
                parentLayout = (RelativeLayout) getParent();
                int[] location = new int[2];
                // The parent's screen position turns raw coordinates into the same space as the
                // margins, so the finger and the view center can be compared directly.
                parentLayout.getLocationOnScreen(location);
                int x = (int) event.getRawX() - location[0];
                int y = (int) event.getRawY() - location[1];
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startRotation = root.getRotation();
                        // The center comes from the margins plus half this view's current size,
                        // and it stays fixed for the whole gesture.
                        centerX = params.leftMargin + (getWidth() / 2);
                        centerY = params.topMargin + (getHeight() / 2);
                        touchX = x - centerX;
                        /* y is reversed, so we reverse the sign */
                        touchY = (centerY - y);
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        break;


                    case MotionEvent.ACTION_MOVE:
                        // Example: the finger starts 100 px right of the center (angle 0) and
                        // moves to 100 px above it (angle 90). Rotation is 0 - 90 = -90, raised to
                        // 270. Since View rotation is clockwise-positive, 270 turns the sticker 90
                        // degrees counterclockwise, following the finger.
                        double currentAngle = Math.toDegrees(Math.atan2(touchY, touchX));
                        double newAngle = Math.toDegrees(Math.atan2(centerY - y, x - centerX));

                        // The int cast drops fractions, so rotation moves in whole degrees.
                        int rotation = (int) (currentAngle - newAngle);
                        if (rotation < 0)
                        {
                            rotation += 360;
                        }

                        root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // Adding to startRotation makes the result relative to the gesture start,
                        // and % 360 keeps it below 360.
                        rotateTo((startRotation + rotation) % 360);
                        break;
                }
                root.invalidate();
                return true;
            }
        });
        closeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removal needs both an unfrozen sticker and a listener set through
                // setOnClipArtListener; otherwise the tap does nothing.
                if (!frozen)
                {
                    if (listener != null)
                    {
                        ((ViewGroup) root.getParent()).removeView(root);
                    }
                }
            }
        });
        editButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The listener check gates only this log line; the color dialog opens whether or
                // not a listener is set, even when frozen.
                if (listener != null)
                {
                    Log.e(EditCallbackStub.class.getSimpleName(), "Edit Clicked");
                }
                ColorPickerDialogBuilder dialog = ColorPickerDialogBuilder.with(context);
                dialog.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                ColorPickerClickListener colorSelectedListener = new ColorPickerClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                    {
                        // The picked color goes through metrics.convertColor before it tints the
                        // image; cancel leaves the image untouched.
                        setColor(metrics.convertColor(selectedColor));
                    }
                };
                dialog.setPositiveButton("ok", colorSelectedListener);
                DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                };
                dialog.setNegativeButton("cancel", cancelClickListener);
                dialog.build().show();
            }
        });
        flipButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                flip();
            }
        });
        // Controls start hidden, and the next touch-down on the sticker shows them again.
        hideControls();
    }

    /**
     * Applies params to this view and records them in a new TextArtParams on the entity;
     * clipArtEntity must be set first.
     */
    private void setParams(LayoutParams params)
    {
        root.setLayoutParams(params);
        root.invalidate();
        clipArtEntity.textArtParams = new TextArtParams();
        clipArtEntity.textArtParams.setLayoutParams(params);
    }


    /**
     * Mirrors the image about its vertical axis by toggling rotationY between 0 and 180. The
     * entity's flipped value becomes 1 from 0, and 0 from any other value.
     */
    public void flip()
    {
        if (stickerImage.getRotationY() == 180)
        {
            stickerImage.setRotationY(0);
        } else
        {
            stickerImage.setRotationY(180);
        }
        clipArtEntity.flipped = (clipArtEntity.flipped == 0) ? 1 : 0;
    }

    public void hideControls()
    {
        closeButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        zoomButton.setVisibility(View.INVISIBLE);
        editButton.setVisibility(View.INVISIBLE);
        flipButton.setVisibility(View.INVISIBLE);
        outlineButton.setVisibility(View.INVISIBLE);
    }
    
    public void rotateTo(float $rotate)
    {
    	// Storing the angle in the entity keeps rotation with the saved sticker, and
    	// setClipArtEntity restores it through this same method.
    	root.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        root.setRotation($rotate);
    	clipArtEntity.rotation = $rotate;
        root.invalidate();
    }
    
    public ClipArtHelper.ClipArtEntity getClipArtEntity()
    {
        return clipArtEntity;
    }

    public int getImageOpacity()
    {
        // Converts alpha from 0 to 1 into 0 to 255; for example, alpha 0.5 gives Math.round(127.5)
        // = 128.
        return Math.round(stickerImage.getAlpha() * 255);
    }

    public float getOpacity()
    {
        return stickerImage.getAlpha();
    }

    public void setScaleType(ImageView.ScaleType $scaleType)
    {
        stickerImage.setScaleType($scaleType);
    }

    /**
     * Takes the entity's saved layout params when it has them. Otherwise it builds params from the
     * entity's stored position and size scaled to the screen, then loads the image and restores
     * rotation and flip.
     */
    public void setClipArtEntity(ClipArtHelper.ClipArtEntity entity)
    {
        clipArtEntity = entity;
        LayoutParams params = entity.getLayoutParams();
        if (params != null)
        {
            setParams(clipArtEntity.getLayoutParams());
        } else
        {
            Log.d("AddClipArt", "From height width");
            // 12dp in pixels. At density 2.0 it is 24 px:
            // the box grows 48 px each way and shifts 24 px up and left.
            float converted = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics());
            // Despite the local names, posX is scaled by scaleWidth and ends up in leftMargin, and
            // posY is scaled by scaleHeight and ends up in topMargin.
            float top = clipArtEntity.posX;
            float left = clipArtEntity.posY;
            float width = clipArtEntity.width;
            float height = clipArtEntity.height;
            float containerTop = metrics.scaleWidth(top);
            float containerLeft = metrics.scaleHeight(left);
            int containerWidth = (int) (metrics.scaleWidth(width) + (converted * 2));
            int containerHeight = (int) (metrics.scaleHeight(height) + (converted * 2));
            LayoutParams params2 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );
            params2.width = containerWidth;
            params2.height = containerHeight;
            params2.leftMargin = (int) (containerTop - converted);
            params2.topMargin = (int) (containerLeft - converted);
            // Negative right and bottom margins of one padding let the enlarged box extend past
            // the parent's edge.
            params2.rightMargin = (int) (-converted);
            params2.bottomMargin = (int) (-converted);
            root.setLayoutParams(params2);
            root.invalidate();
            clipArtEntity.textArtParams = new TextArtParams();
            clipArtEntity.textArtParams.setLayoutParams(params2);
        }
        // A stored bitmap is shown at once. Otherwise the image loads by URL, and
        // ImageLoadListener later displays it or falls back to the loading icon.
        Bitmap bitmap = clipArtEntity.getBitmap(context);
        if (bitmap != null)
        {
            stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            displayBitmap(bitmap);
        } else
        {
            ImageLoader.getInstance().loadImage(
                    clipArtEntity.imageUrl,
                    null,
                    imageOptions,
                    new ImageLoadListener(this),
                    null
                );
        }
        //rotate and flip object
        rotateTo(clipArtEntity.rotation);
        // flip() toggles flipped itself, so a stored 1 is first set to 0; after flip() it is 1
        // again, and the image is mirrored to match.
        if (clipArtEntity.flipped == 1)
        {
            clipArtEntity.flipped = (clipArtEntity.flipped == 0) ? 1 : 0;
            flip();
        }
    }

    public void setColor(int color)
    {
        // Requires the image to already hold a drawable; before any image is set, getDrawable
        // returns null.
        stickerImage.getDrawable().setColorFilter(null);
        // Grayscale the image, then shift each channel by the chosen color
        stickerImage.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.33f, 0.33f, 0.33f, 0.0f, (float) Color.red(color),
                0.33f, 0.33f, 0.33f, 0.0f, (float) Color.green(color),
                0.33f, 0.33f, 0.33f, 0.0f, (float) Color.blue(color),
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        stickerImage.setTag(Integer.valueOf(color));
        root.performLongClick();
        metrics.convertColor(color);
    }

    public void setColor(String backgroundcolor)
    {
        // Color.parseColor throws IllegalArgumentException for a string it does not recognize.
        setColor(Color.parseColor(backgroundcolor));
    }

    public void setFreeze(boolean $value)
    {
        frozen = $value;
    }

    public void setImage(Bitmap bitmap)
    {
        // Stores the bitmap on the entity first, then shows it and notifies through the long-click
        // listener.
        clipArtEntity.saveBitmap(context, bitmap);
        displayBitmap(bitmap);
        root.performLongClick();
    }

    public void setOnClipArtListener(ClipArtListener $listener)
    {
        listener = $listener;
    }
    
    public void displayBitmap(final Bitmap bitmap)
    {

        // new Handler() binds to the calling thread's looper, so this must be called from a looper
        // thread. The body runs 500 ms later and reads root's laid-out size at that moment.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                LayoutParams params = (LayoutParams) root.getLayoutParams();

                Log.d("bitmap", "Width:" + bitmap.getWidth() + " Height:" + bitmap.getHeight());
                int topMargin = 0, leftMargin = 0;
                int newWidth;
                int newHeight;
                // Wide box: keep its height and derive width from the bitmap's aspect ratio. A
                // 400x200 box with a 100x200 bitmap gives width 100, and the 300 px difference is
                // split as 150 added to both the left and right margins to center it.
                if (root.getWidth() > root.getHeight())
                {
                    newHeight = root.getHeight();
                    // Integer division by the bitmap's height, or by its width in the other
                    // branches, throws ArithmeticException for a zero-sized bitmap.
                    newWidth = (newHeight * bitmap.getWidth()) / bitmap.getHeight();
                    topMargin = 0;
                    leftMargin = root.getWidth() - newWidth;
                } else
                {
                    // Here width is at most height, so this test holds only for a square box. A
                    // portrait bitmap fits the height, a square bitmap keeps the box, and a
                    // landscape bitmap fits the width.
                    if (root.getWidth() >= root.getHeight())
                    {
                        if (bitmap.getWidth() < bitmap.getHeight())
                        {
                            newHeight = root.getHeight();
                            newWidth = (newHeight * bitmap.getWidth()) / bitmap.getHeight();
                            topMargin = 0;
                            leftMargin = 0;
                        } else if (bitmap.getWidth() <= bitmap.getHeight())
                        {
                            newWidth = root.getWidth();
                            newHeight = root.getHeight();
                            topMargin = 0;
                            leftMargin = 0;
                        } else
                        {
                            newWidth = root.getWidth();
                            newHeight = (newWidth * bitmap.getHeight()) / bitmap.getWidth();
                            topMargin = root.getHeight() - newHeight;
                            leftMargin = 0;
                        }
                    } else
                    {
                        // Tall box: keep its width and derive height. A 200x400 box with a 200x100
                        // bitmap gives height 100, and 150 is added to the top and bottom margins.
                        newWidth = root.getWidth();
                        newHeight = (newWidth * bitmap.getHeight()) / bitmap.getWidth();
                        topMargin = root.getHeight() - newHeight;
                        leftMargin = 0;
                    }
                }
                Log.d("layout", "Width:" + newWidth + " Height:" + newHeight);
                if (newWidth != root.getWidth())
                {
                    params.width = newWidth;
                }
                if (newHeight != root.getHeight())
                {
                    params.height = newHeight;
                }
                if (topMargin != 0)
                {
                    // Integer halving drops 1 px of an odd difference. A negative difference, from
                    // a bitmap wider than the box, moves the margins outward and still keeps the
                    // box centered.
                    topMargin = topMargin / 2;
                    params.topMargin += topMargin;
                    params.bottomMargin += topMargin;
                }
                if (leftMargin != 0)
                {
                    leftMargin = leftMargin / 2;
                    params.leftMargin += leftMargin;
                    params.rightMargin += leftMargin;
                }
                // The entity receives the same params object that was edited in place above.
                clipArtEntity.setLayoutParams(params);
                root.invalidate();
                stickerImage.setImageBitmap(bitmap);
            }
        }, 500L);
    }
    

    /**
     * Declares no methods; ClipArtView uses only whether one is set, which decides whether close
     * removes the sticker.
     */
    public interface ClipArtListener
    {

    }
}
