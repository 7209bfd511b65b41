/*
 * A text sticker: a RelativeLayout that inflates its own layout around an AutoResizeTextView and
 * handle buttons, and mirrors each change into a TextArtEntity. Touch listeners set up in the
 * constructor drag the view by changing its layout margins, resize it from the zoom handle, and
 * rotate it from the rotate handle. The close handle removes the view from its parent, and the
 * flip handle mirrors the text. setTextArtEntity applies a stored entity to the view, and the
 * drag, resize, rotate and setter paths write back into that entity, so it must be set before any
 * of them run. TextArtListener reports deletions and double-tap edit requests.
 */
package app.clipart.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.sweetbeautycameraphotoeditor.R;
import com.example.face_live_camera.customview.AutoResizeTextView;

import app.clipart.model.CanvasScaler;
import app.clipart.model.ClipArtHelper.TextArtEntity;
import app.clipart.model.TextArtParams;

import java.io.Serializable;
import java.util.Objects;

public class TextArtView extends RelativeLayout implements Serializable {
    public Activity activity;
    public CanvasScaler scaler;
    public Button outlineButton;
    public LayoutInflater inflater;
    public RelativeLayout container;
    public RelativeLayout parentLayout;
    /**
     * Shared by the three gestures, each of which resets it on ACTION_DOWN: the drag stores the
     * grab offset from the margins, the zoom stores the raw start point, and the rotate stores the
     * start vector from the center with y pointing up.
     */
    public int touchOffsetX = 0, touchOffsetY = 0;
    /**
     * Screen coordinates of the view's center, captured when a rotate gesture starts.
     */
    public int centerX=0,centerY=0;
    public ImageView closeButton;
    public ImageView zoomButton;
    public ImageView flipButton;
    public ImageView rotateButton;
    public ImageView backgroundView;
    public AutoResizeTextView textView;
    public int startWidth;
    public int startHeight;
    public float startLeftMargin;
    public float startTopMargin;
    /**
     * Display width and height in pixels, read once at construction; these bound the resize
     * gesture.
     */
    public int[] screenSize;
    public TextArtEntity textArtEntity;
    public TextArtListener listener;
    public float startRotation;

