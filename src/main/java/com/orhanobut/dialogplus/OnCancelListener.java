/*
 * Callback interface with one method, handed the DialogPlus dialog.
 */
package com.orhanobut.dialogplus;

public interface OnCancelListener {
  void onCancel(DialogPlus dialog);
}
