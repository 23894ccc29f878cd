/*
 * Binds the three price and xiaoshuobi text fields of the ChargeVH view holder to the views in one
 * row. The constructor fills them from the row's root view, and unbind nulls them once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityRechargeCenter$AdapterCharge$ChargeVH_ViewBinding implements Unbinder {
  private ActivityRechargeCenter.AdapterCharge.ChargeVH target;

  @UiThread
  public ActivityRechargeCenter$AdapterCharge$ChargeVH_ViewBinding(ActivityRechargeCenter.AdapterCharge.ChargeVH target,
      View source) {
    // The target is stored so unbind can later clear the same holder's fields.
    this.target = target;

    target.chargeItemPrice = Utils.findRequiredViewAsType(source, R.id.charge_item_price, "field 'chargeItemPrice'", TextView.class);
    target.chargeItemXiaoshuobi = Utils.findRequiredViewAsType(source, R.id.charge_item_xiaoshuobi, "field 'chargeItemXiaoshuobi'", TextView.class);
    target.chargeItemAddXiaoshuobi = Utils.findRequiredViewAsType(source, R.id.charge_item_add_xiaoshuobi, "field 'chargeItemAddXiaoshuobi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRechargeCenter.AdapterCharge.ChargeVH target = this.target;
    // Unbinding twice throws; this.target is cleared first, so the check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeItemPrice = null;
    target.chargeItemXiaoshuobi = null;
    target.chargeItemAddXiaoshuobi = null;
  }
}
