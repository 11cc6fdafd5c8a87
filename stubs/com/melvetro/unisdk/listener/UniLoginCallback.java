/*
 * Stand-in for the UniSdk facade's login callback (the facade is a sign-in and billing service that
 * can't be had here): the result message and code.
 */
package com.melvetro.unisdk.listener;

public interface UniLoginCallback {
    void OnLoginCallback(String msg, int resultCode);
}
