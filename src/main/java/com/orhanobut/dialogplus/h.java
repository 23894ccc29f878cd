/*
 * Callback whose single method a receives the a_2 dialog.
 */
package com.orhanobut.dialogplus;

public interface h {
  void a(a_2 dialog);
}
