/*
 * Charge result codes written to AppConfig.chargeState, with -1 for a result not yet known.
 */
package org.cocos2dx.javascript.service.sdk;

public class SDKStateCode {

    /**支付成功*/
    public static final int CHARGE_STATE_SUCCESS = 0;
    /**支付撤销*/
    public static final int CHARGE_STATE_CANCEL = 1;
    /**支付失败*/
    public static final int CHARGE_STATE_FAILURE = 2;
    /**订单已执行*/
    public static final int CHARGE_STATE_EXECUTED = 3;
    /**未知状态*/
    public static final int CHARGE_STATE_UNKNOWN = -1;
}
