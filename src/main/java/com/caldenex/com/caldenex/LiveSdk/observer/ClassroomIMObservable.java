/*
 * Fans out classroom IM callbacks: the one shared instance is the listener given to the SDK. Each
 * of its three callbacks walks a snapshot of the registered listeners and calls them with the same
 * arguments, in the order they were added.
 */
package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.TIMMessage;
import com.tencent.ticsdk.listener.IClassroomIMListener;

/**
 * The one message listener handed to the classroom SDK: passes every message on to the registered
 * room screens.
 */
public class ClassroomIMObservable extends Observers<IClassroomIMListener> implements IClassroomIMListener {
    /**
     * Created once, when the class loads, so every caller of getInstance shares the same listener
     * list.
     */
    private static final ClassroomIMObservable INSTANCE = new ClassroomIMObservable();

    public static ClassroomIMObservable getInstance() {
        return INSTANCE;
    }

    @Override
    public void onRecvTextMsg(int type, String fromId, String text) {
        for (IClassroomIMListener l : observers()) {
            l.onRecvTextMsg(type, fromId, text);
        }
    }

    @Override
    public void onRecvCustomMsg(int type, String fromId, byte[] data) {
        for (IClassroomIMListener l : observers()) {
            l.onRecvCustomMsg(type, fromId, data);
        }
    }

    @Override
    public void onRecvMessage(TIMMessage message) {
        for (IClassroomIMListener l : observers()) {
            l.onRecvMessage(message);
        }
    }
}
