/*
 * Shows the splash screen: the icon fades in after 100 ms and the app name after 1100 ms, each
 * over one second. After 3000 ms the language screen is started and the splash is finished.
 * onDestroy removes that delayed start from the handler field.
 */
package com.daltato.loancalculator;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can remove the delayed start posted in onCreate.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        animate();

        handler.postDelayed(() -> {
            Intent intent = new Intent(this,LanguageActivity.class);
            startActivity(intent);
            finish();
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending start of the language screen.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * The icon starts at 100 ms and fades over 1000 ms, ending near 1100 ms just as the text
     * starts, so both appear one after the other before the 3000 ms switch.
     */
    private void animate(){

        //img animate

        new Handler().postDelayed(() -> {
            ImageView imageView=findViewById(R.id.icon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.app_icon);
            Animation alphaAnimation = new AlphaAnimation(0,1);
            alphaAnimation.setDuration(1000);
            imageView.setAnimation(alphaAnimation);
        }, 100);

        //txt animate
        new Handler().postDelayed(() -> {
            TextView imageView=findViewById(R.id.text);
            imageView.setVisibility(View.VISIBLE);
            imageView.setText(R.string.app_name);
            Animation alphaAnimation = new AlphaAnimation(0,1);
            alphaAnimation.setDuration(1000);
            imageView.setAnimation(alphaAnimation);
        }, 1100);


    }

}
