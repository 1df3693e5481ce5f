package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.listener.IClassEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one class-event listener handed to the classroom SDK: passes every event on to the
 * registered room screens.
 */
public class ClassEventObservable implements IClassEventListener {
    private static final ClassEventObservable INSTANCE = new ClassEventObservable();
    private final List<IClassEventListener> observers = new ArrayList<>();

    public static ClassEventObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(IClassEventListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(IClassEventListener observer) {
        observers.remove(observer);
    }

    @Override
    public void onLiveVideoDisconnect(int errCode, String errMsg) {
        for (IClassEventListener l : new ArrayList<>(observers)) {
            l.onLiveVideoDisconnect(errCode, errMsg);
        }
    }

    @Override
    public void onClassroomDestroy() {
        for (IClassEventListener l : new ArrayList<>(observers)) {
            l.onClassroomDestroy();
        }
    }

    @Override
    public void onMemberJoin(List<String> identifiers) {
        for (IClassEventListener l : new ArrayList<>(observers)) {
            l.onMemberJoin(identifiers);
        }
    }

    @Override
    public void onMemberQuit(List<String> identifiers) {
        for (IClassEventListener l : new ArrayList<>(observers)) {
            l.onMemberQuit(identifiers);
        }
    }

    @Override
    public void onRecordTimestampRequest(ILiveCallBack<Long> callback) {
        for (IClassEventListener l : new ArrayList<>(observers)) {
            l.onRecordTimestampRequest(callback);
        }
    }
}
