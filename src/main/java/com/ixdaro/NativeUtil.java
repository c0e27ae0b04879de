/*
 * Gathers static helpers that keep no state of their own. The one shared store is a single private
 * preferences file: saveDataforKey writes to it and loadDataforKey reads from it. The agreement
 * dialog and downloadImage both return before their result exists. The dialog reports through the
 * listener of the button the user taps. downloadImage reports through a Handler message that is
 * handled on that handler's looper thread.
 */
package com.ixdaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.prividex.man.casualgames.moye.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers shared by the launch screen and the ad adapters.
 */
public class NativeUtil {

    /**
     * Tag for the error that downloadImage logs.
     */
    private static final String TAG = "NativeUtil";
    /**
     * Every key passed to saveDataforKey and loadDataforKey lives in this one file, so two callers
     * using the same key share one value.
     */
    private static final String PREFS_NAME = "native_util";

    /** Messages downloadImage sends: the Bitmap as obj, or a failure. */
    public static final int MSG_IMAGE_LOADED = 10003;
    public static final int MSG_IMAGE_FAILED = 10004;

    /**
     * Shows the user agreement. Back and taps outside don't close it; each button closes it and
     * calls its listener with the button's view.
     */
    public static void showUserAgreement(Activity activity, final View.OnClickListener agree, final View.OnClickListener decline) {
        // One listener serves both buttons and tells them apart by which, so any button other than
        // the positive one counts as a decline.
        DialogInterface.OnClickListener onButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getButton returns the dialog's own Button view for which, so each listener
                // receives the tapped button as its View.
                View button = ((AlertDialog) dialog).getButton(which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    agree.onClick(button);
                } else {
                    decline.onClick(button);
                }
            }
        };
        // The dialog is built and shown at once and no handle to it is returned, so the only way
        // to close it is through one of its buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_text)
                .setPositiveButton(R.string.agreement_agree, onButton)
                .setNegativeButton(R.string.agreement_decline, onButton)
                .setCancelable(false)
                .show();
    }

    public static void removeSelfFromParent(View view) {
        // A null view, or one whose parent is null or not a ViewGroup, is left as it is, so
        // calling this twice does nothing the second time.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int getScreenWidth(Activity activity) {
        // The size is in pixels, not dp, taken from the display metrics of the activity's
        // resources.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppName(Context context) {
        // Resolves the application label through the package manager and returns it as a String.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void saveDataforKey(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is visible to loadDataforKey
        // at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String loadDataforKey(Context context, String key) {
        // A key that was never saved reads back as the empty string, not null, so callers can't
        // tell an absent key from a saved empty value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Downloads the image off the main thread, then sends handler MSG_IMAGE_LOADED with the Bitmap,
     * or MSG_IMAGE_FAILED when the URL, the answer or the image is bad.
     */
    public static void downloadImage(Context context, final String url, final Handler handler) {
        // Each call starts its own thread, because network I/O can't run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // A malformed URL throws here, and so does a non-HTTP scheme when the cast
                    // fails; the catch below turns either into MSG_IMAGE_FAILED.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both values are in milliseconds, so connecting and each read give up after
                    // 10 s; a timeout throws and ends in the failure message.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        // getResponseCode sends the request. Only a 200 answer is read, so a 404,
                        // for example, leaves bitmap null.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            try (InputStream in = connection.getInputStream()) {
                                // decodeStream returns null for bytes that are not an image, which
                                // also ends in MSG_IMAGE_FAILED.
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        }
                    } finally {
                        // disconnect runs whether decoding succeeded or something threw in
                        // between.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Errors are only logged here; the handler learns of them through the failure
                    // message below.
                    Log.e(TAG, "downloadImage " + url, e);
                }
                if (bitmap != null) {
                    // obtainMessage puts the Bitmap in obj, and sendToTarget queues it to the
                    // handler's looper rather than this thread.
                    handler.obtainMessage(MSG_IMAGE_LOADED, bitmap).sendToTarget();
                } else {
                    // The failure message carries no obj.
                    handler.obtainMessage(MSG_IMAGE_FAILED).sendToTarget();
                }
            }
        }).start();
    }
}
