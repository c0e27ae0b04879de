/*
 * Launches AppActivity twice under Robolectric and checks that ads are set up correctly. After the
 * first launch and a looper drain, it checks that the AdManager singleton has shown its splash and
 * that the content view holds exactly one child. After the second launch, it checks that the
 * adapter list still holds exactly three names, in order, and that each ad SDK received its
 * configuration.
 */
package com.prividex.man.casualgames.moye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixdaro.ad.AdManager;
import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.AdManagerTest;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersAndInitsAdaptersOnceAndShowsOneSplash() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the tasks posted to the main looper, so that posted ad callbacks happen before the
        // splash flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.ins().splashShowed);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        Robolectric.buildActivity(AppActivity.class).setup();
        List<String> names = new ArrayList<>();
        for (AdBaseAdapter adapter : AdManagerTest.adapters()) {
            names.add(adapter.adName());
        }
        // This check comes after two launches, so an activity start that registered adapters again
        // would produce six entries instead of three.
        assertEquals(List.of("TouTiao", "GDTMob", "TopOn"), names);
        assertNotNull(TTAdSdk.getConfig());
        assertNotNull(GDTADManager.getAppId());
        assertNotNull(ATSDK.getAppId());
    }
}
