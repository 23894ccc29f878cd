/*
 * Main screen that hosts four tab fragments in a HomeViewPager driven by a bottom navigation bar;
 * swipe paging is kept off. It also owns the bookshelf edit-mode bar. Public methods show or hide
 * that bar and enable its buttons by selection count, while the delete, move and done buttons call
 * back into the bookshelf fragment. On start it may check for updates and show a first-login gift
 * dialog. Back either leaves edit mode or needs a second press within two seconds to exit.
 */
package com.book.search.goodsearchbook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.bookshelf.BookShelfFragment;
import com.book.search.goodsearchbook.bookstore.BookstoreFramgnet;
import com.book.search.goodsearchbook.fragment.UserCenterFragment;
import com.book.search.goodsearchbook.free.FreeFragment;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.DummyActivity;
import com.book.search.goodsearchbook.utils.PopupUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.view.HomeViewPager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseSwipeActivity  {
    @BindView(R.id.home_container)
    HomeViewPager homeViewpager;

    @BindView(R.id.home_shadow_imv)
    ImageView homeShadowImv;

    @BindView(R.id.home_tab_nagvitation)
    BottomNavigationViewEx homeTabNagvitation;

    @BindView(R.id.home_bottom_handle_view)
    LinearLayout homeBottomHandleView;

    @BindView(R.id.home_btn_delete_selected_book)
    Button homeBtnDeleteSelectedBook;

    @BindView(R.id.home_btn_move_selected_book)
    Button homeBtnMoveSelectedBook;

    @BindView(R.id.home_btn_done_selected_book)
    Button homeBtnDoneSelectedBook;

    /**
     * Its order fixes the tab positions: 0 bookshelf, 1 bookstore, 2 free, 3 user centre. The
     * adapter serves pages straight from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private BookShelfFragment bookShelfFragment;
    private BookstoreFramgnet bookstoreFragment;
    private FreeFragment freeFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 makes the first
     * press always show the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * RestrictedApi is suppressed because BottomNavigationItemView from the design library's
     * internal package is used below.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already false while the base class's
        // onCreate runs.
        swipeBackEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView so the @BindView fields resolve in the inflated
        // layout; setupViews and the loop below rely on them.
        ButterKnife.bind(this);

        setupViews();

        //每隔6小时检查一次更新
        if ((System.currentTimeMillis() - AppPreferences.getInstance(this).getCancelUpdateTime())/1000/60/60 > 6){
            AppUtils.checkUpdate(this, true);
        }
        // The flag is cleared right after the dialog is shown, so the gift dialog appears only
        // while the preference still reads as a first login.
        if (AppPreferences.getInstance(this).isFirstLogin()){
            PopupUtils.showNewUserGiftDialog(this);
            AppPreferences.getInstance(this).setFirstLogin(false);
        }
        // setIconTintList(null) removes the tint so each item icon keeps its own colours; a null
        // array or null items are skipped.
        BottomNavigationItemView[] bnivs = homeTabNagvitation.getBottomNavigationItemViews();
        if (bnivs != null){
            for (BottomNavigationItemView biv : bnivs){
                if (biv != null){
                    biv.setIconTintList(null);
                }
            }
        }
    }

    private void setupViews() {
        bookShelfFragment = new BookShelfFragment();
        bookstoreFragment = new BookstoreFramgnet();
        freeFragment = new FreeFragment();
        userCenterFragment = new UserCenterFragment();

        fragments.add(bookShelfFragment);
        fragments.add(bookstoreFragment);
        fragments.add(freeFragment);
        fragments.add(userCenterFragment);

        // Swiping between tabs is off, so pages change only through the navigation bar.
        homeViewpager.setPagingEnabled(false);
        // A limit of 3 with four pages keeps every fragment alive from any position, so tabs keep
        // their state when switching.
        homeViewpager.setOffscreenPageLimit(3);

        homeViewpager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // false shows the first tab without a scroll animation.
        homeViewpager.setCurrentItem(0, false);
        homeTabNagvitation.setupWithViewPager(homeViewpager, true);
        homeTabNagvitation.enableShiftingMode(false);
        homeTabNagvitation.setTextSize(12);
    }

    /**
     * Swaps the navigation bar for the edit bar. The navigation bar is hidden at once, and the
     * edit bar becomes visible only when the 300 ms slide-in starts.
     */
    public void showBottomHandle(){
        homeViewpager.setPagingEnabled(false);
        homeTabNagvitation.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.SlideInUp).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                homeBottomHandleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).duration(300).playOn(homeBottomHandleView);
    }

    /**
     * Reverse of showBottomHandle. After the 300 ms slide-out ends, the edit bar is removed from
     * layout and the navigation bar is shown again; the swap is skipped if the bound view has
     * already been cleared.
     */
    public void hideBottomHandle(){
        homeViewpager.setPagingEnabled(false);
        YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (homeBottomHandleView != null){
                    homeBottomHandleView.setVisibility(View.GONE);
                    homeTabNagvitation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).duration(300).playOn(homeBottomHandleView);
    }

    /**
     * Delete and move need a selection: zero disables both, and any other count enables them. The
     * done button is never changed here.
     */
    public void updateSelectionButtons(int selectedCount){
        if (selectedCount == 0){
            setButtonEnabled(homeBtnDeleteSelectedBook, false);
            setButtonEnabled(homeBtnMoveSelectedBook, false);
        }else {
            setButtonEnabled(homeBtnDeleteSelectedBook, true);
            setButtonEnabled(homeBtnMoveSelectedBook, true);
        }
    }

    /**
     * Disabled buttons are also dimmed to half opacity; enabling restores full opacity.
     */
    private void setButtonEnabled(Button button, boolean enabled){
        if (enabled){
            button.setEnabled(true);
            button.setAlpha(1f);
        }else {
            button.setEnabled(false);
            button.setAlpha(0.5f);
        }
    }

    @OnClick(R.id.home_btn_delete_selected_book)
    public void onDeleteSelectedBook() {
        if (bookShelfFragment != null){
            bookShelfFragment.showDeleteDialog();
        }
    }

    /**
     * Leaves bookshelf edit mode, then runs the same 300 ms slide-out as hideBottomHandle to bring
     * back the navigation bar.
     */
    @OnClick(R.id.home_btn_done_selected_book)
    public void onDoneSelectedBook() {
        if (bookShelfFragment != null){
            bookShelfFragment.exitEditMode();
        }
        homeViewpager.setPagingEnabled(false);
        YoYo.with(Techniques.SlideOutDown).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (homeBottomHandleView != null){
                    homeBottomHandleView.setVisibility(View.GONE);
                    homeTabNagvitation.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).duration(300).playOn(homeBottomHandleView);
    }

    @OnClick(R.id.home_btn_move_selected_book)
    public void onMoveSelectedBook() {
        if (bookShelfFragment != null){
            bookShelfFragment.showMoveGroupDialog();
        }
    }

    /**
     * Back is always consumed and returns true. In edit mode it acts like the done button;
     * otherwise it goes through the double-press exit check. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isIntercepted = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bookShelfFragment != null && bookShelfFragment.isEditMode()){
                onDoneSelectedBook();
            }else {
                handleBackPress();
            }
        } else {
            isIntercepted = super.onKeyDown(keyCode, event);
        }
        return isIntercepted;
    }

    private void handleBackPress(){
        // A press more than 2000 ms after the last hinted press shows the hint and restarts the
        // window; a press inside it finishes. For example, presses at 10.0 s and 11.5 s exit,
        // while presses at 10.0 s and 12.5 s show the hint twice.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.showToast(this, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //退出
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DummyActivity is launched every time this activity is destroyed, including after the
        // double-press exit.
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }

    /**
     * Reads the activity's fragments list, so positions and count always match the order built in
     * setupViews.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
