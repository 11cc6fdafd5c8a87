/*
 * Stand-in for the UniSdk facade's payment callback (the facade is a sign-in and billing service
 * that can't be had here): the payment's result, and the order id the service gave.
 */
package com.melvetro.unisdk.listener;

public interface UniPayCallback {
    void OnPayCallback(String msg, int resultCode);

    void OnGetOrderIdSuccess(String msg, int resultCode, String orderId, String productName);
}
