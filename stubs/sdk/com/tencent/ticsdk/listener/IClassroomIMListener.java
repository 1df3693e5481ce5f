/*
 * Stand-in for Tencent's TIC SDK (not the real SDK): messages of a classroom.
 */
package com.tencent.ticsdk.listener;

import com.tencent.TIMMessage;

public interface IClassroomIMListener {
    void onRecvTextMsg(int type, String fromId, String text);

    void onRecvCustomMsg(int type, String fromId, byte[] data);

    void onRecvMessage(TIMMessage message);
}
