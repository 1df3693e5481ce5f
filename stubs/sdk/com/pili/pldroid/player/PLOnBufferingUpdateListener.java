/*
 * Stand-in for the PLDroid player SDK (not the real library): a player event listener.
 */
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
