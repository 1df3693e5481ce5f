/*
 * Stand-in for the PLDroid player SDK (not the real library): a plain player view. It opens the path
 * (a file path, file:// or http(s) URL), reads the duration and picture size from the MP4 header,
 * and plays on a clock without decoding or drawing frames. It reports connected (info 200), the size,
 * buffering (100 once the file is read), progress and completion, and error -2 for a path it cannot
 * open or read. pause/start/seekTo/setPlaySpeed keep the position.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;

public class PLVideoTextureView extends View {
    private static final int MEDIA_INFO_CONNECTED = 200;
    private static final int ERROR_OPEN_FAILED = -2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private PLOnInfoListener onInfo;
    private PLOnVideoSizeChangedListener onSize;
    private PLOnBufferingUpdateListener onBuffering;
    private PLOnCompletionListener onCompletion;
    private PLOnErrorListener onError;
    private View bufferingIndicator;
    private View coverView;
    private boolean looping;

    private Object source;
    private boolean prepared;
    private boolean playing;
    private boolean wantPlay;
    private long duration;
    private long bytes;
    private long position;
    private long since;
    private int speed = 0x10001;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = duration;
            if (looping) {
                position = 0;
                play();
            } else if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        }
    };

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onSize = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBuffering = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onError = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Reads the file's header off the main thread; the events come on the main thread. */
    public void setVideoPath(final String path) {
        stopPlayback();
        final Object opened = new Object();
        source = opened;
        wantPlay = true;
        // Both views are shown here only until the header is read. The PLDroid view also shows the
        // buffering indicator whenever playback buffers later.
        show(bufferingIndicator, true);
        show(coverView, true);
        final int timeout = options.getInteger("timeout", 10000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] header = readHeader(path, timeout);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source == opened) {
                            prepared(header);
                        }
                    }
                });
            }
        }).start();
    }

    private void prepared(long[] header) {
        show(bufferingIndicator, false);
        if (header == null) {
            source = null;
            if (onError != null) {
                onError.onError(ERROR_OPEN_FAILED);
            }
            return;
        }
        prepared = true;
        duration = header[0];
        bytes = header[3];
        position = Math.min(Math.max(options.getInteger("start-position", 0), 0), duration);
        show(coverView, false);
        if (onInfo != null) {
            onInfo.onInfo(MEDIA_INFO_CONNECTED, 0);
        }
        if (onSize != null) {
            onSize.onVideoSizeChanged((int) header[1], (int) header[2]);
        }
        if (onBuffering != null) {
            onBuffering.onBufferingUpdate(100);
        }
        if (wantPlay) {
            play();
        }
    }

    public void start() {
        wantPlay = true;
        if (prepared && !playing) {
            if (position >= duration) {
                position = 0;
            }
            play();
        }
    }

    private void play() {
        playing = true;
        since = SystemClock.uptimeMillis();
        main.removeCallbacks(end);
        main.postDelayed(end, (duration - position) * (speed & 0xffff) / (speed >>> 16));
    }

    public void pause() {
        wantPlay = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            main.removeCallbacks(end);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long ms) {
        position = prepared ? Math.min(Math.max(ms, 0), duration) : ms;
        if (playing) {
            play();
        }
    }

    /** numerator << 16 | denominator, e.g. 0x20001 plays twice as fast. */
    public void setPlaySpeed(int speed) {
        if (playing) {
            position = getCurrentPosition();
        }
        this.speed = speed;
        if (playing) {
            play();
        }
    }

    public void stopPlayback() {
        main.removeCallbacks(end);
        source = null;
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long ran = (SystemClock.uptimeMillis() - since) * (speed >>> 16) / (speed & 0xffff);
        return Math.min(duration, position + ran);
    }

    public long getDuration() {
        return duration;
    }

    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    /** Bits per second over the whole file. */
    public long getVideoBitrate() {
        return duration > 0 ? bytes * 8000 / duration : 0;
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** {duration ms, width, height, bytes} from the MP4 boxes, or null if it cannot be read. */
    static long[] readHeader(String path, int timeout) {
        if (path == null) {
            return null;
        }
        try {
            InputStream in;
            if (path.contains("://")) {
                URLConnection c = new URL(path).openConnection();
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                in = c.getInputStream();
            } else {
                in = new FileInputStream(path);
            }
            try (DataInputStream d = new DataInputStream(in)) {
                long[] header = {-1, 0, 0, 0};
                while (true) {
                    long size;
                    int type;
                    try {
                        size = d.readInt() & 0xffffffffL;
                        type = d.readInt();
                    } catch (IOException end) {
                        break;
                    }
                    long head = 8;
                    if (size == 1) {
                        size = d.readLong();
                        head = 16;
                    }
                    header[3] += head;
                    long body = size == 0 ? Long.MAX_VALUE : size - head;
                    if (type == box("moov")) {
                        byte[] moov = new byte[(int) body];
                        d.readFully(moov);
                        header[3] += body;
                        boxes(ByteBuffer.wrap(moov), header);
                    } else {
                        for (int n; body > 0 && (n = d.skipBytes((int) Math.min(body, 1 << 20))) > 0; body -= n) {
                            header[3] += n;
                        }
                    }
                }
                return header[0] > 0 ? header : null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Walks moov: mvhd gives the duration, a tkhd with a picture gives the size. */
    private static void boxes(ByteBuffer b, long[] header) {
        while (b.remaining() >= 8) {
            int start = b.position();
            int size = b.getInt();
            int type = b.getInt();
            ByteBuffer in = (ByteBuffer) b.slice().limit(size - 8);
            if (type == box("trak")) {
                boxes(in, header);
            } else if (type == box("mvhd")) {
                boolean v1 = in.get() == 1;
                in.position(v1 ? 20 : 12);
                long scale = in.getInt() & 0xffffffffL;
                long length = v1 ? in.getLong() : in.getInt() & 0xffffffffL;
                header[0] = length * 1000 / scale;
            } else if (type == box("tkhd")) {
                in.position(in.get() == 1 ? 88 : 76);
                long width = in.getInt() >>> 16;
                long height = in.getInt() >>> 16;
                if (width > 0 && header[1] == 0) {
                    header[1] = width;
                    header[2] = height;
                }
            }
            b.position(start + size);
        }
    }

    private static int box(String type) {
        return type.charAt(0) << 24 | type.charAt(1) << 16 | type.charAt(2) << 8 | type.charAt(3);
    }
}
