/*
 * Stand-in for Tencent's TIC SDK (not the real SDK): the options of joining a classroom, only the
 * members this app calls.
 */
package com.tencent.ticsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ticsdk.listener.IClassEventListener;
import com.tencent.ticsdk.listener.IClassroomIMListener;

public class TICClassroomOption extends ILiveRoomOption<TICClassroomOption> {
    int roomId;
    boolean speaker;
    IClassroomIMListener imListener;
    IClassEventListener eventListener;

    public enum Role {
        TEACHER, STUDENT
    }

    public TICClassroomOption setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    /** Teacher and student enter alike here. */
    public TICClassroomOption setRole(Role role) {
        return this;
    }

    public TICClassroomOption autoSpeaker(boolean on) {
        speaker = on;
        return this;
    }

    public TICClassroomOption setClassroomIMListener(IClassroomIMListener listener) {
        imListener = listener;
        return this;
    }

    public TICClassroomOption setClassEventListener(IClassEventListener listener) {
        eventListener = listener;
        return this;
    }

    boolean camera() {
        return camera;
    }

    boolean mic() {
        return mic;
    }
}
