/*
 * Single-method callback that receives the DialogPlus dialog instance.
 */
package com.orhanobut.dialogplus;

public interface OnDismissListener {
  void onDismiss(DialogPlus dialog);
}
