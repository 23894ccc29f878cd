/*
 * Declares the same kind of callbacks as the Bundle-based set, plus ones taking an Activity or a
 * View.
 */
package com.hannesdorfmann.mosby3.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public interface FragmentMvpDelegate<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void onDestroy();

  void onAttach(Activity activity);

  void onCreate(Bundle bundle);

  /**
   * The Bundle is marked nullable, so implementations must accept null here.
   */
  void onViewCreated(View view, @Nullable Bundle bundle);

  void onDestroyView();

  void onActivityCreated(Bundle savedInstanceState);

  void onPause();

  void onSaveInstanceState(Bundle outState);

  void onResume();

  void onStart();

  void onStop();

  void onDetach();
}
