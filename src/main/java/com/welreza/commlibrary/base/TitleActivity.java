/*
 * Base activity that locks the screen to portrait and sets the tv_title TextView to the subclass's
 * getTitleText(). The title is applied in onAttachedToWindow, so by then the content view must
 * contain tv_title; otherwise findViewById returns null and setText throws.
 */
package com.welreza.commlibrary.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welreza.commlibrary.R;

public abstract class TitleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupTitle();
    }

    private void setupTitle(){
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getTitleText());
    }

    protected abstract String getTitleText();
}
