/*
 * Stand-in backend (not the real service): routes of the Orders issue.
 */
package com.caldenex.backend;

class OrdersRoutes {
    void register(Backend b) {
    }
}
