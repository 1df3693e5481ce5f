/*
 * Stand-in for Tencent's iLive SDK (not the real SDK): the options of entering a room, only the
 * members this app calls. Each setter returns the option for chaining.
 */
package com.tencent.ilivesdk.core;

@SuppressWarnings("unchecked")
public class ILiveRoomOption<T extends ILiveRoomOption> {
    protected boolean camera;
    protected boolean mic;

    public interface onExceptionListener {
        void onException(int exceptionId, int errCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    /** Text messages go through TICManager here, so this and the next three change nothing. */
    public T imsupport(boolean support) {
        return (T) this;
    }

    public T exceptionListener(onExceptionListener listener) {
        return (T) this;
    }

    public T roomDisconnectListener(onRoomDisconnectListener listener) {
        return (T) this;
    }

    public T controlRole(String role) {
        return (T) this;
    }

    /** Turns the camera on when the room is entered. */
    public T autoCamera(boolean on) {
        camera = on;
        return (T) this;
    }

    /** Turns the microphone on when the room is entered. */
    public T autoMic(boolean on) {
        mic = on;
        return (T) this;
    }
}
