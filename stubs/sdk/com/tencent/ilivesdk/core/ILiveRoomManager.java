/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): the audio/video room, only the members this
 * app calls. Rooms live in this process and are kept by TICManager (stubs/sdk/com/tencent/ticsdk).
 */
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICManager;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** Creates the room and enters it; error 10021 when the room already exists. */
    public int createRoom(int roomId, ILiveRoomOption option, ILiveCallBack callBack) {
        return TICManager.getInstance().enterNewRoom(roomId, option.camera, option.mic, callBack);
    }

    /** Leaves the room the logged-in user is in; 0, or the error code when the user is in none. */
    public int quitRoom(ILiveCallBack callBack) {
        return TICManager.getInstance().leaveRoom(callBack);
    }
}
