/*
 * Fills OrderCancelActivity's two hooks: PAY_OK_CANCEL_U is the state asked for, and ROLE_S is the
 * side that asks.
 */
package com.caldenex.com.caldenex.Activity;

import com.caldenex.com.caldenex.Base.XBConstants;

/**
 * The student's cancel of an order in progress: the student asks (PAY_OK_CANCEL_U), the teacher,
 * who comes with "flag", answers. As OrderCancelActivity otherwise.
 */
public class UserOrderCancelActivity extends OrderCancelActivity {
    @Override
    protected String asked() {
        return XBConstants.PAY_OK_CANCEL_U;
    }

    @Override
    protected String asker() {
        return XBConstants.ROLE_S;
    }
}
