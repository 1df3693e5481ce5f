/*
 * Stand-in for Tencent's TIC classroom SDK (not the real SDK): only the members this app calls.
 * Everything happens in this process: a login with the user signature the app's server gives
 * (USER_SIGN: Base64 of "userid:<id>:<time>"), rooms created, entered and left here (a room closes
 * when its last member leaves), group text delivered to every member of the room (the sender
 * too), join and quit events, this phone's microphone, speaker and cameras, and the video views of
 * each member's AVRootView (0: the member's own camera, 1: another member's). Callbacks come on the
 * main thread.
 * Errors the app reacts to: 10025 (classroom exists), 10021 (room exists), 30403 (not logged in).
 */
package com.tencent.ticsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ticsdk.listener.IClassEventListener;
import com.tencent.ticsdk.listener.IClassroomIMListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TICManager {
    private static final String MODULE = "TICSDK";
    private static final int ERR_NOT_IN_ROOM = 1003;
    private static final int ERR_NO_CLASSROOM = 10015;
    private static final int ERR_ROOM_EXISTS = 10021;
    private static final int ERR_CLASSROOM_EXISTS = 10025;
    private static final int ERR_NOT_LOGGED_IN = 30403;
    private static final int ERR_BAD_SIGNATURE = 70001;
    private static final TICManager INSTANCE = new TICManager();

    /** A room: made by createClassroom (a classroom) or by ILiveRoomManager.createRoom (video only). */
    private static class Room {
        boolean classroom;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    private static class Member {
        boolean camera;
        AVRootView view;
        IClassroomIMListener im;
        IClassEventListener events;
    }

    private final Map<Integer, Room> rooms = new HashMap<>();
    private final Set<Integer> cameras = new HashSet<>();
    private boolean mic;
    private boolean speaker;
    private String user;
    private AVRootView view;

    public static TICManager getInstance() {
        return INSTANCE;
    }

    public void login(String userId, String userSig, ILiveCallBack callBack) {
        String signed = null;
        try {
            signed = new String(Base64.decode(userSig, Base64.DEFAULT), "UTF-8");
        } catch (Exception notBase64) {
            // refused below
        }
        if (userId == null || signed == null || !signed.startsWith("userid:" + userId + ":")) {
            fail(callBack, ERR_BAD_SIGNATURE, "the user signature is not this user's");
            return;
        }
        user = userId;
        succeed(callBack);
    }

    public void logout(ILiveCallBack callBack) {
        user = null;
        succeed(callBack);
    }

    /** The logged-in user id, or null. */
    public String loginUser() {
        return user;
    }

    /** Nothing signs a user out in this process, so the listener is never called. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
    }

    /** The view that shows the video of the rooms entered from now on. */
    public void setAvRootView(AVRootView rootView) {
        view = rootView;
    }

    public void createClassroom(int roomId, ILiveCallBack callBack) {
        Room room = rooms.get(roomId);
        if (user == null) {
            fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (room != null && room.classroom) {
            fail(callBack, ERR_CLASSROOM_EXISTS, "the classroom exists");
        } else {
            if (room == null) {
                rooms.put(roomId, room = new Room());
            }
            room.classroom = true;
            succeed(callBack);
        }
    }

    public void joinClassroom(TICClassroomOption option, ILiveCallBack callBack) {
        Room room = rooms.get(option.roomId);
        if (user == null) {
            fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (room == null || !room.classroom) {
            fail(callBack, ERR_NO_CLASSROOM, "the classroom does not exist");
        } else {
            Member m = enter(room, option.camera(), option.mic());
            m.im = option.imListener;
            m.events = option.eventListener;
            speaker = option.speaker;
            succeed(callBack);
        }
    }

    public void destroyClassroom(int roomId, ILiveCallBack callBack) {
        Room room = rooms.remove(roomId);
        if (room == null) {
            fail(callBack, ERR_NO_CLASSROOM, "the classroom does not exist");
            return;
        }
        for (Map.Entry<String, Member> e : room.members.entrySet()) {
            final Member m = e.getValue();
            show(m.view, false, false);
            if (!e.getKey().equals(user) && m.events != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        m.events.onClassroomDestroy();
                    }
                });
            }
        }
        succeed(callBack);
    }

    /** For ILiveRoomManager.createRoom: makes the room and enters it. */
    public int enterNewRoom(int roomId, boolean camera, boolean mic, ILiveCallBack callBack) {
        if (user == null) {
            return fail(callBack, ERR_NOT_LOGGED_IN, "not logged in");
        }
        if (rooms.containsKey(roomId)) {
            return fail(callBack, ERR_ROOM_EXISTS, "the room exists");
        }
        Room room = new Room();
        rooms.put(roomId, room);
        enter(room, camera, mic);
        return succeed(callBack);
    }

    /** For ILiveRoomManager.quitRoom: the logged-in user leaves its room. */
    public int leaveRoom(ILiveCallBack callBack) {
        Integer id = roomOf(user);
        if (id == null) {
            return fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
        }
        Room room = rooms.get(id);
        show(room.members.remove(user).view, false, false);
        tell(room, false);
        if (room.members.isEmpty()) {
            rooms.remove(id);
        }
        showAll(room);
        return succeed(callBack);
    }

    /** Sends the text to the member toUserId, or, when it is null, to every member of the room, the sender too. */
    public void sendTextMessage(String toUserId, final String text, ILiveCallBack callBack) {
        Integer id = roomOf(user);
        if (id == null) {
            fail(callBack, ERR_NOT_IN_ROOM, "not in a room");
            return;
        }
        final String from = user;
        // Screens of this one process share the app's listener: it hears each text once.
        Set<IClassroomIMListener> told = Collections.newSetFromMap(new IdentityHashMap<IClassroomIMListener, Boolean>());
        for (Map.Entry<String, Member> e : rooms.get(id).members.entrySet()) {
            final IClassroomIMListener im = e.getValue().im;
            if ((toUserId == null || toUserId.equals(e.getKey())) && im != null && told.add(im)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        im.onRecvTextMsg(0, from, text);
                    }
                });
            }
        }
        succeed(callBack);
    }

    public void enableMic(boolean enable, ILiveCallBack callBack) {
        mic = enable;
        succeed(callBack);
    }

    public void enableSpeaker(boolean enable, ILiveCallBack callBack) {
        speaker = enable;
        succeed(callBack);
    }

    public void enableCamera(int cameraId, boolean enable, ILiveCallBack callBack) {
        if (enable) {
            cameras.add(cameraId);
        } else {
            cameras.remove(cameraId);
        }
        cameraChanged();
        succeed(callBack);
    }

    /** Swaps the front (0) and back (1) camera. */
    public void switchCamera(ILiveCallBack callBack) {
        List<Integer> on = new ArrayList<>(cameras);
        cameras.clear();
        for (int id : on) {
            cameras.add(1 - id);
        }
        succeed(callBack);
    }

    private Member enter(Room room, boolean camera, boolean mic) {
        Integer before = roomOf(user);
        if (before != null && rooms.get(before) != room) {
            leaveRoom(null);
        }
        if (camera) {
            cameras.add(0);
        }
        this.mic = mic;
        Member m = room.members.get(user);
        if (m == null) {
            room.members.put(user, m = new Member());
            tell(room, true);
        }
        m.view = view;
        cameraChanged();
        return m;
    }

    private void cameraChanged() {
        Integer id = roomOf(user);
        if (id != null) {
            rooms.get(id).members.get(user).camera = !cameras.isEmpty();
            showAll(rooms.get(id));
        }
    }

    /** Each member sees its own camera in video view 0 and the others' in view 1. */
    private void showAll(Room room) {
        for (Member m : room.members.values()) {
            boolean others = false;
            for (Member o : room.members.values()) {
                others |= o != m && o.camera;
            }
            show(m.view, m.camera, others);
        }
    }

    private static void show(AVRootView v, boolean own, boolean others) {
        if (v != null) {
            v.getViewByIndex(0).setVisibility(own ? View.VISIBLE : View.INVISIBLE);
            v.getViewByIndex(1).setVisibility(others ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Tells the room's other members that the logged-in user joined or quit. */
    private void tell(Room room, final boolean joined) {
        final List<String> who = Collections.singletonList(user);
        for (Map.Entry<String, Member> e : room.members.entrySet()) {
            final IClassEventListener events = e.getValue().events;
            if (!e.getKey().equals(user) && events != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (joined) {
                            events.onMemberJoin(who);
                        } else {
                            events.onMemberQuit(who);
                        }
                    }
                });
            }
        }
    }

    private Integer roomOf(String userId) {
        for (Map.Entry<Integer, Room> e : rooms.entrySet()) {
            if (e.getValue().members.containsKey(userId)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static int succeed(final ILiveCallBack callBack) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                @SuppressWarnings("unchecked")
                public void run() {
                    callBack.onSuccess(null);
                }
            });
        }
        return 0;
    }

    private static int fail(final ILiveCallBack callBack, final int code, final String message) {
        if (callBack != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(MODULE, code, message);
                }
            });
        }
        return code;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
