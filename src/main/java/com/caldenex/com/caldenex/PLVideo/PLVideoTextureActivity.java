/*
 * Plays one video, whose path comes from the launching intent, in a texture-backed player view
 * with its own seek bar, time label and play/pause button. onCreate turns intent extras into
 * player options, registers the listeners, sets the path, and leaves playback paused with the
 * loading view shown until an info event hides it. A Handler loop driven by SHOW_PROGRESS messages
 * calls setProgress about once per second of playback to move the bar, scaled 0 to 1000, and to
 * refresh the "position/duration" text. While the user drags the bar, mDragging halts that loop,
 * and seeks are debounced so only the last position within 200 ms is sought.
 */
package com.caldenex.com.caldenex.PLVideo;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.caldenex.com.caldenex.Base.BaseNoActionBarAcitivity;
import com.caldenex.com.caldenex.PLVideo.utils.Config;
import com.caldenex.com.caldenex.PLVideo.utils.Utils;
import com.caldenex.com.caldenex.PLVideo.widget.MediaController;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.ScreenUtils;

import java.util.Locale;

public class PLVideoTextureActivity extends BaseNoActionBarAcitivity {


    private static final String TAG = PLVideoTextureActivity.class.getSimpleName();

    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Resolved by name from the platform's built-in drawables when the class loads, and swapped
     * onto the pause button to show the current state.
     */
    private static final int IC_MEDIA_PAUSE_ID = Resources.getSystem().getIdentifier("ic_media_pause", "drawable", "android");
    private static final int IC_MEDIA_PLAY_ID = Resources.getSystem().getIdentifier("ic_media_play", "drawable", "android");



    private Toast mToast = null;
    private int mRotation = 0;
    private int mDisplayAspectRatio = 3;
    private boolean mIsLiveStreaming;
    private PLVideoTextureView mVideoView;
    private TextView mCurrentTime;
    /**
     * Duration in ms as last read by setProgress; it stays 0 until then, so an early drag seeks to
     * 0.
     */
    private long mDuration;
    /**
     * True from touch start to touch stop on the seek bar; while set, setProgress returns 0
     * without touching the views.
     */
    private boolean mDragging;
    private boolean mInstantSeeking = true;
    private AudioManager mAM;

    View loadingView;



    String videoPath;
    /**
     * Runs on the thread that creates the activity, so each tick can update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS: {
                    if (mVideoView.isPlaying()) {
                        long pos = setProgress();
                        // The loop re-arms only while playing and not dragging, so pausing,
                        // completing or starting a drag ends it; the play click and the end of a
                        // drag restart it.
                        if (pos != -1 && !mDragging) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            // Aligns the next tick to the next whole second of position, e.g. pos
                            // 3250 ms gives a 750 ms delay.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                        }
                    }
                    break;
                }
            }
        }
    };
    public  View.OnClickListener pauseonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mVideoView.isPlaying()) {
                if(null != mVideoView) {
                    mVideoView.pause();
                }

                ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PLAY_ID);
            } else {
                mVideoView.start();
                if(null != mVideoView) {
                }
                // Restarts the progress loop, which stopped when playback paused.
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PAUSE_ID);
            }
        }
    };
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // For info code 200 the loading view is hidden and one refresh fills in the
                // duration text before any tick runs.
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
            // Code -3 returns false and every other code returns true; -4 is only logged, and the
            // rest also show a toast.
            switch (errorCode) {
                case -4:
                    break;
                case -3:
                    return false;
                case -2:
                    Utils.showToastTips(PLVideoTextureActivity.this, "视频加载失败!");
                    break;
                default:
                    Utils.showToastTips(PLVideoTextureActivity.this, "未知错误!");
                    break;
            }
            return true;
        }
    };
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Pins the bar at its end and shows the cached full duration, since the tick loop
            // stops once playback ends.
            refreshProgress();
            Utils.showToastTips(PLVideoTextureActivity.this, "播放完成!");
            ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PLAY_ID);
        }
    };
    private Runnable mLastSeekBarRunnable;


    private SeekBar mProgress;

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            // Buffer percent 0 to 100 is scaled to the bar's 0 to 1000 range, e.g. 45 becomes 450.
            mProgress.setSecondaryProgress(precent * 10);
        }
    };



    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            findViewById(R.id.midiacont).setVisibility(View.VISIBLE);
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

            // Maps bar progress to ms, e.g. duration 120000 and progress 250 give 30000.
            final long newposition = (mDuration * progress) / 1000;
            String time = generateTime(newposition);
            String endtime = generateTime(mDuration);
            if (mInstantSeeking) {
                // Cancels the seek queued by the previous drag step, so a fast drag issues one
                // seek 200 ms after the last move.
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
            // Clears any queued tick and restarts the loop after the same 200 ms as the debounced
            // seek, so ticks resume once the last seek has been issued.
            mHandler.removeMessages(SHOW_PROGRESS);
            mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 200);
        }
    };

    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(0x10001);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(0x20001);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(0x10002);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_video_texture);

        initheader();

        initController();
        videoPath = getIntent().getStringExtra("videoPath");

        // The stream counts as live only when the extra equals 1; missing means on-demand.
        mIsLiveStreaming = getIntent().getIntExtra("liveStreaming", 0) == 1;
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);

        loadingView = findViewById(R.id.LoadingView);
        mVideoView.setBufferingIndicator(loadingView);

        mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        View coverView = findViewById(R.id.CoverView);
        mVideoView.setCoverView(coverView);
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 5 * 1000);
        options.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);

        options.setInteger("mediacodec", codec);

        // The disable-log extra selects level 5, otherwise level 0.
        options.setInteger("log-level", getIntent().getBooleanExtra("disable-log", false) ? 5 : 0);
        boolean cache = getIntent().getBooleanExtra("cache", false);
        // A cache directory is set only for on-demand streams that ask for it.
        if (!mIsLiveStreaming && cache) {
            options.setString("cache-dir", Config.DEFAULT_CACHE_DIR);
        }

        if (!mIsLiveStreaming) {
            int startPos = getIntent().getIntExtra("start-pos", 0);
            // The start-pos extra is scaled by 1000, so 12 becomes 12000.
            options.setInteger("start-position", startPos * 1000);
        }

        // Options and listeners are all set before setVideoPath so they apply to this source.
        mVideoView.setAVOptions(options);

        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setLooping(getIntent().getBooleanExtra("loop", false));

        mVideoView.setVideoPath(videoPath);

        // Playback waits for the play button; the loading view stays visible until info code 200
        // arrives.
        mVideoView.pause();
        loadingView.setVisibility(View.VISIBLE);

        if(null != mVideoView) {
        }
    }

    /**
     * Wires the back icon to finish(), styles the title bar, and sizes the video container to 16:9
     * of the screen width.
     */
    public void initheader() {
        findViewById(R.id.icon1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("在线课");
        findViewById(R.id.ll_henader_bg).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));
        findViewById(R.id.header_rl).setBackgroundColor(getResources().getColor(R.color.bg_2fc0bc));

