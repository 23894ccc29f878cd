/*
 * Callback interface with one method a, handed the a_2 dialog.
 */
package com.orhanobut.dialogplus;

public interface i {
  void a(a_2 dialog);
}
