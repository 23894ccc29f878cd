/*
 * What the pay plugin reports back through MelvoTiaEngine.onPayResult. Each map carries order_id,
 * pay_amt, goods_name, goods_note and extends_info; a failure adds err_code and err_mes.
 */
package com.melvotia.plugin.ui;

import java.util.Map;

public interface MelvoTiaListener {

    void onPaySuccess(Map result);

    void onPayFailure(Map result);

    void onPayCancel(Map result);

    void onPayPending(Map result);
}
