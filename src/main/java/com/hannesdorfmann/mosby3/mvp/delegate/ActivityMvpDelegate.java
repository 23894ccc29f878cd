/*
 * Declares callbacks, some taking an Android Bundle, typed by a view V and a presenter P over V.
 */
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.os.Bundle;

public interface ActivityMvpDelegate<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void onDestroy();

  void onCreate(Bundle bundle);

  void onPause();

  void onSaveInstanceState(Bundle outState);

  void onResume();

  void onPostCreate(Bundle savedInstanceState);

  void onStart();

  void onStop();

  void onRestart();

  void onContentChanged();
}
