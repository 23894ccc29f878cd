/*
 * Callback interface with one method a, handed the DialogPlus dialog.
 */
package com.orhanobut.dialogplus;

public interface i {
  void a(DialogPlus dialog);
}
