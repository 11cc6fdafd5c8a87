/*
 * Stand-in for the UniSdk facade's init callback (the facade is a sign-in and billing service that
 * can't be had here): the result message and code.
 */
package com.melvetro.unisdk.listener;

public interface UniInitCallback {
    void OnInitCallback(String msg, int resultCode);
}
