/*
 * Builds a white full-screen launch view with a centred drawable found by name, then asks
 * NativeUtil to show a user agreement with two click listeners. The first listener opens
 * AppActivity and closes this screen; the second only closes it, leaving the app without its main
 * activity.
 */
package com.prividex.man.casualgames.moye;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixdaro.NativeUtil;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        ImageView splashImage = new ImageView(this);
        // The drawable is found by name at run time rather than through a generated R field;
        // getIdentifier returns 0 when no such drawable exists.
        splashImage.setImageResource(getResources().getIdentifier("unity_static_splash", "drawable", this.getPackageName()));
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        root.addView(splashImage, imageParams);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;

        // addContentView adds the layout over the activity's content without a layout resource.
        this.addContentView(root, rootParams);

        NativeUtil.showUserAgreement(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, AppActivity.class));
                // Finishing after startActivity removes this screen from the back stack, so Back
                // from AppActivity does not return here.
                finish();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
