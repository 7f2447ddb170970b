/*
 * Acts as the launch gate. While the stored first-launch flag is true it shows the intro layout;
 * otherwise it opens MainActivity at once. startApp clears the flag before moving on, so later
 * launches skip the intro.
 */
package com.fennorix.lifeimagequotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainScreenActivity extends AppCompatActivity {
    private PreferenceManager pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pm = new PreferenceManager(this);
        // The intro shows on the first launch, and again after the drawer's help item.
        if (!pm.isFirstTimeLaunch()) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_main_screen);
    }

    public void startApp(View view) {
        pm.setFirstTimeLaunch(false);
        openMainActivity();
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing means Back from MainActivity does not return to this screen.
        finish();
    }
}
