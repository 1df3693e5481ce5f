/*
 * Stand-in backend (not the real service): routes of the Wallet issue.
 */
package com.caldenex.backend;

class WalletRoutes {
    void register(Backend b) {
    }
}
