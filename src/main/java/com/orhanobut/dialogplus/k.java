/*
 * Single-method callback a that receives the a_2 dialog instance.
 */
package com.orhanobut.dialogplus;

public interface k {
  void a(a_2 dialog);
}
