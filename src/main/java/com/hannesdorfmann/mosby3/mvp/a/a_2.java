/*
 * Declares callbacks, some taking an Android Bundle, typed by a view V and a presenter P over V.
 */
package com.hannesdorfmann.mosby3.mvp.a;

import android.os.Bundle;

public interface a_2<V extends com.hannesdorfmann.mosby3.mvp.MvpView, P extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<V>> {

  void a();

  void a(Bundle p0);

  void b();

  void b(Bundle p0);

  void c();

  void c(Bundle p0);

  void d();

  void e();

  void f();

  void g();
}