        ((TextView) findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.white));


        int screenwidth = ScreenUtils.getScreenWidth(mContext);
        // Integer math rounds down, e.g. width 1080 gives 9720 / 16 = 607.
        int plvideoheigth = screenwidth  * 9/16;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,plvideoheigth );
        findViewById(R.id.VideoViewParent).setLayoutParams(params);

    }



    /**
     * Binds the seek bar and pause button; the max of 1000 matches the scale used by setProgress
     * and the seek listener.
     */
    private void initController() {
        mProgress = (SeekBar) findViewById(R.id.mediaprogress);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        mProgress.setThumbOffset(1);
        mProgress.setMax(1000);

        findViewById(R.id.pause).setOnClickListener(pauseonclick);
        mCurrentTime = (TextView) findViewById(R.id.time);

    }



    @Override
    protected void onPause() {
        super.onPause();

        // Pausing also ends the progress loop at its next tick, because it re-arms only while
        // playing.
        if (mVideoView != null) {
            mVideoView.pause();
            ((ImageButton) findViewById(R.id.pause)).setImageResource(IC_MEDIA_PLAY_ID);
        }
        mToast = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mVideoView.stopPlayback();
    }






    /**
     * Uses the cached mDuration, so it shows whatever duration setProgress last read.
     */
    public void refreshProgress() {
        mProgress.setProgress(1000);
        mCurrentTime.setText(generateTime(mDuration));
    }

    /**
     * Returns the current position in ms, or 0 when skipped because the view is missing or a drag
     * is in progress.
     */
    private long setProgress() {
        if (mVideoView == null || mDragging) {
            return 0;
        }
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // The 1000L keeps the product in long, e.g. position 30000 and duration 120000
                // give 250; a duration of 0 or less leaves the bar where it is.
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }

        // Cached for the seek listener and refreshProgress, which both need the duration without
        // querying the player.
        mDuration = duration;

        if (mCurrentTime != null) {
            mCurrentTime.setText(generateTime(position) + "/" + generateTime(mDuration));
        }
        return position;
    }

    private void updateStatInfo() {
        long bitrate = mVideoView.getVideoBitrate() / 1024;
        String bitrateText = bitrate + "k/s, ";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Formats ms as mm:ss below one hour and hh:mm:ss from one hour on, e.g. 65000 gives 01:05 and
     * 3725000 gives 01:02:05; hours are not wrapped.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }



}
