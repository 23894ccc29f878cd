/*
 * Single-method callback a that receives the DialogPlus dialog instance.
 */
package com.orhanobut.dialogplus;

public interface k {
  void a(DialogPlus dialog);
}
