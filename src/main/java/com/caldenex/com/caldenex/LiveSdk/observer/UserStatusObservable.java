package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one user-status listener handed to the classroom SDK: passes every status change on to the
 * registered room screens.
 */
public class UserStatusObservable implements TIMUserStatusListener {
    private static final UserStatusObservable INSTANCE = new UserStatusObservable();
    private final List<TIMUserStatusListener> observers = new ArrayList<>();

    public static UserStatusObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(TIMUserStatusListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(TIMUserStatusListener observer) {
        observers.remove(observer);
    }

    @Override
    public void onForceOffline() {
        for (TIMUserStatusListener l : new ArrayList<>(observers)) {
            l.onForceOffline();
        }
    }

    @Override
    public void onUserSigExpired() {
        for (TIMUserStatusListener l : new ArrayList<>(observers)) {
            l.onUserSigExpired();
        }
    }
}
