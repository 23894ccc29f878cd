/*
 * Binds SettingActivity's sixteen view fields and six click handlers in the pattern ButterKnife
 * uses. The constructor finds each required id in source and casts it into the matching activity
 * field. For the six clickable rows it also keeps the view and attaches a debounced listener that
 * calls the activity's handler. unbind undoes this once: it nulls every field, detaches the six
 * listeners and drops its own references.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it as its already-cleared flag.
   */
  private SettingActivity target;

  /**
   * The six View fields below hold the clickable views, so unbind can remove exactly the listeners
   * set here.
   */
  private View backView;

  private View cacheCleanView;

  private View checkVersionView;

  private View mianzeView;

  private View feedbackView;

  private View shensuView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time, with the given description, if the id is missing from the layout or not
    // of the requested type, instead of leaving a null field to fail later.
    target.activitySettingTitle = Utils.findRequiredViewAsType(source, R.id.activity_setting_title, "field 'activitySettingTitle'", TextView.class);
    target.aboutusVersionCode = Utils.findRequiredViewAsType(source, R.id.aboutus_version_code, "field 'aboutusVersionCode'", TextView.class);
    // Views that have both a field and a click handler are found once and then cast, so the stored
    // field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.activity_setting_back_imv, "field 'activitySettingBackImv' and method 'onBackImg'");
    target.activitySettingBackImv = Utils.castView(view, R.id.activity_setting_back_imv, "field 'activitySettingBackImv'", ImageView.class);
    backView = view;
    // Calls the activity's handler on the main thread; repeated taps in quick succession are
    // collapsed into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImg();
      }
    });
    target.aboutusCacheSize = Utils.findRequiredViewAsType(source, R.id.aboutus_cache_size, "field 'aboutusCacheSize'", TextView.class);
    // The cache-clean row calls onCleanCache, which opens the confirm dialog; the clearing itself
    // happens in that dialog's callback.
    view = Utils.findRequiredView(source, R.id.aboutus_version_btn_cache_clean, "field 'aboutusVersionBtnCacheClean' and method 'onCleanCache'");
    target.aboutusVersionBtnCacheClean = Utils.castView(view, R.id.aboutus_version_btn_cache_clean, "field 'aboutusVersionBtnCacheClean'", LinearLayout.class);
    cacheCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanCache();
      }
    });
    target.aboutusVersionName = Utils.findRequiredViewAsType(source, R.id.aboutus_version_name, "field 'aboutusVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aboutus_version_btn_check, "field 'aboutusVersionBtnCheck' and method 'onCheckVersion'");
    target.aboutusVersionBtnCheck = Utils.castView(view, R.id.aboutus_version_btn_check, "field 'aboutusVersionBtnCheck'", LinearLayout.class);
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckVersion();
      }
    });
    target.aboutusTvCopyright = Utils.findRequiredViewAsType(source, R.id.aboutus_tv_copyright, "field 'aboutusTvCopyright'", TextView.class);
    target.aboutusTvQq = Utils.findRequiredViewAsType(source, R.id.aboutus_tv_qq, "field 'aboutusTvQq'", TextView.class);
    // The row wired here calls onMianZE, which opens the web page; the long-click on the QQ row is
    // not wired here.
    view = Utils.findRequiredView(source, R.id.aboutus_version_btn_mianze, "field 'aboutusVersionBtnMianze' and method 'onMianZE'");
    target.aboutusVersionBtnMianze = Utils.castView(view, R.id.aboutus_version_btn_mianze, "field 'aboutusVersionBtnMianze'", LinearLayout.class);
    mianzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMianZE();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_version_btn_feedback, "field 'aboutusVersionBtnFeedback' and method 'onFeedBack'");
    target.aboutusVersionBtnFeedback = Utils.castView(view, R.id.aboutus_version_btn_feedback, "field 'aboutusVersionBtnFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_version_btn_shensu, "field 'aboutusVersionBtnShensu' and method 'onShensu'");
    target.aboutusVersionBtnShensu = Utils.castView(view, R.id.aboutus_version_btn_shensu, "field 'aboutusVersionBtnShensu'", LinearLayout.class);
    shensuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShensu();
      }
    });
    // The three switches and aboutusQqLayout get no listener here; SettingActivity attaches their
    // check-change and long-click listeners itself, so unbind does not detach them.
    target.userinfoNotifymsgBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_notifymsg_btn_switch, "field 'userinfoNotifymsgBtnSwitch'", SwitchButton.class);
    target.userinfoNotifyBookshelfBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_notify_bookshelf_btn_switch, "field 'userinfoNotifyBookshelfBtnSwitch'", SwitchButton.class);
    target.userinfoFreebookupdateBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_freebookupdate_btn_switch, "field 'userinfoFreebookupdateBtnSwitch'", SwitchButton.class);
    target.aboutusQqLayout = Utils.findRequiredViewAsType(source, R.id.aboutus_qq_layout, "field 'aboutusQqLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws here, before it can reach the view fields it already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; any handler that runs after this
    // would see null views.
    target.activitySettingTitle = null;
    target.aboutusVersionCode = null;
    target.activitySettingBackImv = null;
    target.aboutusCacheSize = null;
    target.aboutusVersionBtnCacheClean = null;
    target.aboutusVersionName = null;
    target.aboutusVersionBtnCheck = null;
    target.aboutusTvCopyright = null;
    target.aboutusTvQq = null;
    target.aboutusVersionBtnMianze = null;
    target.aboutusVersionBtnFeedback = null;
    target.aboutusVersionBtnShensu = null;
    target.userinfoNotifymsgBtnSwitch = null;
    target.userinfoNotifyBookshelfBtnSwitch = null;
    target.userinfoFreebookupdateBtnSwitch = null;
    target.aboutusQqLayout = null;

    // Each listener is removed before its view reference is dropped, because the view is needed to
    // remove it.
    backView.setOnClickListener(null);
    backView = null;
    cacheCleanView.setOnClickListener(null);
    cacheCleanView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    mianzeView.setOnClickListener(null);
    mianzeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    shensuView.setOnClickListener(null);
    shensuView = null;
  }
}
