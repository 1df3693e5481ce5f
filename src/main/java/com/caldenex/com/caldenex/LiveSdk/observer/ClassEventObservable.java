/*
 * A single shared instance acts as the classroom SDK's listener and forwards each callback, with
 * its arguments unchanged, to every observer that observers() returns. Each method loops over the
 * observers in the order they are returned and runs on whatever thread the SDK uses for the
 * callback.
 */
package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.listener.IClassEventListener;

import java.util.List;

/**
 * The one class-event listener handed to the classroom SDK: passes every event on to the
 * registered room screens.
 */
public class ClassEventObservable extends Observers<IClassEventListener> implements IClassEventListener {
    private static final ClassEventObservable INSTANCE = new ClassEventObservable();

    public static ClassEventObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLiveVideoDisconnect(int errCode, String errMsg) {
        // With no observers registered, the event is simply dropped.
        for (IClassEventListener l : observers()) {
            l.onLiveVideoDisconnect(errCode, errMsg);
        }
    }

    @Override
    public void onClassroomDestroy() {
        for (IClassEventListener l : observers()) {
            l.onClassroomDestroy();
        }
    }

    @Override
    public void onMemberJoin(List<String> identifiers) {
        for (IClassEventListener l : observers()) {
            l.onMemberJoin(identifiers);
        }
    }

    @Override
    public void onMemberQuit(List<String> identifiers) {
        for (IClassEventListener l : observers()) {
            l.onMemberQuit(identifiers);
        }
    }

    @Override
    public void onRecordTimestampRequest(ILiveCallBack<Long> callback) {
        // Every observer receives the same callback object; with no observers registered, nothing
        // answers the request.
        for (IClassEventListener l : observers()) {
            l.onRecordTimestampRequest(callback);
        }
    }
}
