/*
 * Drives a live classroom for a teacher or a student on top of the iLive and TIC SDKs. It creates,
 * joins, quits and destroys rooms, toggles mic, speaker and camera, and sizes and shows a
 * whiteboard tool dialog. Create, join and quit results go to the IRoomView given at construction.
 * Room disconnects reach onRoomDisconnect and are forwarded there too, while SDK exceptions are
 * only logged. initDialog must run before showDrawParamsDialog, which uses the dialog it builds.
 */
package com.caldenex.com.caldenex.LiveSdk.Master;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.imcore.MemberInfo;
import com.tencent.ticsdk.TICClassroomOption;
import com.tencent.ticsdk.TICManager;
import com.caldenex.com.caldenex.LiveSdk.IRoomView;
import com.caldenex.com.caldenex.LiveSdk.observer.ClassEventObservable;
import com.caldenex.com.caldenex.LiveSdk.observer.ClassroomIMObservable;
import com.caldenex.com.caldenex.LiveSdk.witgets.WhiteboardDrawToolBarDialog;
import com.caldenex.com.caldenex.R;

import java.util.HashMap;
import java.util.LinkedList;

public class RoomHelperMaster implements ILiveRoomOption.onExceptionListener, ILiveRoomOption.onRoomDisconnectListener {
    /**
     * Built by initDialog; null until that runs.
     */
    WhiteboardDrawToolBarDialog drawParamsDialog;
    private IRoomView roomView;
    private AVRootView avRootView;
    private HashMap<String, MemberInfo> members = new HashMap<>();
    private LinkedList<String> identifiers = new LinkedList<>();

    public RoomHelperMaster(IRoomView view) {
        roomView = view;
    }

    public void setRootView(AVRootView rootView) {
        avRootView = rootView;
    }

