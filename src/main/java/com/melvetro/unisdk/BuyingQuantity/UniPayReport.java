/*
 * Lazily created singleton that passes a finished payment to UniBuyingQuantityReport.reportPay,
 * which sends the recharge report; it keeps no state of its own.
 */
package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.unisdk.data.ChannelPayDataResult;

/**
 * Sends the recharge report of a finished payment.
 */
public class UniPayReport {
	private static UniPayReport _instance = null;

	public static UniPayReport getInstance() {
		if (_instance == null) {
			_instance = new UniPayReport();
		}
		return _instance;
	}

	public void report(ChannelPayDataResult param) {
		UniBuyingQuantityReport.getInstance().reportPay(param);
	}
}
