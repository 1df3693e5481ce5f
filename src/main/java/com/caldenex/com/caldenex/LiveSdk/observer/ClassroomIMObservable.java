package com.caldenex.com.caldenex.LiveSdk.observer;

import com.tencent.TIMMessage;
import com.tencent.ticsdk.listener.IClassroomIMListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The one message listener handed to the classroom SDK: passes every message on to the registered
 * room screens.
 */
public class ClassroomIMObservable implements IClassroomIMListener {
    private static final ClassroomIMObservable INSTANCE = new ClassroomIMObservable();
    private final List<IClassroomIMListener> observers = new ArrayList<>();

    public static ClassroomIMObservable getInstance() {
        return INSTANCE;
    }

    public void addObserver(IClassroomIMListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(IClassroomIMListener observer) {
        observers.remove(observer);
    }

    @Override
    public void onRecvTextMsg(int type, String fromId, String text) {
        for (IClassroomIMListener l : new ArrayList<>(observers)) {
            l.onRecvTextMsg(type, fromId, text);
        }
    }

    @Override
    public void onRecvCustomMsg(int type, String fromId, byte[] data) {
        for (IClassroomIMListener l : new ArrayList<>(observers)) {
            l.onRecvCustomMsg(type, fromId, data);
        }
    }

    @Override
    public void onRecvMessage(TIMMessage message) {
        for (IClassroomIMListener l : new ArrayList<>(observers)) {
            l.onRecvMessage(message);
        }
    }
}
