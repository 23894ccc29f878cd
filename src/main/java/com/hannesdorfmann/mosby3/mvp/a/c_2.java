/*
 * Declares the same kind of callbacks as the Bundle-based set, plus ones taking an Activity or a
 * View.
 */
package com.hannesdorfmann.mosby3.mvp.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public interface c_2<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void a();

  void a(Activity p0);

  void a(Bundle p0);

  /**
   * The Bundle is marked nullable, so implementations must accept null here.
   */
  void a(View p0, @Nullable Bundle p1);

  void b();

  void b(Bundle p0);

  void c();

  void c(Bundle p0);

  void d();

  void e();

  void f();

  void g();
}
