/*
 * Stand-in for Tencent's TIC SDK (not the real SDK): events of a classroom.
 */
package com.tencent.ticsdk.listener;

import com.tencent.ilivesdk.ILiveCallBack;

import java.util.List;

public interface IClassEventListener {
    void onLiveVideoDisconnect(int errCode, String errMsg);

    void onClassroomDestroy();

    void onMemberJoin(List<String> identifiers);

    void onMemberQuit(List<String> identifiers);

    void onRecordTimestampRequest(ILiveCallBack<Long> callback);
}
