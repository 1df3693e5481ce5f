/*
 * Holds the speed-button listener type that the players keep; the class itself has no state.
 */
package com.caldenex.com.caldenex.PLVideo.widget;

/**
 * Player controls: the players keep a speed listener of this type.
 */
public class MediaController {

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }
}
