/*
 * Reuses the SFZAuthActivity screen and flow, changing only the title, the field name sent to the
 * server and which stored path of TbTeacherauthInfo is shown.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.po.TbTeacherauthInfo;

/**
 * The teaching-certificate proof photo, edited as SFZAuthActivity edits the ID card.
 */
public class JSZGZAuthActivity extends SFZAuthActivity {
    @Override
    protected String title() {
        return "教师资格证";
    }

    @Override
    protected String field() {
        return "jszgzpath";
    }

    @Override
    protected String stored(TbTeacherauthInfo auth) {
        return auth.getJszgzpath();
    }
}
