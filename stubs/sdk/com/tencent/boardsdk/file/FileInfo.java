/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): a file on the whiteboard (the blank
 * board or an imported document), its pages and the page shown.
 */
package com.tencent.boardsdk.file;

import java.util.ArrayList;
import java.util.List;

public class FileInfo {
    /** The pages' board ids. */
    public final List<String> boards = new ArrayList<>();
    public int page;

    public int getCurrentPageIndex() {
        return page;
    }
}
