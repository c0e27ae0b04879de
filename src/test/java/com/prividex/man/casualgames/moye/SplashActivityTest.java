/*
 * Tests the three outcomes of launching SplashActivity: the splash image and agreement dialog
 * appear; Agree starts AppActivity and finishes the splash; Decline finishes it without starting
 * anything. Each test builds a fresh activity with launch() and answers the dialog through tap().
 */
package com.prividex.man.casualgames.moye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * The button argument is an AlertDialog button constant. Idling afterwards runs anything the
     * click posted, before the test asserts.
     */
    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsSplashImageAndAgreement() {
        SplashActivity activity = launch();
        // The content view's first child is the layout root, and its first child must be an
        // ImageView, or the cast fails.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog title must match the string resource, so changing the resource changes what
        // this test expects.
        assertEquals(activity.getString(R.string.agreement_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void agreeStartsGameAndFinishesSplash() {
        SplashActivity activity = launch();
        tap(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishesWithoutStartingGame() {
        SplashActivity activity = launch();
        tap(AlertDialog.BUTTON_NEGATIVE);
        // getNextStartedActivity returns null when no intent was started, which shows that Decline
        // never launches the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
