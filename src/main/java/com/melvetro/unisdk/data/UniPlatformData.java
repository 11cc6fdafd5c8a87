/*
 * Lazily created singleton holding the signed-in account's SDK user id. It starts empty, not null,
 * and setUni_userId replaces it without any check.
 */
package com.melvetro.unisdk.data;

/**
 * The signed-in account as the SDK knows it.
 */
public class UniPlatformData {
    private static UniPlatformData _instance;
    private String uni_userId = "";

    public static UniPlatformData getInstance() {
        if (_instance == null) {
            _instance = new UniPlatformData();
        }
        return _instance;
    }

    public String getUni_userId() {
        return uni_userId;
    }

    public void setUni_userId(String uni_userId) {
        this.uni_userId = uni_userId;
    }
}
