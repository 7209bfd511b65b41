/*
 * Shows the fixed background drawables in a grid and hands the chosen one back through a static
 * field rather than the result intent. The adapter and the click listener both index BACKGROUNDS
 * by grid position, so its order is the order shown and picked. A tap decodes the drawable into
 * Potraint_activity.currentBitmap and finishes with a RESULT_OK that carries no data, so the
 * caller finds the picture in that field.
 */
package com.example.face_live_camera.PhotoBlender;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.camera.sweetbeautycameraphotoeditor.R;

/**
 * Grid of background pictures; a pick becomes Potraint_activity.currentBitmap and the grid closes.
 */
public class ImagePicGrid extends Activity {
    public static final int[] BACKGROUNDS = {R.drawable.nature0, R.drawable.nature1, R.drawable.nature2, R.drawable.nature3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pic_grid);
        GridView grid = (GridView) findViewById(R.id.background_grid);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return BACKGROUNDS.length;
            }

            public Object getItem(int position) {
                return BACKGROUNDS[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused as it is; only its params, scale type and drawable are
                // set again.
                ImageView image = convertView == null ? new ImageView(ImagePicGrid.this) : (ImageView) convertView;
                // Every cell is 200 pixels tall and as wide as its column.
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(BACKGROUNDS[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Potraint_activity.currentBitmap = BitmapFactory.decodeResource(getResources(), BACKGROUNDS[position]);
                // setResult comes before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
