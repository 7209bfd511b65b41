/*
 * Shows a non-cancelable AlertDialog built from the custom_dialog layout on a transparent window
 * background, and dismisses it on request. showDialog builds a new dialog on each call and stores
 * it in the dialog field, so dismissDialog only reaches the most recent one.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.camera.sweetbeautycameraphotoeditor.R;

public class LoadingDialog {

    public Context context;
    public AlertDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;

    }

    /**
     * Does nothing before showDialog has run or after the dialog has already closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
}
