/*
 * Settings screen for choosing the panel's screen edge, size, color temperature and intensity.
 * Each change is saved through PreferenceControle, and when ControlCenterService is running it is
 * also sent to the service as an intent whose extra names what changed. onCreate builds
 * preferenceControle first, then initView binds views and sets slider ranges, then initData loads
 * saved values into the sliders. Temperature is shown by sampling a color bitmap at a horizontal
 * position proportional to the slider value.
 */
package mobile.tools.ios.controlcenter.screeens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobile.tools.ios.controlcenter.R;
import mobile.tools.ios.controlcenter.service.ControlCenterService;
import mobile.tools.ios.controlcenter.utils.ApplicationConstants;
import mobile.tools.ios.controlcenter.utils.PreferenceControle;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingsScreen extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener{
    private PreferenceControle preferenceControle;
    private DiscreteSeekBar dsb_size, dsb_temperature, dsb_intensity;
    private RadioButton rd_left,rd_right,rd_bottom;
    private RadioGroup rg_position;
    private ImageView cimvintensity, cimvtemperature;
    private TextView txtintensity, txttemperature;
    /**
     * Maps a 0-100 progress onto a column of the bitmap and returns the pixel color from its
     * middle row. Example: width 200 and progress 50 give x = 100, while progress 100 gives x =
     * 200, which is clamped to 199. The resource is decoded again on every call.
     */
    private int getcolor(float progress) {
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.bitmkapcolor);

        int x= (int) (progress*bitmap.getWidth()/100);
        if (x>= bitmap.getWidth()){
            x= bitmap.getWidth()-1;
        }
        return bitmap.getPixel(x, bitmap.getHeight()/2);
    }
    private void initData() {
        // The size listener is attached after its saved value is set, while the temperature and
        // intensity listeners are attached before theirs.
        dsb_size.setProgress(preferenceControle.getSizeView());
        dsb_size.setOnProgressChangeListener(this);
        dsb_temperature.setOnProgressChangeListener(this);
        dsb_temperature.setProgress(preferenceControle.getTemperature());
        dsb_intensity.setOnProgressChangeListener(this);
        dsb_intensity.setProgress(preferenceControle.getIntensity());

        int color = getcolor(preferenceControle.getTemperature());
        // Only the red, green and blue parts go into the hex string, so the parsed color is always
        // opaque. Example: red 255, green 128, blue 0 become "ff8000".
        String hexColor = String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));

        cimvtemperature.setBackgroundColor(Color.parseColor("#" + hexColor));
        cimvintensity.setBackgroundColor(Color.parseColor("#" + hexColor));

    }

    private void initView() {
        rg_position = (RadioGroup) findViewById(R.id.rg_position);
        rd_left = (RadioButton) findViewById(R.id.rd_left);
        rd_right = (RadioButton) findViewById(R.id.rd_right);
        rd_bottom = (RadioButton) findViewById(R.id.rd_bottom);
        // Stored index 0, 1 and 2 select left, right and bottom. Any other value leaves no button
        // checked.
        switch (preferenceControle.getIndexPosition()){
            case 0:
                rd_left.setChecked(true);
                break;
            case 1:
                rd_right.setChecked(true);
                break;
            case 2:
                rd_bottom.setChecked(true);
                break;
        }
        rg_position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Index stays 0 for rd_left and for any id not listed below.
                    int index = 0;
                    switch (checkedId){
                        case R.id.rd_bottom:
                            index = 2;
                            break;
                        case R.id.rd_right:
                            index = 1;
                            break;
                    }
                    preferenceControle.setIndexPosition(index);
                    // The service is only told when it is already running, so otherwise the change
                    // is only written to preferences.
                    if (ApplicationConstants.isMyServiceRunning(SettingsScreen.this,ControlCenterService.class)) {
                        Intent intent = new Intent(SettingsScreen.this, ControlCenterService.class);
                        intent.putExtra(ApplicationConstants.CHANGE_POSITION, ApplicationConstants.CHANGE_POSITION);
                        startService(intent);
                    }
            }
        });
        dsb_size = (DiscreteSeekBar) findViewById(R.id.dsb_size);
        dsb_temperature = (DiscreteSeekBar) findViewById(R.id.dsb_temperature);
        dsb_intensity = (DiscreteSeekBar) findViewById(R.id.dsb_intensity);
        cimvtemperature = (ImageView) findViewById(R.id.profile_image_temperature);
        cimvintensity = (ImageView) findViewById(R.id.profile_image_intensity);
        txtintensity = (TextView) findViewById(R.id.txt_intensity);
        txttemperature = (TextView) findViewById(R.id.txt_temperature);
       // Size ranges from 100 to 200, temperature from 0 to 100, and intensity from 1 to 100, so
       // intensity never reaches 0.
       dsb_size.setMax(200);
        dsb_size.setMin(100);

        dsb_temperature.setMax(100);
        dsb_temperature.setMin(0);

        dsb_intensity.setMax(100);
        dsb_intensity.setMin(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        // This must run before initView, because initView reads the saved position from it.
        preferenceControle = new PreferenceControle(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initData();

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Sliders are told apart by view id, because this activity is the single listener for all
        // three.
        switch (seekBar.getId()) {
            case R.id.dsb_size:
                preferenceControle.setSizeView(value);
                if (ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class)) {
                    Intent intent = new Intent(this, ControlCenterService.class);
                    intent.putExtra(ApplicationConstants.CHANGE_SIZE, ApplicationConstants.CHANGE_SIZE);
                    startService(intent);
                }
                break;
            case R.id.dsb_temperature:

                int color = getcolor(value);
                String hexColor = String.format("%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
                cimvtemperature.setBackgroundColor(Color.parseColor("#" + hexColor));
                cimvintensity.setBackgroundColor(Color.parseColor("#" + hexColor));

                preferenceControle.setTemperature(value);
                // Values 0 to 60 get the R.string.rela label and 61 to 100 get R.string.Ene, each
                // after the hex color.
                if (value <= 60) {
                    txttemperature.setText("#"+hexColor+" "+getString(R.string.rela));
                } else {
                    txttemperature.setText("#"+hexColor+" "+getString(R.string.Ene));
                }
                if (ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class)) {
                    Intent intent = new Intent(this, ControlCenterService.class);
                    intent.putExtra(ApplicationConstants.TEMPERATURE_VIEW, ApplicationConstants.TEMPERATURE_VIEW);
                    startService(intent);
                }
                break;
            case R.id.dsb_intensity:
                // Alpha falls as intensity rises. Example: value 1 gives 0.99, value 50 gives 0.5,
                // and value 100 gives 0, which makes the preview fully transparent.
                cimvintensity.setAlpha((float) ((100 - value)) / 100);
                txtintensity.setText(value+"%");
                preferenceControle.setIntensity(value);
                if (ApplicationConstants.isMyServiceRunning(this, ControlCenterService.class)) {
                    Intent intent = new Intent(this, ControlCenterService.class);
                    intent.putExtra(ApplicationConstants.INTENSITY_VIEW, ApplicationConstants.INTENSITY_VIEW);
                    startService(intent);
                }
                break;
        }

    }

    /**
     * Touch start and stop are not used, but the listener interface requires both methods.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}
