/*
 * Callback whose single method a receives the DialogPlus dialog.
 */
package com.orhanobut.dialogplus;

public interface h {
  void a(DialogPlus dialog);
}
