/*
 * Callback with no arguments, called when a service bind reports back.
 */
package com.v1.newlinephone.im.interfaces;

public interface OnBindServiceResultListener {
    void onBindResult();
}
