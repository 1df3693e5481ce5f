/*
 * Runs one live class session: a teacher creates a room or a student joins one, then both see the
 * live video and a shared whiteboard. The same screen handles whiteboard tools, loading photos and
 * documents onto the board, and a raise-hand queue that works through group text messages holding
 * a BaseMsg as JSON. A countdown closes the screen at the lesson's scheduled end time. onCreate
 * registers this activity with three observables, builds the views, and then creates or joins the
 * room. onDestroy leaves the room and removes the observers. The queue, lastStuId, the mic and
 * camera flags and flag are read and written by several handlers.
 */
package com.caldenex.com.caldenex.LiveSdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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

import com.google.gson.Gson;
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
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.BeanInfo.TbRoom;
import com.caldenex.com.caldenex.BeanInfo.YunTeachInfoModel;
import com.caldenex.com.caldenex.LiveSdk.Master.RoomHelperMaster;
import com.caldenex.com.caldenex.LiveSdk.Model.BaseMsg;
import com.caldenex.com.caldenex.LiveSdk.View.YunTeachLivingVideoView;
import com.caldenex.com.caldenex.LiveSdk.observer.ClassEventObservable;
import com.caldenex.com.caldenex.LiveSdk.observer.ClassroomIMObservable;
import com.caldenex.com.caldenex.LiveSdk.observer.UserStatusObservable;
import com.caldenex.com.caldenex.LiveSdk.witgets.FilePickerDialog;
import com.caldenex.com.caldenex.LiveSdk.witgets.Utils;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.Utils.LoginUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.util.UIUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Acts as the room view for RoomHelperMaster and receives classroom, IM and user-status callbacks
 * through the observables it registers with in onCreate.
 */
public class YunTeachRoomActivity extends Activity implements IRoomView, View.OnClickListener , IClassroomIMListener, IClassEventListener, TIMUserStatusListener {

    /**
     * Video container passed to both the helper and TICManager; showADDinDialog casts it to
     * YunTeachLivingVideoView, so the layout must supply that subclass.
     */
    AVRootView avRootView;
    private ImageView mCameraCtrBtn;
    /**
     * Local record of the toggle state; flipped by the enable_camera and enable_mic clicks and
     * forced to true when the teacher enters or a called student accepts.
     */
    private boolean mCameraEnable;
    private ImageView mMicCtrBtn;
    private boolean mMicEnable;

    /**
     * Starts at -1 so that a room number that fails to parse stays out of the accepted range
     * 1..10000000 and is rejected.
     */
    int roomId = -1;

    /**
     * Not reassigned in this class, so onPenClick always restores the PATH paint type.
     */
    PaintType lastPaintType = PaintType.PATH;
    WhiteboardView whiteboardView;
    TextView tv_classId;
    ToggleButton fulscreen_normal, tbCameraSwitcher;
    Button btnAddFile,deleteFile;
    /**
     * Request code used only for the crop step started in startPhotoZoom and handled in
     * onActivityResult.
     */
    private static final int CROP_CHOOSE = 10;
    /**
     * Output location handed to the camera app; onActivityResult reads it back to start the crop.
     */
    private Uri fileUri;
    /**
     * Crop output location; the CROP_CHOOSE branch loads it as the board background.
     */
    private Uri cropUri;
    RoomHelperMaster helper;
    Context mContext;

    TbRoom tbRoom;
    YunTeachInfoModel info;

    /**
     * Read from the "isstu" intent extra (default false) and decides every student-versus-teacher
     * branch: create or join, locked controls, queue role and room cleanup.
     */
    boolean isstu;
    TextView textView;


    Gson gson;

    /**
     * Set on the first warning so the five-minute toast is shown once; onResume does not reset it.
     */
    boolean istip;

