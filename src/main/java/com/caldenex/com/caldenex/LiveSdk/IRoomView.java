/*
 * Callback contract that RoomHelperMaster uses to report room outcomes back to the screen. These
 * cover creating a classroom as teacher, entering, failing to enter, quitting and losing the room
 * connection.
 */
package com.caldenex.com.caldenex.LiveSdk;

public interface IRoomView {
    void onRoomDisconnect(int errCode, String errMsg);

    void onEnterRoom();

    void onEnterRoomFailed(String module, int errCode, String errMsg);

    void onQuitRoomSuccess();

    void onQuitRoomFailed(String module, int errCode, String errMsg);


    /**
     * RoomHelperMaster.createClassroom calls this pair, choosing by the TIC classroom creation
     * result alone.
     */
    void onTeaEnterRoom();

    void onTeaEnterRoomFailed(String module, int errCode, String errMsg);

    void onCreateClassFail(String module, int errCode, String errMsg);

    void onCreateClassroomSuccess(int classId);
}
