/*
 * Runs one live classroom screen, showing a video area and a shared whiteboard that the toolbar
 * buttons drive. During setup it reads a room and a course from the launching intent, then joins
 * the room as a student or creates it as a teacher, depending on the "isstu" extra. Room events
 * come back through the IRoomView callbacks and through the two observables registered in onCreate
 * and removed in onDestroy. Picked images become the whiteboard background and picked documents
 * are added as whiteboard files. A per-second countdown warns near the course end and closes the
 * screen once the end has passed.
 */
package com.caldenex.com.caldenex.LiveSdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.TIMMessage;
import com.tencent.TIMUserStatusListener;
import com.tencent.boardsdk.board.IWbCallBack;
import com.tencent.boardsdk.board.IWbProgressCallBack;
import com.tencent.boardsdk.board.WhiteboardManager;
import com.tencent.boardsdk.board.WhiteboardView;
import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.file.FileInfo;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveFunc;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ticsdk.TICManager;
import com.tencent.ticsdk.listener.IClassEventListener;
import com.tencent.ticsdk.listener.IClassroomIMListener;
import com.caldenex.com.caldenex.BeanInfo.TbCourse;
import com.caldenex.com.caldenex.BeanInfo.TbRoom;
import com.caldenex.com.caldenex.LiveSdk.Master.RoomHelperMaster;
import com.caldenex.com.caldenex.LiveSdk.observer.ClassEventObservable;
import com.caldenex.com.caldenex.LiveSdk.observer.UserStatusObservable;
import com.caldenex.com.caldenex.LiveSdk.witgets.FilePickerDialog;
import com.caldenex.com.caldenex.LiveSdk.witgets.Utils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateRoomActivity extends Activity implements IRoomView, View.OnClickListener, IClassEventListener, TIMUserStatusListener, IClassroomIMListener {

    /**
     * The shared board; initView enables it and sets it as a media overlay so it draws above the
     * video surface in the same layout.
     */
    WhiteboardView whiteboardView;
    private ImageView mMicCtrBtn;
    private ImageView mCameraCtrBtn;
    private boolean mMicEnable = true;
    private boolean mCameraEnable = true;
    ToggleButton tbCameraSwitcher;
    Button btnAddFile;
    Button deleteFile;
    ToggleButton fulscreen_normal;
    TextView tv_classId;
    private Uri fileUri;
    AVRootView avRootView;
    RoomHelperMaster helper;
    /**
     * Stays at -1 until a room name parses, and the range checks in createRoom and joinRoom reject
     * that value.
     */
    int roomId = -1;
    TbRoom tbRoom;
    TbCourse tbCourse;
    boolean isstared;
    /**
     * Set from the "isstu" intent extra in initView. It picks joining over creating, hides the
     * clear buttons and makes a failed entry show the leave dialog.
     */
    boolean isstu;
    /**
     * Latches after the first five-minute warning so later ticks don't repeat the toast.
     */
    boolean istip;
    PaintType lastPaintType = PaintType.PATH;
    /**
     * Runs for 3 * 3600 * 1000 = 10,800,000 ms and ticks each second. Every tick recomputes the
     * remaining time from the wall clock, so restarting it in onResume does not shift the course
     * end.
     */
    CountDownTimer countDownTimer = new CountDownTimer(3 * 3600 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Parses the course start from courseday and coursetime joined by a space in the form
            // "yyyy-MM-dd HH:mm". The end is taken as start plus two hours, in seconds.
            Date date = DateUtil.getDateByFormat(tbCourse.getCourseday() + " " + tbCourse.getCoursetime(), "yyyy-MM-dd HH:mm");
            // Remaining seconds are start + 7200 - now. With now = start + 6950, 250 is below 300,
            // so the warning fires once.
            if ((date.getTime()) / 1000 + 2 * 3600 - (System.currentTimeMillis() / 1000) < 300 && !istip) {
                istip = true;
                UIUtil.toastLong(CreateRoomActivity.this, "距离本次课程结束还有5分钟..");
            }
            // Past the end time every tick finishes, and onDestroy quits the room. tbCourse must
            // already be set, which holds because onResume starts the timer after onCreate.
            if ((date.getTime()) / 1000 + 2 * 3600 - (System.currentTimeMillis() / 1000) < 0) {
                UIUtil.toastLong(CreateRoomActivity.this, "课程结束");
                finish();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for any missing runtime permissions before the layout and camera are used; the
        // request result is not waited for here.
        checkPermission();
        setContentView(R.layout.activity_guest_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Whiteboard settings go in before initView creates and joins the room, and the current
        // login account is stamped as the drawing user.
        WhiteboardManager.getInstance().getConfig()
                .setTimePeriod(5 * 60)
                .setPaintSize(6)
                .setFontStyle(Typeface.NORMAL)
                .setPaintColor(Color.BLUE)
                .setUserId(LoginHelper.getCurrentAccount());
        // Registering with both singletons routes class events and user status to this screen
        // until onDestroy removes it.
        ClassEventObservable.getInstance().addObserver(this);
        UserStatusObservable.getInstance().addObserver(this);
        initView();
        inittoolbar();
        // isstared is set only after setup, so onResume starts the countdown only once onCreate
        // has finished.
        isstared = true;
        helper.initDialog(this);
    }

    /**
     * Builds the helper first, because setRootView and every later room call go through it. It
     * also gives the video root to both the helper and TICManager so rendered streams have a
     * target.
     */
    private void initView() {
        helper = new RoomHelperMaster(this);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setLocalFullScreen(false);
        helper.setRootView(avRootView);
        tv_classId = (TextView) findViewById(R.id.tv_classId);
        TICManager.getInstance().setAvRootView(avRootView);
        whiteboardView = (WhiteboardView) findViewById(R.id.whiteboardview);
        whiteboardView.setWhiteboardEnable(true);
        whiteboardView.setZOrderMediaOverlay(true);
        // The intent carries the room under "data" and the course under "course"; the countdown
        // later dereferences tbCourse.
        tbRoom = (TbRoom) getIntent().getSerializableExtra("data");
        tbCourse = (TbCourse) getIntent().getSerializableExtra("course");
        // Runs after the whiteboard view is found so the page label shows a value at once.
        setTest();
        enableCamera(true);
        // isstu is read here, before onCreate calls inittoolbar, so the toolbar's hiding of the
        // clear buttons sees the right value.
        isstu = getIntent().getBooleanExtra("isstu", false);
        if (isstu) {
            joinRoom();
        } else {
            createRoom();
        }
    }

    /**
     * Wires the portrait buttons and their "_lan" landscape twins to the same onClick. onClick
     * handles each pair with one shared case, so both toolbars behave alike.
     */
    private void inittoolbar() {
        findViewById(R.id.quit_btn).setOnClickListener(this);
        findViewById(R.id.rb_pen).setOnClickListener(this);
        findViewById(R.id.rb_file).setOnClickListener(this);
        findViewById(R.id.capture).setOnClickListener(this);
        findViewById(R.id.rb_revoke).setOnClickListener(this);
        findViewById(R.id.rb_redo).setOnClickListener(this);
        findViewById(R.id.btn_delete_page).setOnClickListener(this);
        findViewById(R.id.btn_pre_page).setOnClickListener(this);
        findViewById(R.id.btn_next_page).setOnClickListener(this);
        findViewById(R.id.rb_clear1).setOnClickListener(this);

        findViewById(R.id.rb_pen_lan).setOnClickListener(this);
        findViewById(R.id.rb_file_lan).setOnClickListener(this);
        findViewById(R.id.rb_revoke_lan).setOnClickListener(this);
        findViewById(R.id.rb_redo_lan).setOnClickListener(this);
        findViewById(R.id.btn_delete_page_lan).setOnClickListener(this);
        findViewById(R.id.btn_pre_page_lan).setOnClickListener(this);
        findViewById(R.id.btn_next_page_lan).setOnClickListener(this);
        findViewById(R.id.rb_clear1_lan).setOnClickListener(this);

        findViewById(R.id.fulscreen_normal_lan).setOnClickListener(this);
        findViewById(R.id.btn_add_page_lan).setOnClickListener(this);
        findViewById(R.id.btn_delete_page_lan).setOnClickListener(this);
        mMicCtrBtn = (ImageView) findViewById(R.id.enable_mic);
        mMicCtrBtn.setOnClickListener(this);
        mCameraCtrBtn = (ImageView) findViewById(R.id.enable_camera);
        mCameraCtrBtn.setOnClickListener(this);
        tbCameraSwitcher = (ToggleButton) findViewById(R.id.tb_camera_switcher);
        // Only the camera switcher is bound to this listener, so the id switch has a single case;
        // any checked change, on or off, asks TICManager to switch cameras.
        tbCameraSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (compoundButton.getId()) {
                    case R.id.tb_camera_switcher:
                        TICManager.getInstance().switchCamera(new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                        break;
                }
            }
        });
        fulscreen_normal = (ToggleButton) findViewById(R.id.fulscreen_normal);
        fulscreen_normal.setOnClickListener(this);
        btnAddFile = (Button) findViewById(R.id.btn_add_page);
        deleteFile = (Button) findViewById(R.id.btn_delete_page);
        btnAddFile.setOnClickListener(this);
        btnAddFile.setOnClickListener(this);
        findViewById(R.id.exit_normal).setOnClickListener(this);
        // Students lose both clear-board buttons, so only the teacher can wipe drawings.
        if (isstu) {
            findViewById(R.id.rb_clear1).setVisibility(View.GONE);
            findViewById(R.id.rb_clear1_lan).setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches every toolbar tap by view id. Page actions refresh the page label afterwards
     * through setTest, so the label follows navigation, adding and deleting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // flag starts false with the video showing, so the first tap shows the whiteboard
            // panel and hides the video; the next tap reverses it.
            case R.id.quit_btn:
                if (!flag) {
                    findViewById(R.id.ll_white).setVisibility(View.VISIBLE);
                    whiteboardView.setVisibility(View.VISIBLE);
                    avRootView.setVisibility(View.INVISIBLE);
                    flag = true;
                } else {
                    whiteboardView.setVisibility(View.INVISIBLE);
                    avRootView.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_white).setVisibility(View.INVISIBLE);
                    flag = false;
                }
                break;
            case R.id.enable_mic:
                // mMicEnable starts true (the room is entered with the microphone on), so the
                // first tap turns it off.
                mMicEnable = !mMicEnable;
                if (mMicEnable) {
                    mMicCtrBtn.setImageResource(R.drawable.ic_mic_on);
                    UIUtil.toastShort(this, "打开麦克");
                } else {
                    mMicCtrBtn.setImageResource(R.drawable.ic_mic_off);
                    UIUtil.toastShort(this, "关闭麦克");
                }
                helper.enableMic(mMicEnable);
                break;
            case R.id.enable_camera:
                // mCameraEnable starts true, like the enableCamera(true) call in initView. The
                // first tap therefore sends enable=false.
                mCameraEnable = !mCameraEnable;
                if (mCameraEnable) {
                    mCameraCtrBtn.setImageResource(R.drawable.ic_camera_on);
                    UIUtil.toastShort(this, "打开摄像头");
                } else {
                    mCameraCtrBtn.setImageResource(R.drawable.ic_camera_off);
                    UIUtil.toastShort(this, "关闭摄像头");
                }
                // Camera index 0 is passed, the same index initView's enableCamera uses.
                helper.enableCamera(0, mCameraEnable);
                break;
            case R.id.exit_normal:
                finish();
                break;
            case R.id.rb_pen:
            case R.id.rb_pen_lan:
                onPenClick();
                break;
            case R.id.rb_file:
            case R.id.rb_file_lan:
                showFilePickerDialog();
                break;
            case R.id.rb_revoke:
            case R.id.rb_revoke_lan:
                onRevokeClick();
                break;
            case R.id.rb_redo:
            case R.id.rb_redo_lan:
                onRedoClick();
                break;
            case R.id.rb_clear1:
            case R.id.rb_clear1_lan:
                onClearClick();
                break;
            case R.id.btn_pre_page:
            case R.id.btn_pre_page_lan:
                WhiteboardManager.getInstance().prePage();
                setTest();
                break;
            case R.id.btn_next_page:
            case R.id.btn_next_page_lan:
                WhiteboardManager.getInstance().nextPage();
                setTest();
                break;
            case R.id.btn_add_page:
            case R.id.btn_add_page_lan:
                WhiteboardManager.getInstance().createSubBoard();
                setTest();
                break;
            case R.id.btn_delete_page:
            case R.id.btn_delete_page_lan:
                // deleteBoardById takes a list, so the current board id is wrapped as a
                // one-element list.
                String deleteboardId = WhiteboardManager.getInstance().getCurrentWhiteboardId();
                List<String> deleteIds = new ArrayList<>();
                deleteIds.add(deleteboardId);
                WhiteboardManager.getInstance().deleteBoardById(deleteIds);
                setTest();
                break;
            case R.id.fulscreen_normal:
            case R.id.fulscreen_normal_lan:
                onFullScreenClick();
                break;
        }
    }

    //将白板第几页显示到界面上
    public void setTest() {
        // Reads the zero-based page index of the first file only; it needs at least one entry, and
        // index 2 shows as page 3.
        List<FileInfo> list = WhiteboardManager.getInstance().getAllFileInfo();
        tv_classId.setText("当前白板页数：" + (list.get(0).getCurrentPageIndex() + 1));
    }

    private void onRevokeClick() {
        WhiteboardManager.getInstance().undo();
    }

    private void onRedoClick() {
        WhiteboardManager.getInstance().redo();
    }

    /**
     * Teacher path. A null room gives a failure toast. Otherwise the room name must parse to
     * 1..10000000, and a name like "abc" leaves roomId at -1, so the range toast shows.
     */
    public void createRoom() {
        if (tbRoom == null) {
            UIUtil.toastShort(this, "创建房间失败");
        } else {
            try {
                roomId = Integer.parseInt(tbRoom.getRoomnm());
            } catch (Exception e) {
            }
            if (roomId < 1 || roomId > 10000000) {
                UIUtils.toastLongMessage("请输正确的入房间号(1~10000000)");
            } else {
                // A creation error comes back through onCreateClassFail, which may still join the
                // room.
                helper.createClassroom(roomId);
            }
        }
    }

    /**
     * Student path. A null tbRoom throws inside the try, so roomId stays -1 and the range toast
     * shows instead of a crash.
     */
    private void joinRoom() {
        try {
            roomId = Integer.parseInt(tbRoom.getRoomnm());
        } catch (Exception e) {
        }
        if (roomId <= 0 || roomId > 10000000) {
            UIUtils.toastLongMessage("请输入合法的房间ID（1~10000000）");
        } else {
            helper.stujoinClassroom(roomId);
        }
    }

    @Override
    public void onEnterRoom() {
        UIUtil.toastShort(this, "加入房间成功");
    }

    @Override
    public void onCreateClassroomSuccess(int classId) {

    }

    @Override
    public void onCreateClassFail(String module, int errCode, String errMsg) {
        // For error code 10025 the same roomId is joined instead of reporting failure.
        if (errCode == 10025) {
            helper.joinClassroom(roomId);
        } else {
            UIUtil.toastShort(this, "创建房间失败");
        }
    }

    /**
     * Callbacks are empty, so camera start errors are not surfaced on screen.
     */
    public void enableCamera(boolean on) {
        TICManager.getInstance().enableCamera(0, on, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onEnterRoomFailed(String module, int errCode, String errMsg) {
        // A student whose entry fails gets the leave dialog; a teacher only gets a toast.
        if (isstu) {
            showOutDialog();
        } else {
            UIUtil.toastShort(this, "进入房间失败");
        }
    }

    @Override
    public void onTeaEnterRoom() {
        helper.joinClassroom(roomId);
    }

    @Override
    public void onTeaEnterRoomFailed(String module, int errCode, String errMsg) {
        if (errCode == 10025) {
            helper.joinClassroom(roomId);
        } else {
            UIUtil.toastShort(this, "创建房间失败");
        }
    }

    /**
     * Choosing confirm runs the login check and finishes only inside its callback; cancel leaves
     * the student on this screen.
     */
    public void showOutDialog() {
        UIUtil.showTextDialog("提示", "老师还未到达互动课堂，请稍后再试,点击即将退出~~", true, "取消", "确认", this, new UIUtil.DialogLister() {
            @Override
            public void DoYesAction() {
                LoginUtil.checkLogin(CreateRoomActivity.this, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        finish();
                    }
                });
            }

            @Override
            public void DoNoAction() {
            }
        });
    }

    @Override
    public void onQuitRoomSuccess() {
        UIUtils.toastShortMessage("退出房间成功");
    }

    @Override
    public void onQuitRoomFailed(String module, int errCode, String errMsg) {
        UIUtils.toastLongMessage("退出房间失败");
    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        UIUtils.toastLongMessage("连接断开");
    }

    /**
     * From API 23 on it collects whichever of the five permissions are not yet granted. If any are
     * missing it asks for all of them with request code 100 and returns false; below API 23, or
     * with all granted, it returns true.
     */
    protected boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause stops toasts and finish calls while the screen is hidden; onResume
        // starts it again.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isstared is false only until onCreate completes, so a resume always finds tbCourse and
        // the helper in place.
        if (isstared) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the room comes before the observers are removed, so its events can still arrive
        // while this screen is registered.
        helper.quitRoom();
        // Removing this activity from both singletons stops them from keeping a destroyed screen
        // alive.
        ClassEventObservable.getInstance().deleteObserver(this);
        UserStatusObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onForceOffline() {

    }

    @Override
    public void onUserSigExpired() {

    }

    @Override
    public void onLiveVideoDisconnect(int errorCode, String errorMsg) {

    }

    @Override
    public void onClassroomDestroy() {

    }

    @Override
    public void onMemberJoin(List<String> indentify) {
        // The toast text is fixed, and only the size of the joined list is logged.
        UIUtil.toastShort(this, "学生加入在线课堂");
        Log.i("**===>>", "当前用户" + indentify.size() + "1");
    }

    @Override
    public void onMemberQuit(List<String> indentify) {
        UIUtil.toastShort(this, "学生退出在线课堂");
        Log.i("**===>>", "当前用户" + indentify.size());
    }

    @Override
    public void onRecordTimestampRequest(ILiveCallBack<Long> callback) {

    }

    @Override
    public void onRecvTextMsg(int type, String identify, String text) {

    }

    @Override
    public void onRecvCustomMsg(int type, String identify, byte[] data) {

    }

    @Override
    public void onRecvMessage(TIMMessage timMessage) {

    }

    private void onGroupMsgSend(String content) {
        TICManager.getInstance().sendTextMessage(null, content, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * The picker reports which kind of file was chosen, and getFileByType turns that into a picker
     * intent.
     */
    FilePickerDialog.FilePickerClickListener listener = new FilePickerDialog.FilePickerClickListener() {
        @Override
        public void onFilePickerClick(int type) {
            getFileByType(type);
        }
    };

    /**
     * The parameter dialog opens, and the pen goes back to lastPaintType, PATH unless changed, so
     * drawing resumes after other tools.
     */
    private void onPenClick() {
        helper.showDrawParamsDialog();
        WhiteboardManager.getInstance().setPaintType(lastPaintType);
    }

    /**
     * The dialog sits at the bottom with its width set to the full display width. It can be
     * dismissed by back or by touching outside.
     */
    private void showFilePickerDialog() {
        FilePickerDialog filePickerDialog = new FilePickerDialog(this, R.style.invitedialog, listener);
        Window window = filePickerDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams filePickerDialogWindowAttributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        filePickerDialogWindowAttributes.width = display.getWidth();
        filePickerDialog.getWindow().setAttributes(filePickerDialogWindowAttributes);
        filePickerDialog.setCanceledOnTouchOutside(true);
        filePickerDialog.setCancelable(true);

        filePickerDialog.show();
    }

    private void getFileByType(int type) {
        switch (type) {
            // The picker dialog's codes are reused as request codes, which onActivityResult
            // matches.
            case FilePickerDialog.REQUEST_IMAGE_STORE: {      //图片
                // This makes an empty jpg under external storage, though the gallery intent below
                // does not receive this Uri.
                fileUri = createCoverUri("_select", false);
                Intent intent_album = new Intent("android.intent.action.GET_CONTENT");
                intent_album.setType("image/*");
                startActivityForResult(intent_album, FilePickerDialog.REQUEST_IMAGE_STORE);
                break;
            }
            case FilePickerDialog.REQUEST_DOCUMENT_STORE: {      //文件
                String mimeTypes[] = new String[]{"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    // Older versions get one pipe-joined type string. For ["a", "b"] the loop
                    // builds "a|b|" and substring drops the last bar to give "a|b".
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), FilePickerDialog.REQUEST_DOCUMENT_STORE);
                break;
            }
        }
    }

    /**
     * The file name is the user id, then type, then ".jpg", so user "u1" with "_select" gives
     * "u1_select.jpg" in the external storage root. Any old file is deleted and an empty one is
     * made; an IOException is only printed, and a Uri is still returned.
     */
    private Uri createCoverUri(String type, boolean bCrop) {
        String filename = ILiveLoginManager.getInstance().getMyUserId() + type + ".jpg";
        File outputImage = new File(Environment.getExternalStorageDirectory(),
                filename);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // bCrop chooses a raw file Uri; otherwise getUriFromFile picks the form that suits the API
        // level.
        return bCrop ? Uri.fromFile(outputImage) : getUriFromFile(CreateRoomActivity.this, outputImage);
    }

    public static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null) {
            return FileProvider.getUriForFile(context, "com.caldenex.com.caldenex.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns before data is read, so the cases below only run with
        // RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case FilePickerDialog.REQUEST_IMAGE_STORE: {    //设置白板背景为图片
                // The picked Uri is resolved to a file path; a null path skips the background
                // change without a message.
                String path = Utils.getPath(this, data.getData());
                if (path != null) {
                    // The board background is set from the local path, and a failure shows a toast
                    // that the image may be too large.
                    WhiteboardManager.getInstance().setBoardBackGround(path, true, new IWbCallBack<String>() {
                        @Override
                        public void onSuccess(String ret) {
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            UIUtil.toastShort(CreateRoomActivity.this,"打开图片异常，可能是图片过大");
                        }
                    });
                }

                break;
            }
            case FilePickerDialog.REQUEST_DOCUMENT_STORE: {
                // Starts empty, so a failed path lookup caught below leaves it empty and
                // TextUtils.isEmpty skips addFile.
                String mPath = "";
                try {
                    mPath = Utils.getPath(this, data.getData());
                } catch (Exception e) {
                    UIUtil.toastShort(this,"非法读取文件");
                }
                if (!TextUtils.isEmpty(mPath)) {
                    // Upload progress is ignored, and the outcome is only logged.
                    WhiteboardManager.getInstance().addFile(mPath, new IWbProgressCallBack<FileInfo>() {
                        @Override
                        public void onPrgress(int percent) {

                        }

                        @Override
                        public void onSuccess(FileInfo fileInfo) {
                            Log.i("===>>", "ok");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Log.i("===>>", errMsg);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    //清除画笔
    private void onClearClick() {
        WhiteboardManager.getInstance().clearDraws();
    }

    boolean flag;

    /**
     * Turns the screen to the other orientation and shows the matching toolbar. Both fullscreen
     * buttons, portrait and landscape, land here through onClick.
     */
    public void onFullScreenClick() {
        if (ILiveFunc.isLandScape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.lan_toolbar).setVisibility(View.GONE);
            findViewById(R.id.pro_toolbar).setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(R.id.lan_toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.pro_toolbar).setVisibility(View.GONE);
        }
    }

}
