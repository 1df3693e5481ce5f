/*
 * Fills SFZAuthActivity's hooks for the degree photo: the title 学历, the field name "xlpath" and
 * the stored path from getXlpath.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.po.TbTeacherauthInfo;

/**
 * The degree proof photo, edited as SFZAuthActivity edits the ID card.
 */
public class XLAuthActivity extends SFZAuthActivity {
    @Override
    protected String title() {
        return "学历";
    }

    @Override
    protected String field() {
        return "xlpath";
    }

    @Override
    protected String stored(TbTeacherauthInfo auth) {
        return auth.getXlpath();
    }
}
