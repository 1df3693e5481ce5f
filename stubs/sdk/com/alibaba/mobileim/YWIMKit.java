/*
 * Stand-in for the Alibaba OpenIM SDK (not the real one): the IM session of one user. It makes
 * the intent that opens a chat with another user; no chat service is reachable here.
 */
package com.alibaba.mobileim;

import android.content.Intent;

public class YWIMKit {
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.CHATTING";
    private final String userId;
    private final String appKey;
    private String nick;
    private String avatar;

    public YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    /** The name and picture the other side sees for this user. */
    public void setUserProfile(String nick, String avatar) {
        this.nick = nick;
        this.avatar = avatar;
    }

    public Intent getChattingActivityIntent(String peerId, String peerAppKey) {
        return new Intent(ACTION_CHATTING).putExtra("userId", userId).putExtra("appKey", appKey)
                .putExtra("peerId", peerId).putExtra("peerAppKey", peerAppKey)
                .putExtra("nick", nick).putExtra("avatar", avatar);
    }
}
