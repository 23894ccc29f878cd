/*
 * Hosts a list screen built on activity_common_list. onCreate fixes portrait orientation, sets the
 * layout and calls initViews, which makes this activity the click listener for the back button and
 * both right-hand controls, and puts getContentFragment() into the container view. Title and
 * back-button visibility are applied later, in onAttachedToWindow. onClick routes by view id: back
 * finishes the activity, and the right text and icon call hooks that do nothing unless overridden.
 */
package com.welreza.commlibrary.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreza.commlibrary.R;

public abstract class CommonListActivity extends AppCompatActivity implements View.OnClickListener{

    protected ImageView backButton;
    protected TextView rightTextView;
    protected ImageView rightImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initViews has to follow setContentView because it looks up views in this layout.
        setContentView(R.layout.activity_common_list);
        initViews();
    }

    protected void initViews(){
        backButton = (ImageView) findViewById(R.id.iv_back);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightImageView = (ImageView) findViewById(R.id.iv_right);

        backButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        // replace runs on every onCreate, including recreation, so a fresh fragment from
        // getContentFragment() takes the place of whatever is already in container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, getContentFragment())
                .commit();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateViews();
    }

    private void updateViews(){
        // GONE rather than INVISIBLE, so a hidden back button takes up no space in the title bar.
        backButton.setVisibility(isBackVisible() ? View.VISIBLE : View.GONE);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(getTitleText());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            finish();
        }else if (id == R.id.tv_right) {
            onRightTextClick();
        }else if (id == R.id.iv_right){
            onRightIconClick();
        }
    }


    protected void onRightTextClick(){

    }

    protected void onRightIconClick(){

    }

    protected abstract Fragment getContentFragment();
    protected abstract boolean isBackVisible();
    protected abstract String getTitleText();
}
