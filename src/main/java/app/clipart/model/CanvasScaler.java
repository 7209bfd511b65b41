/*
 * Turns design-unit sizes into canvas pixels: scale(..) computes one factor per axis, and
 * scaleWidth and scaleHeight multiply by it. Every call to scale also overwrites the static
 * container width.
 */
package app.clipart.model;

/**
 * Maps the boxes of stickers and texts, given in design units, onto the canvas in pixels, and
 * keeps the width of the screen area the canvas sits in, which bounds zooming.
 */
public class CanvasScaler {
    /** Width of the container passed to the last scale(..), in pixels. */
    public static int screenWidth;
    public float factorX, factorY;

    /**
     * designSize is the size the boxes are given in; null takes 100 x 100, so boxes are in per
     * cent of the canvas. containerSize and canvasSize are {width, height} in pixels.
     */
    public static CanvasScaler scale(int[] designSize, int[] containerSize, int[] canvasSize) {
        if (designSize == null) {
            designSize = new int[]{100, 100};
        }
        screenWidth = containerSize[0];
        CanvasScaler scaler = new CanvasScaler();
        // With a null design size and a 1080-pixel canvas, factorX is 10.8, so a box 40 wide
        // becomes 432 pixels.
        scaler.factorX = (float) canvasSize[0] / designSize[0];
        scaler.factorY = (float) canvasSize[1] / designSize[1];
        return scaler;
    }

    public float scaleWidth(float value) {
        return value * factorX;
    }

    public float scaleHeight(float value) {
        return value * factorY;
    }

    /** "#AARRGGBB", which Color.parseColor turns back into the same colour. */
    public String convertColor(int color) {
        // %08X prints the int as unsigned hex, so 0xFF00FF00 gives "#FF00FF00".
        return String.format("#%08X", color);
    }
}
