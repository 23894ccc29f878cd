/*
 * Declares methods taking or returning presenter P and returning view V; createPresenter() is marked non-null.
 */
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.support.annotation.NonNull;

public interface MvpDelegateCallback<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void setPresenter(P presenter);

  P getPresenter();

  V getMvpView();

  @NonNull
  P createPresenter();
}