    /**
     * Runs for 4 hours (60*60*4*1000 ms) and ticks every second; each tick compares now with
     * today's class end time.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60*60*4*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // getKbmap is split on "-" and the second part is used as the end time, e.g.
            // "08:00-09:30" gives "09:30".
            String[]datearr=info.getKbmap().split("-");
            // Builds the end moment from today's date plus the end time, e.g. today + " 09:30"
            // parsed as "yyyy-MM-dd HH:mm".
            Date enddate= DateUtil.getDateByFormat(DateUtil.getCurrentDate("yyyy-MM-dd")+" "+datearr[1], "yyyy-MM-dd HH:mm");

            // Compared in whole seconds: at 09:25:30 there are 270 seconds left, which is under
            // 300, so the warning fires once.
            if(enddate.getTime()/1000-System.currentTimeMillis()/1000<300&&!istip)//5分钟提示
            {
                istip=true;
                UIUtil.toastLong(YunTeachRoomActivity.this,"距离本次课程结束还有5分钟..");
            }

            // Once the end time has passed the remaining seconds go negative, and the activity
            // shows a toast and finishes.
            if(enddate.getTime()/1000-System.currentTimeMillis()/1000<0)//下课
            {
                UIUtil.toastLong(YunTeachRoomActivity.this,"课程结束");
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
        // Asks for any missing permissions, but setup carries on without waiting for the user's
        // answer.
        checkPermission();
        mContext=this;
        setContentView(R.layout.activity_yunteach_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        gson=new Gson();
        // The whiteboard is configured before any room is created or joined, so strokes carry the
        // current account as the user id.
        WhiteboardManager.getInstance().getConfig()
                .setTimePeriod(300)
                .setPaintSize(6)
                .setFontStyle(Typeface.NORMAL)
                .setPaintColor(Color.BLUE)
                .setUserId(LoginHelper.getCurrentAccount());
        // Registers this activity to receive class events, user status and classroom IM; onDestroy
        // removes the same three registrations.
        ClassEventObservable.getInstance().addObserver(this);
        UserStatusObservable.getInstance().addObserver(this);
        ClassroomIMObservable.getInstance().addObserver(this);
        initView();
        inittoolbar();
         // Lets onResume, which runs after onCreate, start the countdown.
         isstared=true;
        // Called after initView because initView is where helper is created.
        helper.initDialog(this);
    }

    private void initView() {
        // The helper must exist before setRootView here and before createRoom or joinRoom below.
        helper=new RoomHelperMaster(this);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setLocalFullScreen(false);
        helper.setRootView(avRootView);

        tv_classId = (TextView)findViewById(R.id.tv_classId);
        TICManager.getInstance().setAvRootView(avRootView);
        whiteboardView = (WhiteboardView) findViewById(R.id.whiteboardview);
        whiteboardView.setWhiteboardEnable(true);
        whiteboardView.setZOrderMediaOverlay(true);

        // The "data" extra supplies the room number, and the "course" extra supplies the time span
        // read by the countdown.
        tbRoom=(TbRoom)getIntent().getSerializableExtra("data");
        info= (YunTeachInfoModel)getIntent().getSerializableExtra("course");
        // Fills in the page label right away; setCurpage expects the whiteboard to report at least
        // one file entry.
        setCurpage();
        isstu=getIntent().getBooleanExtra("isstu",false);
        if(!isstu)
        {

            findViewById(R.id.tips).setVisibility(View.GONE);
        }


        // A teacher creates the room and a student joins it; both paths go through helper and
        // finish in onEnterRoom or one of the failure callbacks.
        if (!isstu) {
            createRoom();
        }else {
            joinRoom();
        }

    }

    /**
     * Portrait buttons and their "_lan" landscape twins share this click listener, so onClick
     * treats each pair as one case.
     */
    private void inittoolbar() {
        //工具栏按钮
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
        textView=(TextView)findViewById(R.id.addin) ;
        // The queue button has its own listener, addinOnclick, whose action depends on the role.
        findViewById(R.id.addin).setOnClickListener(addinOnclick);

        // Students see the sign-up label, and teachers see the "next" label used to call the next
        // queued student.
        if(isstu){
            textView.setText("我要报名");
        }else{
            textView.setText("下一个");
        }

        mMicCtrBtn = (ImageView) findViewById(R.id.enable_mic);
        mMicCtrBtn.setOnClickListener(this);
        mCameraCtrBtn = (ImageView) findViewById(R.id.enable_camera);
        mCameraCtrBtn.setOnClickListener(this);
        tbCameraSwitcher = (ToggleButton)findViewById(R.id.tb_camera_switcher);
        // Any change of the toggle switches between the cameras; the result of the switch is
        // ignored.
        tbCameraSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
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

        fulscreen_normal = (ToggleButton)findViewById(R.id.fulscreen_normal);
        fulscreen_normal.setOnClickListener(this);

        btnAddFile = (Button)findViewById(R.id.btn_add_page);
        deleteFile = (Button)findViewById(R.id.btn_delete_page);
        btnAddFile.setOnClickListener(this);
        btnAddFile.setOnClickListener(this);

        findViewById(R.id.exit_normal).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches between the whiteboard panel and the video view, and uses flag to remember
            // which one is currently showing.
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
                // The icon and toast change first, and then helper applies the new state to the
                // room.
                mMicEnable = !mMicEnable;
                if (mMicEnable) {
                    mMicCtrBtn.setImageResource(R.drawable.ic_mic_on);
                    UIUtil.toastShort(YunTeachRoomActivity.this, "打开麦克");

                } else {
                    mMicCtrBtn.setImageResource(R.drawable.ic_mic_off);
                    UIUtil.toastShort(YunTeachRoomActivity.this, "关闭麦克");
                }
                helper.enableMic(mMicEnable);
                break;
            case R.id.enable_camera:
                mCameraEnable = !mCameraEnable;
                if (mCameraEnable) {
                    mCameraCtrBtn.setImageResource(R.drawable.ic_camera_on);
                    UIUtil.toastShort(YunTeachRoomActivity.this, "打开摄像头");
                } else {
                    mCameraCtrBtn.setImageResource(R.drawable.ic_camera_off);
                    UIUtil.toastShort(YunTeachRoomActivity.this, "关闭摄像头");
                }
                // Only camera index 0 is switched from this button.
                helper.enableCamera(0, mCameraEnable);
                break;

            // Finishing leads to onDestroy, which leaves the room and, for a teacher, destroys it.
            case R.id.exit_normal:{
                finish();
            }

                break;

            case R.id.rb_pen:
                case R.id.rb_pen_lan:
                    onPenClick();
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
                case R.id.rb_clear1_lan: onClearClick();
                break;
            case R.id.btn_pre_page:
            case R.id.btn_pre_page_lan:
                 // Each page action is followed by setCurpage so the label shows the new page.
                 WhiteboardManager.getInstance().prePage(); setCurpage();
                break;
            case R.id.btn_next_page:
                case R.id.btn_next_page_lan:
                WhiteboardManager.getInstance().nextPage();setCurpage();
                break;
            case R.id.btn_add_page:
                case R.id.btn_add_page_lan:
                WhiteboardManager.getInstance().createSubBoard();
                setCurpage();
                break;
            case R.id.btn_delete_page:
                case R.id.btn_delete_page_lan:
                // Deletes only the board shown now; the API takes a list, so the single id is
                // wrapped in one.
                String deleteboardId = WhiteboardManager.getInstance().getCurrentWhiteboardId();
                List<String> deleteIds = new ArrayList<>();
                deleteIds.add(deleteboardId);
                WhiteboardManager.getInstance().deleteBoardById(deleteIds);
                setCurpage();
                break;
            case R.id.rb_file:
                case R.id.rb_file_lan:
                showFilePickerDialog();
                break;
            case R.id.fulscreen_normal:
                case R.id.fulscreen_normal_lan:
                onFullScreenClick();
                break;
            default:
                break;

        }
    }
    /**
     * Shows the page of the first file entry as a 1-based number; a 0-based index of 0 is shown as
     * "1".
     */
    public void setCurpage()
    {

        List<FileInfo> list = WhiteboardManager.getInstance().getAllFileInfo();
        tv_classId.setText("当前白板页数："+(list.get(0).getCurrentPageIndex()+1));
    }


    /**
     * True while the whiteboard panel is visible and the video is hidden.
     */
    boolean flag;
    private void onRevokeClick() {
        WhiteboardManager.getInstance().undo();
    }

    private void onRedoClick() {
        WhiteboardManager.getInstance().redo();
    }
    /**
     * The room number must parse as an integer in 1..10000000; for example, "abc" leaves roomId at
     * -1 and only the toast is shown.
     */
    public void createRoom(){
        try
        {
            roomId = Integer.parseInt(tbRoom.getRoomnm());
        } catch(Exception e) {
        }

        if (roomId < 1 || roomId > 10000000) {
            UIUtils.toastLongMessage("请输正确的入房间号(1~10000000)");
            return;
        }

        // The result comes back through onCreateClassroomSuccess or onCreateClassFail.
        helper.createClassroom(roomId);
    }
    /**
     * Applies the same range check as createRoom, then asks the helper to join as a student.
     */
    private void joinRoom() {
        try
        {
            roomId = Integer.parseInt(tbRoom.getRoomnm());
        } catch(Exception e) {
        }
        if (roomId<=0||roomId > 10000000) {
            UIUtils.toastLongMessage("请输入合法的房间ID（1~10000000）");
            return;
        }
        helper.stujoinClassroom(roomId, true, false);

    }

    /**
     * A student enters with the mic and both cameras off, the buttons locked and drawing disabled
     * until called; a teacher enters with mic, camera 0 and drawing on.
     */
    @Override
    public void onEnterRoom() {

        UIUtil.toastShort(YunTeachRoomActivity.this, "加入房间成功");

        if(isstu)
        {
            findViewById(R.id.rb_clear1).setVisibility(View.GONE);
            findViewById(R.id.rb_clear1_lan).setVisibility(View.GONE);

            helper.enableMic(false);
            helper.enableCamera(0, false);
            helper.enableCamera(1, false);
            findViewById(R.id.enable_mic).setClickable(false);
            findViewById(R.id.enable_camera).setClickable(false);
            whiteboardView.setWhiteboardEnable(false);

        }
        else
        {
            // Keeps the local flags in step with the devices the helper enables below, so the
            // first button press turns them off.
            mMicEnable = mCameraEnable = true;
            helper.enableMic(true);
            whiteboardView.setWhiteboardEnable(true);
            helper.enableCamera(0, true);

        }

    }

    @Override
    public void onCreateClassroomSuccess(int classId) {

    }

    /**
     * For error codes 10025 and 10021 the teacher joins the room instead of creating it; any other
     * code only shows a toast.
     */
    @Override
    public void onCreateClassFail(String module, int errCode, String errMsg) {
        if ((errCode == 10025 || errCode == 10021)){
            helper.joinClassroom(roomId);
        } else {
            UIUtil.toastShort(YunTeachRoomActivity.this, "创建房间失败");

        }
    }

    /**
     * 进入房间失败
     * @param module
     * @param errCode
     * @param errMsg
     */
    @Override
    public void onEnterRoomFailed(String module, int errCode, String errMsg) {
        // A student receives the leave dialog for every error code except 30403; a teacher, or a
        // student with 30403, gets only a toast.
        if(isstu&&errCode!=30403)
        {
            showOutDialog();
        }else
        {
            UIUtil.toastShort(mContext,"进入房间失败");
        }
    }

    /**
     * Joins the classroom after the teacher has entered.
     */
    @Override
    public void onTeaEnterRoom() {
        helper.joinClassroom(roomId);
    }

    @Override
    public void onTeaEnterRoomFailed(String module, int errCode, String errMsg) {
        // Handles failure the same way as onCreateClassFail: the two listed codes lead to a join,
        // and the rest to a toast.
        if ((errCode == 10025 || errCode == 10021)){
            helper.joinClassroom(roomId);
        } else {
            UIUtil.toastShort(YunTeachRoomActivity.this, "创建房间失败");
        }
    }

    /**
     * On confirm, the screen closes inside the login check's callback, so it closes only after
     * that check calls back.
     */
    public void showOutDialog()
    {
        UIUtil.showTextDialog("提示", "老师还未到达互动课堂，请稍后再试,点击即将退出~~", true, "取消", "确认", this, new UIUtil.DialogLister() {
            @Override
            public void DoYesAction() {

                LoginUtil.checkLogin(YunTeachRoomActivity.this, new LoginUtil.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        YunTeachRoomActivity.this.finish();
                    }
                });            }

            @Override
            public void DoNoAction() {

            }
        });
    }

    @Override
    public void onQuitRoomSuccess() {
        //退出房间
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
     *  android 6.0 以上需要动态申请权限
     */
    protected boolean checkPermission() {
        // Collects the missing permissions among storage, camera, audio and phone state and
        // requests them together with request code 100; it returns false when a request was made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    /********* 直播间房间相关 **********/

    @Override
    public void onLiveVideoDisconnect(int errCode, String errMsg) {
    }

    @Override
    public void onClassroomDestroy() {
    }


    @Override
    public void onMemberJoin(List<String> list) {
    }

    @Override
    public void onMemberQuit(List<String> list) {
    }

    @Override
    public void onRecordTimestampRequest(ILiveCallBack<Long> callback) {

    }

    @Override
    public void onForceOffline() {
    }

    @Override
    public void onUserSigExpired() {
    }

    /**
     * Opens the drawing-parameter dialog and resets the paint type to lastPaintType.
     */
    private void onPenClick() {
        helper.showDrawParamsDialog();
        WhiteboardManager.getInstance().setPaintType(lastPaintType);
    }


    /**
     * Sends the option chosen in the picker dialog to getFileByType.
     */
    FilePickerDialog.FilePickerClickListener listener = new FilePickerDialog.FilePickerClickListener() {

        @Override
        public void onFilePickerClick(int type) {
            getFileByType(type);

        }
    };
    //弹出选择照片
    private void showFilePickerDialog() {
        // Places the picker at the bottom edge at full display width; a tap outside or the back
        // key dismisses it.
        FilePickerDialog filePickerDialog = new FilePickerDialog(this, R.style.invitedialog, listener);
        Window window = filePickerDialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        p.width = d.getWidth();
        filePickerDialog.getWindow().setAttributes(p);
        filePickerDialog.setCanceledOnTouchOutside(true);
        filePickerDialog.setCancelable(true);
        filePickerDialog.show();
    }

    /**
     * Each branch starts an external picker whose result comes back to onActivityResult under the
     * same request code.
     */
    private void getFileByType(int type) {
        switch (type) {
            case FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA:
                // The camera writes into this pre-created file; on API 24 and later it is a
                // content Uri.
                fileUri = createCoverUri("",false);
                Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent_photo, FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA);
                break;
            case FilePickerDialog.REQUEST_IMAGE_STORE:
                // The album result is read from the returned intent's data, not from this Uri.
                fileUri = createCoverUri("_select",false);
                Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT);
                intent_album.setType("image/*");
                startActivityForResult(intent_album, FilePickerDialog.REQUEST_IMAGE_STORE);
                break;
            case FilePickerDialog.REQUEST_DOCUMENT_STORE:
                // Eight document types are offered, covering office formats, PDF and plain text.
                String[] mimeTypes = {
                        "application/pdf",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "text/plain"};
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    String mimeTypesStr = "";
                    for (String mimeType : mimeTypes) {
                        mimeTypesStr += mimeType + "|";
                    }
                    intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                startActivityForResult(Intent.createChooser(intent, "ChooseFile"), FilePickerDialog.REQUEST_DOCUMENT_STORE);
                break;
            default:
                break;
        }
    }
    /**
     * Creates an empty file named user id + suffix + ".jpg" in the external storage root,
     * replacing an existing one; e.g. suffix "_crop" gives "<id>_crop.jpg". An IOException is only
     * printed, and a Uri is still returned.
     */
    private Uri createCoverUri(String type,boolean bCrop) {

        String filename = ILiveLoginManager.getInstance().getMyUserId() + type + ".jpg";
        File outputImage = new File(Environment.getExternalStorageDirectory(), filename);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A crop target gets a plain file Uri so that its getPath can later be used as a file
        // system path; other targets go through getUriFromFile.
        if(bCrop){
            return Uri.fromFile(outputImage);
        }
        else{
            return getUriFromFile(this,outputImage);
        }
    }

    /**
     * 透过File获取Uri
     *
     * @param context
     * @param imageFile
     * @return
     */
    public static Uri getUriFromFile(Context context, File imageFile) {
        // Android7.0以上的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context != null) {
            // From Android 7.0 with a non-null context, a FileProvider content Uri is returned;
            // otherwise a plain file Uri is returned.
            return FileProvider.getUriForFile(context,
                    "com.caldenex.com.caldenex.fileProvider",
                    imageFile);
        }
        return Uri.fromFile(imageFile);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //相机拍照
                case FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA:
                    // The photo is not used directly; it goes through a crop step that returns as
                    // CROP_CHOOSE.
                    startPhotoZoom(fileUri);
                    break;
                //相册选择
                case FilePickerDialog.REQUEST_IMAGE_STORE:
                    // When the content Uri can't be resolved to a path, getPath's null result
                    // skips the board update.
                    String imgPath = Utils.getPath(this, data.getData());
                    if(imgPath != null){
                        WhiteboardManager.getInstance().setBoardBackGround(imgPath, true, new IWbCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                UIUtil.toastShort(YunTeachRoomActivity.this,"打开图片异常，可能是图片过大");
                            }
                        });
                    }
                    break;
                case FilePickerDialog.REQUEST_DOCUMENT_STORE:
                    // Starts out empty, so if path lookup throws, the isEmpty check skips adding
                    // the file.
                    String path = "";
                    try {
                        path = Utils.getPath(this, data.getData());

                    } catch (Exception e) {
                        UIUtil.toastShort(this, "非法读取文件");
                    }
                    if (!TextUtils.isEmpty(path)) {
                        // Progress is not shown; success and errors are only logged.
                        WhiteboardManager.getInstance().addFile(path, new IWbProgressCallBack<FileInfo>() {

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

                case CROP_CHOOSE:
                    // cropUri is a file Uri (created with bCrop true), so getPath gives a real
                    // file path for the board.
                    WhiteboardManager.getInstance().setBoardBackGround(cropUri.getPath(), true, new IWbCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.i("===>>", "setBoardBackGround->onSuccess:" + data);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Log.i("===>>", "setBoardBackGround->onError:" + module + "|" + errCode + "|" + errMsg);
                        }
                    });

                    break;

            }
        }
    }

    /**
     * Removes the drawings from the board through the whiteboard manager.
     */
    private void onClearClick() {
        WhiteboardManager.getInstance().clearDraws();
    }

    /**
     * Asks the system crop action to read the photo Uri and write a JPEG to cropUri; the grant
     * flags let the crop app open the content Uri made by FileProvider.
     */
    public void startPhotoZoom(Uri uri) {
        cropUri = createCoverUri("_crop",true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_CHOOSE);
    }

    /**
     * 全屏
     */

    public void onFullScreenClick() {
        // Landscape turns back to portrait with the video and the portrait toolbar; otherwise it
        // forces landscape, shows the landscape toolbar and hides the video and the fl_next panel.
        if (ILiveFunc.isLandScape(this)) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.lan_toolbar).setVisibility(View.GONE);
            findViewById(R.id.pro_toolbar).setVisibility(View.VISIBLE);
            avRootView.setVisibility(View.VISIBLE);
            findViewById(R.id.fl_next).setVisibility(View.VISIBLE);

        } else {
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            findViewById(R.id.lan_toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.pro_toolbar).setVisibility(View.GONE);
            avRootView.setVisibility(View.GONE);
            findViewById(R.id.fl_next).setVisibility(View.GONE);

        }

    }

    @Override
    public void finish() {
        super.finish();

    }

    boolean isstared;
    @Override
    public void onPause() {
        super.onPause();

        // The timer stops while the screen is paused.
        countDownTimer.cancel();

    }

    @Override
    public void onResume() {
        super.onResume();
       // Each resume restarts the full four-hour countdown; since it checks against the clock, a
       // restart does not change when the class ends.
       if( isstared)
        {
            countDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room before unregistering the observers; only the teacher, who created the
        // room, destroys it afterwards.
        helper.quitRoom();
        ClassEventObservable.getInstance().deleteObserver(this);
        UserStatusObservable.getInstance().deleteObserver(this);
        ClassroomIMObservable.getInstance().deleteObserver(this);
        if(!isstu)
        {
            helper.destoryroom(roomId);
        }

    }


    /**
     * The teacher's queue of usernames that raised hands, in arrival order; onRecvTextMsg fills it
     * and addinOnclick drains it.
     */
    String nextid;
    LinkedBlockingDeque<String> queue = new LinkedBlockingDeque<String>();
    /**
     * A student sends a key "1" raise-hand message and locks the button; a teacher takes the next
     * queued student, sends key "5" to the previous one when different, then sends key "3" to call
     * the new one.
     */
    View.OnClickListener addinOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            if(isstu)
            {
                BaseMsg baseMsg=new BaseMsg();
                baseMsg.setKey("1");//举手
                baseMsg.setSendUserId(SharedUtil.getString(YunTeachRoomActivity.this,"username"));
                onGroupMsgSend(gson.toJson(baseMsg));
                textView.setEnabled(false);
                textView.setText("排队中...");

            }

            // For a student the block below is skipped, because its only statement requires
            // !isstu.
            try
            {
                if(!isstu) {
                    // Checking the size first means take normally finds an element instead of
                    // waiting for one.
                    if (queue.size() == 0) {
                        UIUtil.toastShort(mContext, "排队队列无学生，请稍后再试");
                        return;

                    }


                    nextid = queue.take();
                    // For example, with lastStuId "a" and next "b", "a" is sent key "5" before "b"
                    // is called; when the same student comes up again, no key "5" is sent.
                    if (StringUtil.isNotEmpty(lastStuId)&&!nextid.equals(lastStuId)) {
                        BaseMsg baseMsgout = new BaseMsg();
                        baseMsgout.setTurnUsrid(lastStuId);
                        baseMsgout.setKey("5");
                        onGroupMsgSend(gson.toJson(baseMsgout));

                    }


                    BaseMsg baseMsg = new BaseMsg();
                    baseMsg.setKey("3");
                    baseMsg.setTurnUsrid(nextid);//操作对象;
                    // Recorded as the current student so the next call can end this student's
                    // turn.
                    lastStuId=nextid;

                    // Once the queue is empty, the label goes back to the plain "next" text.
                    if (queue.size() == 0) {
                        textView.setText("下一个");
                    }
                    onGroupMsgSend(gson.toJson(baseMsg));
                }



            }catch (Exception  ex)
            {

            }

        }
    };

    /**
     * Username of the student the teacher called last; empty until the first call.
     */
    String lastStuId;

    /**
     * Parses each text message as a BaseMsg and checks the key in independent ifs: "1" raise hand,
     * "6" queue count, "3" call, "5" end turn.
     */
    @Override
    public void onRecvTextMsg(int type, String fromId, String text) {
        Log.i("===>>","msg"+text);
        BaseMsg baseMsg= gson.fromJson(text,BaseMsg.class);
        if(baseMsg.getKey().equals("1") ){//举手
            if(!isstu) {
                // Only the teacher reacts to a raised hand: a sound plays, the sender is appended
                // to the queue and the new count is broadcast.
                onShouVoice();
                queue.add(baseMsg.getSendUserId());
                textView.setText("当前人数"+queue.size()+"人，下一个");
                reflush();
            }

        }

        if(baseMsg.getKey().equals("6")){//当前人数
            if(isstu) {
                // Students show the count broadcast by the teacher's reflush.
                textView.setText("排队中，当前人数"+baseMsg.getCurPcount()+"人");
            }

        }
        if(baseMsg.getKey().equals("3")){//叫号

            // Any receiver whose stored username equals the called id gets the accept dialog,
            // whatever its role.
            if(baseMsg.getTurnUsrid().equals(SharedUtil.getString(mContext,"username")))
            {
                showADDinDialog();
                textView.setText("当前学员正是你");


            }
            if(!isstu) {
                textView.setText("当前人数"+queue.size()+"人，下一个");
            }

        }

        if(baseMsg.getKey().equals("5")){//结束

            // Only the named student leaves, 3000 ms after the toast, through a Handler on the
            // thread that received the message.
            if(baseMsg.getTurnUsrid().equals( SharedUtil.getString(mContext,"username")))
            {
                UIUtil.toastShort(mContext,"将在3秒中后退出课程");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YunTeachRoomActivity.this.finish();
                    }
                },3000);
            }
        }

    }
    /**
     * Broadcasts the queue length as a key "6" message so that students can show their place in
     * line.
     */
    public void reflush()
    {
        BaseMsg baseMsg=new BaseMsg();
        baseMsg.setKey("6");
        baseMsg.setCurPcount(queue.size()+"");
        onGroupMsgSend(gson.toJson(baseMsg));

    }

    /**
     * Builds a key "2" teacher status message; getFirst throws on an empty deque, so the queue
     * must hold at least one username.
     */
    public String getStatus(Gson gson)
    {
        BaseMsg returnmsg=new BaseMsg();
        returnmsg.setSendRole(XBConstants.ROLE_T);
        returnmsg.setKey("2");
        returnmsg.setSendUserId(SharedUtil.getString(this,"username"));
        returnmsg.setCurPcount(queue.size()+"");
        returnmsg.setCurPcount(queue.getFirst()+"");
        return gson.toJson(returnmsg);
    }

    @Override
    public void onRecvCustomMsg(int type, String fromId, byte[] data) {

    }

    @Override
    public void onRecvMessage(TIMMessage timMessage) {

    }

    /**
     * Sends the text through TICManager with a null first argument; success and failure are only
     * logged, with no retry.
     */
    private void onGroupMsgSend(String msg) {

        TICManager.getInstance().sendTextMessage(null, msg, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("===>>>","发送消息成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i("===>>>","发送消息失败");
            }
        });

    }

    /**
     * Plays the default notification sound once; the player is released when playback completes or
     * when setup throws.
     */
    public  void onShouVoice() {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.prepare();
            mp.start();
        }
        catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    public void showADDinDialog()
    {
        // On confirm, the called student gets drawing, mic and both cameras, and the buttons
        // locked in onEnterRoom are unlocked; cancel changes nothing.
        UIUtil.showTextDialog("提示", "欢迎进入辅导课堂，点击确定即刻也老师连麦,30秒回自动退出~~", true, "取消", "确认", this, new UIUtil.DialogLister() {
            @Override
            public void DoYesAction() {

                whiteboardView.setWhiteboardEnable(true);
                // Keeps the local toggles in step with the devices turned on below.
                mMicEnable = mCameraEnable = true;
                helper.enableCamera(0, true);
                helper.enableCamera(1, true);
                helper.enableMic(true);

                ((YunTeachLivingVideoView)avRootView).trViewDoublenew();


                findViewById(R.id.enable_mic).setClickable(true);
                findViewById(R.id.enable_camera).setClickable(true);
            }

            @Override
            public void DoNoAction() {

            }
        });
    }
}
