/*
 * Declares methods taking or returning presenter P and returning view V; e() is marked non-null.
 */
package com.hannesdorfmann.mosby3.mvp.a;

import android.support.annotation.NonNull;

public interface e_2<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void a(P p0);

  P b_();

  V c_();

  @NonNull
  P e();
}
