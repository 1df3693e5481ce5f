/*
 * Stand-in for Tencent's IM SDK (not the real SDK): told when the user is signed out elsewhere.
 */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
