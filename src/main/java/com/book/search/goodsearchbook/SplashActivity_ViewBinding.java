/*
 * ButterKnife view binder for SplashActivity. The constructor looks up tvAppName and bottomView in
 * the source view and assigns them to the activity, throwing if either id is missing. unbind nulls
 * both fields and throws if called a second time.
 */
package com.book.search.goodsearchbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appName, "field 'tvAppName'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.splash_bottom_view, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.bottomView = null;
  }
}
