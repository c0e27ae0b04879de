package com.prividex.man.casualgames.moye;

import android.app.Activity;
import android.os.Bundle;

import com.ixdaro.ad.AdManager;

/**
 * The game's activity. The game is drawn by its engine, which is not part of this code; here the
 * activity sets the ad layer going and stops it.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation: it reads the config, registers adapters and starts loading their
        // splashes.
        AdManager.ins().init(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapters before the activity's own teardown.
        AdManager.ins().onDestroy();
        super.onDestroy();
    }
}
