/*
 * Stand-in support, written for this project: no ad SDK's code. It builds the plain views that the
 * three ad SDK stand-ins in stubs/ show (an ad, a full-screen ad with a Close button, a splash with a
 * Skip button) and posts their callbacks to the main looper. No network is used.
 */
package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStubViews {

    /** How long a rewarded video plays. */
    public static final long VIDEO_MILLIS = 15000;
    /** How long a splash stays before it ends by itself. */
    public static final long SPLASH_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStubViews() {
    }

    /** What a full-screen ad or a splash reports; every method is optional. */
    public static class Listener {
        public void onShow() {
        }

        public void onClick() {
        }

        /** Splash: the milliseconds left, once a second. */
        public void onTick(long millisLeft) {
        }

        /** Rewarded video: it has played to its end. */
        public void onPlayEnd() {
        }

        /** Closed or skipped (finished false), or run to its end (finished true). */
        public void onEnd(boolean finished) {
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        MAIN.postDelayed(r, millis);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** A solid-colour view with a readable word on it; a tap runs onClick. */
    public static TextView adView(Context context, String word, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinimumHeight(120);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * Puts a full-screen ad over the activity's content with a Close button. With playMillis above
     * zero it plays for that time and then reports onPlayEnd. Close removes it and reports onEnd,
     * with whether it had played to its end.
     */
    public static View showFullScreen(Activity activity, String word, int color, long playMillis, final Listener listener) {
        final FrameLayout root = new FrameLayout(activity);
        final boolean[] played = {playMillis <= 0};
        root.addView(adView(activity, word, color, v -> listener.onClick()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Runnable end = () -> {
            played[0] = true;
            listener.onPlayEnd();
        };
        Button close = button(activity, "Close");
        close.setOnClickListener(v -> {
            cancel(end);
            removeFromParent(root);
            listener.onEnd(played[0]);
        });
        root.addView(close, corner());
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(listener::onShow);
        if (playMillis > 0) {
            postDelayed(end, playMillis);
        }
        return root;
    }

    /**
     * A splash view with a Skip button, which starts counting down at once: onShow, onTick each
     * second, and after SPLASH_MILLIS onEnd(true); Skip reports onEnd(false). Whoever shows it
     * removes it.
     */
    public static View splash(Context context, String word, int color, final Listener listener) {
        final FrameLayout root = new FrameLayout(context);
        root.addView(adView(context, word, color, v -> listener.onClick()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final long start = android.os.SystemClock.uptimeMillis();
        final Runnable[] tick = new Runnable[1];
        tick[0] = () -> {
            long left = SPLASH_MILLIS - (android.os.SystemClock.uptimeMillis() - start);
            if (left > 0) {
                listener.onTick(left);
                postDelayed(tick[0], Math.min(1000, left));
            } else {
                listener.onEnd(true);
            }
        };
        Button skip = button(context, "Skip");
        skip.setOnClickListener(v -> {
            cancel(tick[0]);
            listener.onEnd(false);
        });
        root.addView(skip, corner());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> {
            listener.onShow();
            tick[0].run();
        });
        return root;
    }

    /** Runs action when view is attached to a window: each time, or only the first time. */
    public static void onAttach(View view, final boolean once, final Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (once) v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static Button button(Context context, String word) {
        Button button = new Button(context);
        button.setText(word);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }

    private static FrameLayout.LayoutParams corner() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.END;
        return lp;
    }
}
