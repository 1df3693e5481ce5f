/*
 * Fans out user-status callbacks from the one shared instance to a snapshot of the registered
 * listeners, in the order they were added. A listener added or removed during a callback only
 * takes part from the next event on.
 */
package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.TIMUserStatusListener;

/**
 * The one user-status listener handed to the classroom SDK: passes every status change on to the
 * registered room screens.
 */
public class UserStatusObservable extends Observers<TIMUserStatusListener> implements TIMUserStatusListener {
    private static final UserStatusObservable INSTANCE = new UserStatusObservable();

    public static UserStatusObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void onForceOffline() {
        for (TIMUserStatusListener l : observers()) {
            l.onForceOffline();
        }
    }

    @Override
    public void onUserSigExpired() {
        for (TIMUserStatusListener l : observers()) {
            l.onUserSigExpired();
        }
    }
}
