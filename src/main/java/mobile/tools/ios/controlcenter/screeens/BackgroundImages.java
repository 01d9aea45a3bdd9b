/*
 * Lists the background pictures in a grid and records a tap as a position in the images array,
 * then closes. onCreate wires the back arrow and the grid. ImagesAdapter serves the same array, so
 * a grid position and an array index are always the same number.
 */
package mobile.tools.ios.controlcenter.screeens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.utils.AppUtils;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

/**
 * Shows the bundled panel pictures; the tapped one's index is saved for the panel, which reads
 * the same pictures in the same order.
 */
public class BackgroundImages extends AppCompatActivity {
    /**
     * Order matters: the saved value is only a position in this array, so inserting or reordering
     * entries changes which picture an already saved index shows; index 0 is the first entry.
     */
    private int[] images = {R.drawable.btn_background_j_default, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_images);
        // Final so the anonymous click listener below can capture it; one instance serves every
        // tap on this screen.
        final PreferenceControle preferenceControle = new PreferenceControle(this);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView gv_background = (GridView) findViewById(R.id.gv_background);
        gv_background.setAdapter(new ImagesAdapter());
        gv_background.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position runs from 0 to 9, one per array entry; tapping the third cell saves 2,
                // which is bg2.
                preferenceControle.setIndexBackgroundCustom(position);
                finish();
            }
        });
    }

    class ImagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return images[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell arrives as convertView and already has its size and scale type, so
            // only a fresh cell gets them; every cell, fresh or reused, then gets its own picture.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(BackgroundImages.this);
                // Each cell fills the column width and is 180 dp tall, converted to pixels;
                // CENTER_CROP fills it without distortion and cuts off the overflow.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(180)));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageResource(images[position]);
            return imageView;
        }
    }
}
