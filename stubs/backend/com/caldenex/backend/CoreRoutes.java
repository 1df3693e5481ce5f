/*
 * Stand-in backend (not the real service): routes for tests only.
 */
package com.caldenex.backend;

class CoreRoutes {
    void register(Backend b) {
        b.route("test/reset", p -> {
            b.store.clear();
            return true;
        });
        b.route("test/smsCode", p -> b.store.smsCodes.get(p.get("tel")));
    }
}
