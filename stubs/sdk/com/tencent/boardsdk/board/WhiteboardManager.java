/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): only the members this app calls. One
 * board set per process, shared by every WhiteboardView in it: files of pages, each page with its
 * strokes (undo/redo) and an optional background picture. An imported document becomes a file of
 * one blank page (documents are not rendered). Callbacks come on the main thread.
 */
package com.tencent.boardsdk.board;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.config.WhiteboardConfig;
import com.tencent.boardsdk.file.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteboardManager {
    private static final String MODULE = "Board";
    private static final int ERR_FILE = 20001;
    private static final WhiteboardManager INSTANCE = new WhiteboardManager();

    /** One line drawn by a touch. */
    static class Stroke {
        final Path path = new Path();
        int color;
        int size;
    }

    /** One page. */
    static class Board {
        final List<Stroke> strokes = new ArrayList<>();
        final List<Stroke> undone = new ArrayList<>();
        Bitmap background;
    }

    private final WhiteboardConfig config = new WhiteboardConfig();
    private final List<FileInfo> files = new ArrayList<>();
    private final Map<String, Board> boards = new HashMap<>();
    final List<WhiteboardView> views = new ArrayList<>();
    private FileInfo file;
    private int nextBoard;

    private WhiteboardManager() {
        file = newFile();
    }

    public static WhiteboardManager getInstance() {
        return INSTANCE;
    }

    public WhiteboardConfig getConfig() {
        return config;
    }

    public void setPaintSize(int size) {
        config.setPaintSize(size);
    }

    public void setPaintColor(int color) {
        config.setPaintColor(color);
    }

    /** What a touch draws; only free-hand paths exist here. */
    public void setPaintType(PaintType type) {
    }

    public void undo() {
        move(current().strokes, current().undone);
    }

    public void redo() {
        move(current().undone, current().strokes);
    }

    public void clearDraws() {
        current().strokes.clear();
        current().undone.clear();
        changed();
    }

    public void prePage() {
        file.page = Math.max(file.page - 1, 0);
        changed();
    }

    public void nextPage() {
        file.page = Math.min(file.page + 1, file.boards.size() - 1);
        changed();
    }

    /** Adds a blank page after the one shown and shows it. */
    public void createSubBoard() {
        file.boards.add(++file.page, newBoard());
        changed();
    }

    public String getCurrentWhiteboardId() {
        return file.boards.get(file.page);
    }

    /** Deletes those pages; a file left without pages gets a blank one. */
    public void deleteBoardById(List<String> ids) {
        for (FileInfo f : files) {
            f.boards.removeAll(ids);
            if (f.boards.isEmpty()) {
                f.boards.add(newBoard());
            }
            f.page = Math.min(f.page, f.boards.size() - 1);
        }
        boards.keySet().removeAll(ids);
        changed();
    }

    public List<FileInfo> getAllFileInfo() {
        return new ArrayList<>(files);
    }

    /** Shows the picture at that path behind the page shown. */
    public void setBoardBackGround(final String path, boolean fit, final IWbCallBack<String> callBack) {
        final Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture != null) {
            current().background = picture;
            changed();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (picture != null) {
                    callBack.onSuccess(path);
                } else {
                    callBack.onError(MODULE, ERR_FILE, "cannot read the picture " + path);
                }
            }
        });
    }

    /** Imports the document at that path as a new file and shows it. */
    public void addFile(final String path, final IWbProgressCallBack<FileInfo> callBack) {
        final FileInfo added = new File(path).isFile() ? newFile() : null;
        if (added != null) {
            file = added;
            changed();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (added != null) {
                    callBack.onPrgress(100);
                    callBack.onSuccess(added);
                } else {
                    callBack.onError(MODULE, ERR_FILE, "cannot read the file " + path);
                }
            }
        });
    }

    Board current() {
        return boards.get(getCurrentWhiteboardId());
    }

    void changed() {
        for (WhiteboardView v : views) {
            v.invalidate();
        }
    }

    private void move(List<Stroke> from, List<Stroke> to) {
        if (!from.isEmpty()) {
            to.add(from.remove(from.size() - 1));
            changed();
        }
    }

    private FileInfo newFile() {
        FileInfo f = new FileInfo();
        f.boards.add(newBoard());
        files.add(f);
        return f;
    }

    private String newBoard() {
        String id = "board" + (++nextBoard);
        boards.put(id, new Board());
        return id;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
