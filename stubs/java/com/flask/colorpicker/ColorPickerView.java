// Stand-in for the colour wheel of QuadFlask's colorpicker (com.flask.colorpicker.ColorPickerView):
// a wheel of hue (angle) and saturation (distance from the centre) at full brightness, drawn as
// discs (FLOWER, `density` rings) or as a full disc (CIRCLE); a touch selects the colour under it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float selectedX, selectedY;

    /**
     * Only a Context constructor here, unlike QuadFlask's view, which also takes an AttributeSet,
     * so this stub cannot be inflated from layout XML.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(widthSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    /** The colour at offset (dx, dy) from the centre: hue from the angle, saturation from the distance. */
    private int colorAt(float dx, float dy) {
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        return Color.HSVToColor(new float[]{hue < 0 ? hue + 360 : hue, saturation, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        paint.setStyle(Paint.Style.FILL);
        if (wheelType == WHEEL_TYPE.CIRCLE) {
            paint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, 0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(null);
        } else {
            float step = r / (density - 0.5f);
            for (int ring = 0; ring < density; ring++) {
                int discs = Math.max(1, (int) (2 * Math.PI * ring));
                for (int i = 0; i < discs; i++) {
                    double angle = 2 * Math.PI * i / discs;
                    float dx = (float) (ring * step * Math.cos(angle)), dy = (float) (ring * step * Math.sin(angle));
                    paint.setColor(colorAt(dx, dy));
                    canvas.drawCircle(cx + dx, cy + dy, step * 0.45f, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(cx + selectedX, cy + selectedY, 10, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedX = event.getX() - getWidth() / 2f;
        selectedY = event.getY() - getHeight() / 2f;
        // Takes the colour at the exact touch point even for FLOWER, whereas QuadFlask's view
        // snaps to the nearest drawn disc.
        selectedColor = colorAt(selectedX, selectedY);
        invalidate();
        return true;
    }
}
