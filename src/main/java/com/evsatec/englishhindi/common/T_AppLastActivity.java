/*
 * Final exit screen: both text buttons are shown with opposite slide animations, back presses are
 * ignored, and tapping either button closes every activity in the task and ends the process.
 */
package com.evsatec.englishhindi.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evsatec.englishhindi.R;

public class T_AppLastActivity extends AppCompatActivity implements View.OnClickListener {

    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public TextView yesButton, noButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_app_last_activity);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);

        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);

        yesButton.setAnimation(slideInAnimation);
        noButton.setAnimation(slideOutAnimation);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

    /**
     * With no super call, back does nothing, so only the two buttons leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {

        // Yes and no both end here. finishAffinity closes this activity and those below it in the
        // task, then System.exit stops the process.
        finishAffinity();
        System.exit(0);
    }
}
