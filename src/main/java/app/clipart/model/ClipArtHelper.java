/*
 * Holds the data of stickers (ClipArtEntity) and texts (TextArtEntity), with their defaults in
 * design units, plus a factory for texts. Their public fields are read and written directly. The
 * bitmap and layout-params fields keep whatever their setters last stored.
 */
package app.clipart.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

/**
 * The saved state of stickers and texts. Boxes are in the units of the CanvasScaler (per cent of
 * the canvas), so new ones start centred at a visible size.
 */
public class ClipArtHelper {

    /** A text in the given font (a file name under "Font/"), with the placeholder text. */
    public static TextArtEntity createTextEntity(String fontName) {
        // Only the font is set here; position, size, text and alpha keep TextArtEntity's defaults.
        TextArtEntity entity = new TextArtEntity();
        entity.font = fontName;
        return entity;
    }

    public static class ClipArtEntity {
        /**
         * 30 + 40 + 30 = 100, so a new sticker sits centred and covers 40 per cent of the canvas
         * each way.
         */
        public float posX = 30, posY = 30, width = 40, height = 40;
        public float rotation;
        public int flipped;
        public int color;
        public float zoomMax, zoomMin, maxLength, startLength, startAngle;
        /** The image's UIL address, e.g. "assets://sticker_1/circle.png". */
        public String imageUrl;
        /** The loaded bitmap, kept by saveBitmap. */
        public Bitmap image;
        public TextArtParams textArtParams;
        public RelativeLayout.LayoutParams layoutParams;

        public Bitmap getBitmap(Context context) {
            // Returns what saveBitmap stored, or null before it has run.
            return image;
        }

        public void saveBitmap(Context context, Bitmap bitmap) {
            image = bitmap;
        }

        public RelativeLayout.LayoutParams getLayoutParams() {
            return layoutParams;
        }

        public void setLayoutParams(RelativeLayout.LayoutParams params) {
            layoutParams = params;
        }
    }

    public static class TextArtEntity {
        /**
         * Horizontally 10 + 80 + 10 and vertically 40 + 20 + 40 both sum to 100, which centres a
         * new text box.
         */
        public float left = 10, top = 40, width = 80, height = 20;
        public float rotation;
        public int flipped;
        public String text = "Double tap to edit";
        public String textColor;
        public String font;
        /** "bold", "italic", "bold_italic" or anything else for normal. */
        public String style;
        /** Text alpha on the 0..80 scale. */
        public int alpha = 80;
        public String tag = "";
        public TextArtParams params;
    }
}