    // 直播开启
    public void createClassroom(final int roomid) {
        // Teacher path with IM enabled; this object is registered for exceptions and disconnects,
        // so they arrive in onException and onRoomDisconnect.
        ILiveRoomOption memberOption = new ILiveRoomOption<>()
                .imsupport(true)
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .controlRole("user")
                .autoCamera(true)
                .autoMic(true);
        // The iLive room creation result is only logged and never reaches the view.
        ILiveRoomManager.getInstance().createRoom(roomid, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("===>>>", "ILiveRoomManager创建成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i("===>>>", "ILiveRoomManager创建失败");
            }
        });
        // Only this TIC classroom result decides whether the view hears onTeaEnterRoom or
        // onTeaEnterRoomFailed.
        TICManager.getInstance().createClassroom(roomid, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onTeaEnterRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onTeaEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    //学生加入房间
    public void stucreateClassroom(int roomid) {
        // Student room creation with IM support off, but otherwise the same listeners, role and
        // auto camera and mic as the teacher path.
        ILiveRoomOption memberOption = new ILiveRoomOption<>()
                .imsupport(false)
                .exceptionListener(this)
                .roomDisconnectListener(this)
                .controlRole("user")
                .autoCamera(true)
                .autoMic(true);
        // Here the TIC classroom result is ignored, the reverse of createClassroom; only the iLive
        // createRoom result below reaches the view.
        TICManager.getInstance().createClassroom(roomid, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        ILiveRoomManager.getInstance().createRoom(roomid, memberOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    //老师加入房间
    public void joinClassroom(int roomid) {
        // Joins with the TEACHER role, with speaker, camera and mic on at entry. Classroom IM
        // messages and class events go to the shared observable singletons, not to this object.
        TICClassroomOption option = new TICClassroomOption()
                .setRoomId(roomid)//房间号
                .controlRole("user")
                .setRole(TICClassroomOption.Role.TEACHER)//老师使用
                .autoSpeaker(true)
                .autoCamera(true)
                .autoMic(true)
                .setClassroomIMListener(ClassroomIMObservable.getInstance())
                .setClassEventListener(ClassEventObservable.getInstance());
        // Teacher and student joins report through the same onEnterRoom and onEnterRoomFailed, so
        // the view cannot tell the role from the callback.
        TICManager.getInstance().joinClassroom(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    //学生加入房间
    public void stujoinClassroom(int roomid) {
        // Same options as joinClassroom except for the STUDENT role.
        TICClassroomOption option = new TICClassroomOption()
                .setRoomId(roomid)//房间号
                .controlRole("user")
                .autoSpeaker(true)
                .setRole(TICClassroomOption.Role.STUDENT)

                .autoCamera(true)
                .autoMic(true)
                .setClassroomIMListener(ClassroomIMObservable.getInstance())
                .setClassEventListener(ClassEventObservable.getInstance());
        TICManager.getInstance().joinClassroom(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }

    //学生加入房间
    public void stujoinClassroom(int roomid, boolean mMicEnable, boolean mCameraEnable) {
        // Unlike the one-argument overload, the speaker starts off and camera and mic follow the
        // caller's flags; for example (roomid, true, false) joins with the mic on and the camera
        // off.
        TICClassroomOption option = new TICClassroomOption()
                .setRoomId(roomid)//房间号
                .controlRole("user")
                .autoSpeaker(false)//外放
                .setRole(TICClassroomOption.Role.STUDENT)
                .autoCamera(mCameraEnable)
                .autoMic(mMicEnable)
                .setClassroomIMListener(ClassroomIMObservable.getInstance())
                .setClassEventListener(ClassEventObservable.getInstance());
        TICManager.getInstance().joinClassroom(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onEnterRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onEnterRoomFailed(module, errCode, errMsg);
            }
        });
    }


    /**
     * 退出房间
     */
    public int quitRoom() {
        // Returns ILiveRoomManager.quitRoom's int result as is, while the view learns the outcome
        // through the callback.
        return ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                roomView.onQuitRoomSuccess();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                roomView.onQuitRoomFailed(module, errCode, errMsg);
            }
        });
    }


    @Override
    public void onException(int exceptionId, int errCode, String errMsg) {

        // Exceptions from rooms created here end in this log line and are not passed on to the
        // view.
        Log.i("===>>", "errcode=" + errCode + errMsg);

    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        // Disconnects from rooms registered with roomDisconnectListener(this) go straight to the
        // view.
        roomView.onRoomDisconnect(errCode, errMsg);
    }


    //开关麦克风，扬声器
    public void enableMic(boolean enable) {
        // One flag drives both the mic and the speaker, so this method switches them together;
        // failures of either call are dropped.
        TICManager.getInstance().enableMic(enable, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
        TICManager.getInstance().enableSpeaker(enable, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    //打开或者关闭一个摄像头。
    public void enableCamera(int cameraId, boolean enable) {
        // cameraId is passed through to the SDK to pick the camera, and any error is ignored.
        TICManager.getInstance().enableCamera(cameraId, enable, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }



    /*
    白板
     */
//配置白板参数dialog
public void initDialog(Context context) {
    // Each call replaces the field, so a dialog from an earlier call is no longer reachable
    // through this helper.
    drawParamsDialog = new WhiteboardDrawToolBarDialog(context,
            R.style.invitedialog);
    Window dialogWindow = drawParamsDialog.getWindow();
    Display d = drawParamsDialog.getWindow().getWindowManager()
            .getDefaultDisplay();
    WindowManager.LayoutParams p = dialogWindow
            .getAttributes();
    // Width is 80% of the default display width; for example, a display 1080 pixels wide gives
    // 864.
    p.width = (int) (d.getWidth() * 0.8f);

    // The changed attributes are written back to the window so that the new width takes effect.
    drawParamsDialog.getWindow().setAttributes(p);
}

    public void showDrawParamsDialog() {
        // initDialog must have run first, because drawParamsDialog is used here without a null
        // check; the dialog is shown only when it is not already visible.
        if (!drawParamsDialog.isShowing()) {
            drawParamsDialog.show();
        }

    }
//注销房间
    public void destoryroom(int roomId) {

        // Destroys the TIC classroom; the result is only logged with the module and message, and
        // the view is not told.
        TICManager.getInstance().destroyClassroom(roomId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("===>>>","注销成功");
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i("===>>>","注销失败"+module+errMsg);

            }
        });

    }
}
