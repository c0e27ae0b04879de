/*
 * Drives the app's whole start-up flow under Robolectric and prints each stage. It shows the
 * agreement dialog, taps Agree, and starts AppActivity from the captured intent. It then shows the
 * splash ad, banner, interstitial, rewarded video and native ad, and hides them again. Virtual
 * time only moves through run(). The step and click helpers read the activity field, so it must
 * point at the current activity before they are called.
 */
package com.prividex.man.casualgames.moye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdaro.ad.AdManager;

import adstub.AdStubViews;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app under Robolectric, doing Android's, the user's and the game's part, and
 * prints what happens. It asserts nothing. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Holds the splash activity first and is reassigned to the AppActivity once that starts.
     */
    private Activity activity;

    /**
     * Passed to every AdManager show call; prints each event with its JSON, so the output records
     * the order in which callbacks arrive.
     */
    private final AdManager.AdCallBack callBack = new AdManager.AdCallBack() {
        @Override
        public void onStart(JSONObject data) {
            System.out.println("  AdCallBack.onStart " + data);
        }

        @Override
        public void onFinish(JSONObject data) {
            System.out.println("  AdCallBack.onFinish " + data);
        }

        @Override
        public void onClick(JSONObject data) {
            System.out.println("  AdCallBack.onClick " + data);
        }
    };

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; run(0) runs
     * only the tasks that are already due.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Renders a view tree on one line: the class name, the quoted text for any TextView (which
     * includes a Button's label), then the children in brackets, recursively. For example,
     * "FrameLayout [TextView "Banner Ad", Button "Close"]".
     */
    private static String describe(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            out.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }

    private void step(String what) {
        System.out.println("== " + what);
        System.out.println("   content: " + describe(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void start() {
        // Sends Log output to stdout, so log lines appear in between the printed steps.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity = splash;
        // The agreement dialog that SplashActivity shows is the most recently shown AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        step("SplashActivity launched; dialog: \"" + shadowOf(dialog).getTitle() + "\" - \""
                + shadowOf(dialog).getMessage() + "\" [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any queued work from the tap before the next started activity is read.
        run(0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== Agree tapped; splash finishing: " + splash.isFinishing() + "; starts " + next.getComponent().getClassName());

        // Robolectric only records the intent the splash started, so the test replays it here to
        // create the game activity.
        activity = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        run(500);
        step("AppActivity started, splash ad shown");
        // Waits out the splash countdown plus a one-second margin, so its end callback has run.
        run(AdStubViews.SPLASH_MILLIS + 1000);
        step("splash ad over");

        AdManager ads = AdManager.ins();
        ads.showBanner(callBack);
        run(1000);
        step("showBanner");

        // Called twice, one virtual second apart; as the step labels put it, the first call loads
        // and the second shows.
        ads.showInter(callBack);
        run(1000);
        step("showInter (first call: loads)");
        ads.showInter(callBack);
        run(1000);
        step("showInter");
        // Taps the Close button of the full-screen ad, found by its text.
        click("Close");
        run(1000);
        step("interstitial closed");

        // Printed before and after one virtual second, so the output shows whether readiness
        // changes once the posted tasks run.
        System.out.println("== isVideoReady: " + ads.isVideoReady());
        run(1000);
        System.out.println("== isVideoReady: " + ads.isVideoReady());
        ads.showVideo(callBack);
        run(1000);
        step("showVideo");
        // Lets the full video length pass before Close is tapped, so the close comes after the
        // play has ended.
        run(AdStubViews.VIDEO_MILLIS);
        click("Close");
        run(1000);
        step("video played to its end and closed");

        // A 600x400 container is added over the content to receive the native ad.
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(600, 400));
        ads.showNative(container, callBack);
        run(1000);
        step("showNative into a container");

        ads.hideBanner();
        run(1000);
        step("hideBanner");
        ads.hideNative();
        run(1000);
        step("hideNative");
    }

    private void click(String text) {
        click(activity.findViewById(android.R.id.content), text);
    }

    /**
     * Searches depth-first from view and taps the first TextView whose text equals text exactly.
     * If that tap's performClick returns false, the search continues among the remaining siblings.
     * Returns false when nothing matched.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            System.out.println("== tap \"" + text + "\"");
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
