/*
 * Video playback screen built on PLVideoTextureView. onCreateView inflates the layout, wires the
 * header, seek bar and pause button, builds AVOptions from the arguments, and loads the path
 * paused with a loading view shown. A Handler loop driven by SHOW_PROGRESS copies position,
 * duration and buffer level into a 0–1000 seek bar and a time label while the video plays. The
 * player callbacks hide the loading view, show the controls, report errors and fill the bar on
 * completion. The seek listener, the Handler and setProgress share mDuration and mDragging.
 */
package com.caldenex.com.caldenex.PLVideo;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.caldenex.com.caldenex.Base.BaseFragment;
import com.caldenex.com.caldenex.PLVideo.utils.Config;
import com.caldenex.com.caldenex.PLVideo.utils.Utils;
import com.caldenex.com.caldenex.PLVideo.widget.MediaController;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.ScreenUtils;

import java.util.Locale;

public class PLVideoFragment extends BaseFragment {
    private static final String TAG = PLVideoFragment.class.getSimpleName();
    /**
     * The platform play and pause icons are looked up by name in the android package once, at
     * class load. getIdentifier returns 0 when no such drawable exists.
     */
    private static final int IC_MEDIA_PAUSE_ID = Resources.getSystem()
            .getIdentifier("ic_media_pause", "drawable", "android");
    private static final int IC_MEDIA_PLAY_ID = Resources.getSystem()
            .getIdentifier("ic_media_play", "drawable", "android");


    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    View loadingView;

    private Toast mToast = null;
    private int mRotation = 0;
    private int mDisplayAspectRatio = 3;

    /**
     * True while the user holds the seek bar thumb. It stops the progress loop and makes
     * setProgress skip updates, so the thumb is not pulled back.
     */
    private boolean mDragging;
    /**
     * The last duration in ms read by setProgress. The seek listener scales bar positions against
     * it, so it stays 0 until the first setProgress call.
     */
    private long mDuration;
    private boolean mIsLiveStreaming;
    /**
     * Private and only set here, so every user drag schedules a delayed seek.
     */
    private boolean mInstantSeeking = true;
    private Runnable mLastSeekBarRunnable;


    private AudioManager mAM;
    private SeekBar mProgress;
    private TextView mCurrentTime;
    private PLVideoTextureView mVideoView;


    String videoPath;


    /**
     * Only videoPath, mediaCodec 2 and liveStreaming 0 are stored. The other keys onCreateView
     * reads (disable-log, cache, start-pos, loop) therefore fall back to their defaults for
     * fragments created here.
     */
    public static PLVideoFragment newInstance(String path) {
        PLVideoFragment fragment = new PLVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", path);
        bundle.putInt("mediaCodec", 2);
        bundle.putInt("liveStreaming", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before initheader and initController, which look up views in it.
        mContentView = inflater.inflate(R.layout.activity_pl_video_texture, null);
        initheader();
        initController();


        videoPath = getArguments().getString("videoPath");
        // Only the value 1 turns on live mode; newInstance stores 0, so its fragments play as
        // on-demand.
        mIsLiveStreaming = getArguments().getInt("liveStreaming", 0) == 1;

        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);

        loadingView = findViewById(R.id.LoadingView);
        mVideoView.setBufferingIndicator(loadingView);
        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        View coverView = findViewById(R.id.CoverView);
        mVideoView.setCoverView(coverView);

        int codec = getArguments().getInt("mediaCodec", 0);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 5*1000);
        options.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        options.setInteger("mediacodec", codec);
        options.setInteger("log-level", getArguments().getBoolean("disable-log", false) ? 5 : 0);


        boolean cache = getArguments().getBoolean("cache", false);
        // The cache directory is set only for on-demand playback with the cache flag on.
        if (!mIsLiveStreaming && cache) {
            options.setString("cache-dir", Config.DEFAULT_CACHE_DIR);
        }
        if (!mIsLiveStreaming) {
            // start-pos is given in seconds, while the player option is in ms, so 15 becomes
            // 15000.
            int startPos = getArguments().getInt("start-pos", 0);
            options.setInteger("start-position", startPos * 1000);
        }
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setLooping(getArguments().getBoolean("loop", false));

        // Set the video path to start
        mVideoView.setVideoPath(videoPath);
        // The path is loaded but held paused. The loading view stays up until info code 200
        // reaches mOnInfoListener. Within this class, start() is only called by the pause button.
        mVideoView.pause();
        loadingView.setVisibility(View.VISIBLE);

        if(mVideoView!=null) {
        }


