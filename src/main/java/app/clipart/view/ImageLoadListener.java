/*
 * Receives Universal Image Loader callbacks for one ClipArtView. A loaded bitmap is displayed,
 * stretched with FIT_XY and saved into the entity. On failure or a null result it first tries the
 * entity's stored bitmap, then falls back to the centered loading icon. The start and cancel
 * callbacks do nothing.
 */
package app.clipart.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.camera.sweetbeautycameraphotoeditor.R;

public class ImageLoadListener implements ImageLoadingListener
{
    public final ClipArtView clipArtView;

    public ImageLoadListener(ClipArtView clipArtView)
    {
        this.clipArtView = clipArtView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // Reads the view's public fields directly, so the view's entity must already be set, as
        // setClipArtEntity ensures.
        Bitmap bitmap = clipArtView.clipArtEntity.getBitmap(clipArtView.context);
        if (bitmap != null)
        {
            clipArtView.displayBitmap(bitmap);
            return;
        } else
        {
            clipArtView.stickerImage.setImageResource(R.drawable.ic_loading);
            clipArtView.stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        if (bitmap != null)
        {
            clipArtView.displayBitmap(bitmap);
            clipArtView.stickerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Saving happens after displayBitmap is scheduled, while the delayed display still
            // uses the bitmap passed in here.
            clipArtView.clipArtEntity.saveBitmap(clipArtView.context, bitmap);
            return;
        } else
        {
            clipArtView.stickerImage.setImageResource(R.drawable.ic_loading);
            clipArtView.stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
    }
}
