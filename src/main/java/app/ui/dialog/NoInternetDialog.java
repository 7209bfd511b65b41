/*
 * Checks network connectivity and, when there is none, shows a retry dialog. One Dialog is created
 * in the constructor and reused. checkConnection dismisses it on success, or fills and shows it on
 * failure. The retry button closes it and calls checkConnection again, so the dialog keeps coming
 * back until a connection is found.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.camera.sweetbeautycameraphotoeditor.R;

public class NoInternetDialog {
    public Context context;
    public Dialog dialog;

    public NoInternetDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
    }

    public boolean checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected only when an active network exists and reports both connected and available;
        // null network info counts as no network.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
            dialog.dismiss();
            return true;
        } else {
            // Each failed check sets the layout and the retry listener again on the same dialog
            // before showing it.
            dialog.setContentView(R.layout.no_internet_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            dialog.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // check again shortly after the dialog is gone
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Runs on the thread that created the Handler, 100 ms after the
                            // dismiss.
                            checkConnection();
                        }
                    }, 100);
                }
            });
            dialog.show();
            return false;

        }


    }

}
