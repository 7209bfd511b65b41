// Stand-in for QuadFlask colorpicker's ok listener (com.flask.colorpicker.builder.ColorPickerClickListener).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
