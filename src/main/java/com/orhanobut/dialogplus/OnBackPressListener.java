/*
 * Callback whose single method receives the DialogPlus dialog.
 */
package com.orhanobut.dialogplus;

public interface OnBackPressListener {
  void onBackPressed(DialogPlus dialog);
}