    public TextArtView(final Activity activity, CanvasScaler scaler) {
        super(activity);
        this.container = this;
        this.activity = activity;
        this.scaler = scaler;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenSize = new int[]{displaymetrics.widthPixels, displaymetrics.heightPixels};
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater.inflate(R.layout.textart, this, true);
        // The view has not been added to any parent yet, so this is null at this point; the touch
        // and close handlers read the parent again before they use it.
        this.parentLayout = (RelativeLayout) getParent();
        this.textView = (AutoResizeTextView) findViewById(R.id.textviewart);
        // Keeps the entity's text in step with in-place edits, but only once an entity has been
        // attached.
        this.textView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (TextArtView.this.textArtEntity != null) {
                    TextArtView.this.textArtEntity.text = editable.toString();
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.textView.setText(activity.getString(R.string.txt_double_tap_to_edit));
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setEnableSizeCache(true);
        this.textView.setTextSize(400.0f);
        this.textView.setMinTextSize(8.0f);
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.rotateButton = (ImageView) findViewById(R.id.rotate);
        this.zoomButton = (ImageView) findViewById(R.id.zoom);
        this.flipButton = (ImageView) findViewById(R.id.flip);
        this.outlineButton = (Button) findViewById(R.id.outring);
        this.backgroundView = (ImageView) findViewById(R.id.ivtextbackground);
        this.textView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            }
        });
        // Dragging moves the view; a double tap starts text editing
        this.textView.setOnTouchListener(new OnTouchListener() {
            // onTouch passes every event to this detector, so a double tap is recognized even
            // while dragging.
            public final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                // Makes the text view editable and selected, which also turns off dragging (see
                // onTouch), then asks the listener to start an edit with the current text. Within
                // this class, only this method sets the selected state.
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    TextArtView.this.textView.setFocusable(true);
                    TextArtView.this.textView.setFocusableInTouchMode(true);
                    TextArtView.this.textView.setClickable(true);
                    TextArtView.this.textView.setSelected(true);
                    TextArtView.this.textView.setCursorVisible(true);
                    if (TextArtView.this.listener == null) {
                        return false;
                    }
                    TextArtView.this.listener.onTextEdit(TextArtView.this.container, TextArtView.this.textView.getText().toString());
                    return false;
                }
            });

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A hardware layer keeps redraws cheap while the view moves
                // or rotates.
                TextArtView.this.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                LayoutParams layoutParams = (LayoutParams) TextArtView.this.container.getLayoutParams();
                // While the text is selected for editing, touches are left to the text view
                // instead of moving the sticker.
                if (TextArtView.this.textView.isSelected()) {
                    return false;
                }
                // The masked action drops the pointer index, so DOWN and MOVE are seen even with
                // several fingers down.
                int action = motionEvent.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    TextArtView.this.container.performClick();
                    TextArtView.this.parentLayout = (RelativeLayout) TextArtView.this.getParent();
                    TextArtView.this.container.performClick();
                    TextArtView.this.closeButton.setVisibility(View.VISIBLE);
                    TextArtView.this.rotateButton.setVisibility(View.VISIBLE);
                    TextArtView.this.zoomButton.setVisibility(View.VISIBLE);
                    TextArtView.this.flipButton.setVisibility(View.VISIBLE);
                    TextArtView.this.outlineButton.setVisibility(View.VISIBLE);
                    // The finger's offset from the current margins, so the grabbed point stays
                    // under the finger. Example: rawX 300 with leftMargin 100 gives an offset of
                    // 200, and a later move to rawX 350 sets leftMargin to 150.
                    TextArtView.this.touchOffsetX = (int) (motionEvent.getRawX() - ((float) layoutParams.leftMargin));
                    TextArtView.this.touchOffsetY = (int) (motionEvent.getRawY() - ((float) layoutParams.topMargin));
                } else if (action == MotionEvent.ACTION_MOVE) {
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    // Keep at least half of the view inside the parent
                    if (rawX - TextArtView.this.touchOffsetX > (-(TextArtView.this.container.getWidth() * 1) / 2) && rawX - TextArtView.this.touchOffsetX < TextArtView.this.parentLayout.getWidth() - (TextArtView.this.container.getWidth() / 2)) {
                        layoutParams.leftMargin = rawX - TextArtView.this.touchOffsetX;
                    }
                    if (rawY - TextArtView.this.touchOffsetY > (-(TextArtView.this.container.getHeight() * 1) / 2) && rawY - TextArtView.this.touchOffsetY < TextArtView.this.parentLayout.getHeight() - (TextArtView.this.container.getHeight() / 2)) {
                        layoutParams.topMargin = rawY - TextArtView.this.touchOffsetY;
                    }
                    // Large negative right and bottom margins let the view extend past the
                    // parent's right and bottom edges instead of being squeezed there.
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;
                    TextArtView.this.container.setLayoutParams(layoutParams);
                    // A fresh TextArtParams records the new margins. This throws if no entity has
                    // been set.
                    TextArtView.this.textArtEntity.params = new TextArtParams();
                    TextArtView.this.textArtEntity.params.setLayoutParams(layoutParams);
                }
                TextArtView.this.container.invalidate();
                // Both DOWN and MOVE fall through to here, and the detector's result becomes the
                // listener's return value.
                return this.gestureDetector.onTouchEvent(motionEvent);
            }
        });
        // Resizes the view around its start position, taking its rotation into account
        this.zoomButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                LayoutParams layoutParams = (LayoutParams) TextArtView.this.container.getLayoutParams();
                int action = motionEvent.getAction();
                // Records the start point, size and margins, because each move is measured from
                // these values and not from the previous move.
                if (action == MotionEvent.ACTION_DOWN) {
                    TextArtView.this.touchOffsetX = rawX;
                    TextArtView.this.touchOffsetY = rawY;
                    TextArtView.this.startWidth = TextArtView.this.container.getWidth();
                    TextArtView.this.startHeight = TextArtView.this.container.getHeight();
                    int[] location = new int[2];
                    TextArtView.this.container.getLocationOnScreen(location);
                    TextArtView.this.startLeftMargin = (float) layoutParams.leftMargin;
                    TextArtView.this.startTopMargin = (float) layoutParams.topMargin;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // On each move the text gets a 12dp margin inside the container, the same
                    // padding setTextArtEntity adds around an entity's size.
                    int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, TextArtView.this.getResources().getDisplayMetrics());
                    LayoutParams textLayoutParams = (LayoutParams) TextArtView.this.textView.getLayoutParams();
                    textLayoutParams.setMargins(applyDimension, applyDimension, applyDimension, applyDimension);
                    TextArtView.this.textView.setLayoutParams(textLayoutParams);
                    // The drag vector's angle minus the view's rotation expresses the drag in the
                    // view's own axes, so the handle still resizes correctly on a rotated sticker.
                    float degrees = (float) Math.toDegrees(Math.atan2((double) (rawY - TextArtView.this.touchOffsetY), (double) (rawX - TextArtView.this.touchOffsetX)));
                    if (degrees < 0.0f) {
                        degrees += 360.0f;
                    }
                    double sqrt = Math.sqrt((double) ((((rawX - TextArtView.this.touchOffsetX) * (rawX - TextArtView.this.touchOffsetX)) + ((rawY - TextArtView.this.touchOffsetY) * (rawY - TextArtView.this.touchOffsetY)) * 1)));
                    int cos = (int) (Math.cos(Math.toRadians((double) (degrees - TextArtView.this.container.getRotation()))) * sqrt);
                    int sin = (int) (Math.sin(Math.toRadians((double) (degrees - TextArtView.this.container.getRotation()))) * sqrt);
                    // Width grows by twice the projected drag, and the left margin shifts back by
                    // the same drag, so the view grows about its center. Example: at rotation 0, a
                    // drag of 30 px right and 10 px down gives width +60, height +20, leftMargin
                    // -30 and topMargin -10.
                    int newWidth = TextArtView.this.startWidth + (cos * 2);
                    int newHeight = TextArtView.this.startHeight + (sin * 2);
                    // Growing is always allowed; shrinking is allowed only while the text size is
                    // still at least 8. In every case, the width must lie strictly between a fifth
                    // of the screen width and the full screen width. Example: on a 1080-wide
                    // screen, that is between 216 and 1080.
                    if (layoutParams.width <= newWidth || ((double) TextArtView.this.textView.getTextSize()) >= 8.0d) {
                        if (newWidth > TextArtView.this.screenSize[0] / 5 && newWidth < TextArtView.this.screenSize[0]) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = (int) (TextArtView.this.startLeftMargin - ((float) cos));
                        }
                    }
                    // The lower bound for height also uses a fifth of the screen width, while the
                    // upper bound uses the screen height.
                    if (layoutParams.height <= newHeight || ((double) TextArtView.this.textView.getTextSize()) >= 8.0d) {
                        if (newHeight > TextArtView.this.screenSize[0] / 5 && newHeight < TextArtView.this.screenSize[1]) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = (int) (TextArtView.this.startTopMargin - ((float) sin));
                        }
                    }
                    TextArtView.this.container.setLayoutParams(layoutParams);
                    TextArtView.this.textArtEntity.params = new TextArtParams();
                    TextArtView.this.textArtEntity.params.setLayoutParams(layoutParams);
                }
                TextArtView.this.container.invalidate();
                return true;
            }
        });
        // Rotates the view around its center on screen
        this.rotateButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LayoutParams layoutParams = (LayoutParams) TextArtView.this.container.getLayoutParams();
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // The start angle minus the current angle, both measured with y pointing
                        // up, is positive for clockwise finger motion, which matches the sign of
                        // View rotation. Example: starting directly right of the center (0°) and
                        // moving directly below it (-90°) gives 90, so the view turns 90°
                        // clockwise. The result is truncated to whole degrees and raised into the
                        // range 0 to 359.
                        int degrees = (int) (Math.toDegrees(Math.atan2((double) TextArtView.this.touchOffsetY, (double) TextArtView.this.touchOffsetX)) - Math.toDegrees(Math.atan2((double) (TextArtView.this.centerY - rawY), (double) (rawX - TextArtView.this.centerX))));
                        if (degrees < 0) {
                            degrees += 360;
                        }
                        TextArtView.this.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        TextArtView.this.rotateTo((TextArtView.this.startRotation + ((float) degrees)) % 360.0f);
                    }
                } else {
                    // The center is found in screen coordinates: the parent's screen position plus
                    // this view's margins plus half its size. This lets it be compared with raw
                    // touch coordinates.
                    TextArtView.this.parentLayout = (RelativeLayout) TextArtView.this.getParent();
                    int[] location = new int[2];
                    TextArtView.this.parentLayout.getLocationOnScreen(location);
                    TextArtView.this.startRotation = TextArtView.this.container.getRotation();
                    TextArtView.this.centerX = layoutParams.leftMargin + (TextArtView.this.getWidth() / 2) + location[0];
                    TextArtView.this.centerY = layoutParams.topMargin + (TextArtView.this.getHeight() / 2) + location[1];
                    TextArtView.this.touchOffsetX = rawX - TextArtView.this.centerX;
                    TextArtView.this.touchOffsetY = TextArtView.this.centerY - rawY;
                }
                TextArtView.this.container.invalidate();
                return true;
            }
        });
        this.closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (TextArtView.this.listener != null) {
                    // The listener is told before the view leaves its parent, so it still receives
                    // the attached view.
                    TextArtView.this.listener.onDelete(TextArtView.this.container);
                }
                TextArtView.this.parentLayout = (RelativeLayout) TextArtView.this.getParent();
                TextArtView.this.parentLayout.performClick();
                TextArtView.this.parentLayout.removeView(TextArtView.this.container);
            }
        });
        this.flipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                TextArtView.this.flip();
            }
        });
    }

    /**
     * Changes only the text view; the caller records the font name in the entity.
     */
    private void setFont(Typeface typeface) {
        this.textView.setTypeface(typeface);
        this.textView.adjustTextSize();
    }

    /**
     * Applies the params to the container and stores them in a new TextArtParams; the entity must
     * be set.
     */
    private void setParams(LayoutParams layoutParams) {
        this.container.setLayoutParams(layoutParams);
        this.container.invalidate();
        this.textArtEntity.params = new TextArtParams();
        this.textArtEntity.params.setLayoutParams(layoutParams);
    }

    /**
     * The style follows Typeface's codes, 0 normal, 1 bold, 2 italic and 3 bold italic, and is
     * applied on top of the current typeface.
     */
    private void setStyle(int style) {
        this.textView.setTypeface(this.textView.getTypeface(), style);
        this.textView.adjustTextSize();
        this.textView.invalidate();

    }

    /**
     * Rotates the whole container, handles included, and records the angle in the entity.
     */
    public void rotateTo(float f) {
        this.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.container.setRotation(f);
        this.container.invalidate();
        this.textArtEntity.rotation = f;
    }

    /**
     * Only the text view is mirrored, around its vertical axis, by toggling its Y rotation between
     * 0 and 180. The entity flag toggles between 0 and 1, and any value other than 0 becomes 0.
     */
    public void flip() {
        this.textView.setRotationY((float) (this.textView.getRotationY() == 180.0f ? 0 : 180));
        TextArtEntity entity = this.textArtEntity;
        entity.flipped = entity.flipped == 0 ? 1 : 0;
    }

    public void setFontFromAssets(String str) {
        // Loads from the assets folder "Font/". If the asset cannot be loaded, Typeface throws
        // before the entity's font is updated.
        setFont(Typeface.createFromAsset(this.activity.getAssets(), "Font/" + str));
        this.textArtEntity.font = str;
    }

    public void setText(String str) {
        this.textView.setText(str);
        this.textArtEntity.text = str;
    }

    public void setTextAlpha(float f) {
        this.textView.setAlpha(f);
        // The entity stores alpha on a 0 to 80 scale. Example: 1.0 becomes 80 and 0.5 becomes 40.
        // The int overload, getTextAlpha and setBackgroundAlpha use the same scale.
        this.textArtEntity.alpha = Math.round(80.0f * f);
    }

    /**
     * Applies every stored property of the entity to the view, and each setter writes its value
     * back into the entity.
     */
    public void setTextArtEntity(TextArtEntity entity) {
        this.textArtEntity = entity;
        // Saved layout params, when present, are reused as they are. Otherwise the geometry is
        // rebuilt from the entity's stored box.
        if ((entity.params == null ? null : entity.params.getLayoutParams()) != null) {
            LayoutParams layoutParams = null;
            if (entity.params != null) {
                layoutParams = entity.params.getLayoutParams();
            }
            setParams(layoutParams);
        } else {
            // The entity's box is scaled to the canvas, then padded by 12dp on each side for the
            // text margin set during resizing. Example: with 12dp equal to 24 px, a scaled width
            // of 300 becomes 348, and a scaled left of 100 becomes a margin of 76.
            float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics());
            float left = entity.left;
            float top = entity.top;
            float width = entity.width;
            float height = entity.height;
            float scaledLeft = this.scaler.scaleWidth(left);
            float scaledTop = this.scaler.scaleHeight(top);
            float scaledWidth = this.scaler.scaleWidth(width);
            float scaledHeight = this.scaler.scaleHeight(height);
            float finalWidth = scaledWidth + (applyDimension * 2);
            float finalHeight = scaledHeight + (applyDimension * 2);
            Log.e("Final Width:", "Final Width:" + finalWidth);
            Log.e("Final Height:", "Final Height:" + finalHeight);
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams2.width = (int) finalWidth;
            layoutParams2.height = (int) finalHeight;
            layoutParams2.leftMargin = (int) (scaledLeft - applyDimension);
            layoutParams2.topMargin = (int) (scaledTop - applyDimension);
            // The negative right and bottom margins match the padding, so the padded view is not
            // shortened at the parent's far edges.
            layoutParams2.bottomMargin = (int) (-applyDimension);
            layoutParams2.rightMargin = (int) (-applyDimension);
            this.container.setLayoutParams(layoutParams2);
            this.container.invalidate();
            this.textArtEntity.params = new TextArtParams();
            this.textArtEntity.params.setLayoutParams(layoutParams2);
        }
        rotateTo(entity.rotation);
        setText(entity.text);
        setTextColor(entity.textColor);
        if (entity.font != null && !entity.font.isEmpty()) {
            // A font that fails to load is reported and skipped, and the rest of the entity is
            // still applied.
            try {
                setFontFromAssets(entity.font);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(entity.tag.equals("")){

        }
        setTextAlpha(entity.alpha);
        if (!(entity.style == null || entity.style.isEmpty())) {
            String str = entity.style;
            // Any style name other than the three listed falls back to 0, which is normal.
            int i = 0;
            if (str.equalsIgnoreCase("bold")) {
                i = 1;
            } else if (str.equalsIgnoreCase("italic")) {
                i = 2;
            } else if (str.equalsIgnoreCase("bold_italic")) {
                i = 3;
            }
            setStyle(i);
        }
        // flip() toggles the flag again, so it is toggled back first. This way the flag stays at 1
        // and only the text view gets mirrored.
        boolean flipped = entity.flipped == 1;
        if (flipped) {
            // Toggle back first, since flip() toggles the flag again
            TextArtEntity current = this.textArtEntity;
            current.flipped = current.flipped == 0 ? 1 : 0;
            flip();
        }
    }

    /**
     * Nothing happens when there is no scaler. Otherwise the text view is colored first, so a
     * failure while recording the converted color in the entity is only logged and the new color
     * still shows.
     */
    public void setTextColor(int i) {
        if (this.scaler != null) {
            try {
                this.textView.setTextColor(i);
                this.textArtEntity.textColor = this.scaler.convertColor(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the text view changes. If no entity has been set, the null check throws after the
     * gravity has already been applied.
     */
    public void setTextGravity(int i) {
        this.textView.setGravity(i);
        Objects.requireNonNull(this.textArtEntity);
    }

    /**
     * Returns the text view's alpha, not the container's, so callers see the value set by
     * setTextAlpha.
     */
    public float getAlpha() {
        return this.textView.getAlpha();
    }

    public TextPaint getPaint() {
        return this.textView.getPaint();
    }

    public int getTextAlpha() {
        return Math.round(this.textView.getAlpha() * 80.0f);
    }

    public TextArtEntity getTextArtEntity() {
        return this.textArtEntity;
    }

    public int getTextGravity() {
        return this.textView.getGravity();
    }

    public void setBackgroundAlpha(int i) {
        this.backgroundView.setAlpha(((float) i) / 80.0f);
    }

    public void setOnTextArtListener(TextArtListener textArtListener) {
        this.listener = textArtListener;
    }

    public void setTextAlpha(int i) {
        setTextAlpha(((float) i) / 80.0f);
    }

    public void setTextBackground(int i) {
        this.backgroundView.setBackgroundColor(i);
    }

    /**
     * A null string is ignored. A string that Color.parseColor cannot read makes it throw
     * IllegalArgumentException.
     */
    public void setTextColor(String str) {
        if (str != null) {
            setTextColor(Color.parseColor(str));
        }
    }

    /**
     * Callbacks from the close handle and from a double tap on the text. Both pass the sticker
     * view itself.
     */
    public interface TextArtListener {
        void onDelete(View view);

        void onTextEdit(View view, String str);
    }
}
