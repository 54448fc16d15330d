/*
 * Shows one switch that mirrors SoundManager.isSoundTurnedOff, with checked meaning sound on. Each
 * flip is written twice: to that static flag, which holds the setting for this run, and through
 * SpUtil under SOUND_OFF, which AppController reads back at the next start.
 */
package five.star.collection.drumkit.Activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import five.star.collection.drumkit.R;
import five.star.collection.drumkit.Utils.SpUtil;

/** Turns the drum sounds off and on; the choice is kept across launches. */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CompoundButton soundSwitch = findViewById(R.id.switch_sound);
        // The switch shows the inverse of the flag. On a fresh install the flag is false, so the
        // switch starts checked.
        soundSwitch.setChecked(!SoundManager.isSoundTurnedOff);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                SoundManager.isSoundTurnedOff = !isChecked;
                SpUtil.getInstance().putBoolean(SpUtil.SOUND_OFF, !isChecked);
            }
        });
    }
}