        return mContentView;
    }

    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("在线课");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        tv_title.setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.header_rl).setVisibility(View.GONE);
        int screenwidth = ScreenUtils.getScreenWidth(mContext);
        // The video area gets a 16:9 height from the screen width using integer division, so a
        // 1080 px wide screen gives 607 px.
        int plvideoheigth = screenwidth * 9 / 16;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, plvideoheigth);
        findViewById(R.id.VideoViewParent).setLayoutParams(linearParams);
    }

    private void initController() {

        mProgress = (SeekBar) findViewById(R.id.mediaprogress);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        mProgress.setThumbOffset(1);
        // A 0–1000 range means progress is in thousandths of the duration, which both setProgress
        // and the seek listener assume.
        mProgress.setMax(1000);


        findViewById(R.id.pause).setOnClickListener(pauseonclick);

        mCurrentTime = (TextView) findViewById(R.id.time);

    }



    public View.OnClickListener pauseonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles on the player's own playing state. Starting also sends SHOW_PROGRESS,
            // because the progress loop stops itself whenever playback is not running.
            if (mVideoView.isPlaying()) {
                if (mVideoView!=null){
                }
                mVideoView.pause();
                ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PLAY_ID);
            } else {
                mVideoView.start();
                if (mVideoView!=null){
                }
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PAUSE_ID);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Maps the bar position back to ms: with a 120000 ms duration, progress 250 gives
            // 30000.
            final long newposition = mDuration * progress / 1000;
            String time = generateTime(newposition);
            String endtime = generateTime(mDuration);
            if (mInstantSeeking) {
                // Each move cancels the previous pending seek and posts a new one 200 ms later, so
                // a fast drag ends in one seekTo for the last position.
                mHandler.removeCallbacks(mLastSeekBarRunnable);
                mLastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.seekTo(newposition);
                    }
                };
                mHandler.postDelayed(mLastSeekBarRunnable, 200);
                if (mCurrentTime != null) {
                    mCurrentTime.setText(time + "/" + endtime);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // On release, any pending progress message is dropped, the music stream is unmuted,
            // and the loop restarts after 200 ms. The last delayed seek, posted earlier with the
            // same delay, runs first.
            mHandler.removeMessages(SHOW_PROGRESS);
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 200);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers onPause arriving before onCreateView has created the player view.
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mToast = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }


    /**
     * Called on completion: it forces the bar to its 1000 maximum and shows the total duration
     * alone, since the last periodic update may stop short of the end.
     */
    public void refreshProgress() {
        mProgress.setProgress(1000);
        mCurrentTime.setText(generateTime(mDuration));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                // Self-rescheduling loop that runs while playing and not dragging. Each pass
                // updates the bar and posts itself again at the next whole second of position; for
                // example, position 12345 ms waits 1000 - 345 = 655 ms. It stops when playback is
                // not running, and pauseonclick or onStopTrackingTouch restarts it.
                case SHOW_PROGRESS:
                    if (mVideoView.isPlaying()) {
                        pos = setProgress();
                        if (pos != -1 && !mDragging) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                    }
                    break;
            }
        }
    };

    private long setProgress() {
        // Returns 0 without touching the bar while dragging, so the user's thumb position is kept.
        if (mVideoView == null || mDragging) {
            return 0;
        }
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        if (mProgress != null) {
            // Guards against a 0 duration before dividing; position 30000 of 120000 ms gives 250.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            // Buffer percent 0–100 is scaled by 10 to fit the bar's 0–1000 range, so 40 gives 400.
            mProgress.setSecondaryProgress(percent * 10);
        }

        mDuration = duration;

        if (mCurrentTime != null) {
            mCurrentTime.setText(generateTime(position) + "/" + generateTime(mDuration));
        }
        return position;
    }

    private void updateStatInfo() {
        // Integer division by 1024 converts the bitrate to the label's k units, so 2048000 gives
        // 2000.
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        String stat = bitrate + "k/s, ";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private static String generateTime(long position) {
        // Formats ms as mm:ss, or as hh:mm:ss from one hour up, and drops sub-second remainders.
        // For example, 3725000 ms is 3725 s, giving 01:02:05, and 65000 ms gives 01:05.
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // Info code 200 is the only one handled. It hides the loading view and calls
                // setProgress once, so the duration and time show even while paused.
                case 200:
                    loadingView.setVisibility(View.GONE);
                    setProgress();
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Returning true marks the error as handled. Only -3 returns false, and -4 is logged
            // without a toast.
            switch (errorCode) {
                case -4:
                    break;
                case -3:
                    return false;
                case -2:
                    Utils.showToastTips(mContext, "视频加载失败!");
                    break;
                default:
                    Utils.showToastTips(mContext, "未知错误!");
                    break;
            }
            return true;
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            refreshProgress();
            Utils.showToastTips(mContext, "播放完成!");
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            mProgress.setSecondaryProgress(precent * 10);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // The controls container becomes visible only once the player reports a video size.
            findViewById(R.id.midiacont).setVisibility(View.VISIBLE);
        }
    };

    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(65538);
        }
    };


}
