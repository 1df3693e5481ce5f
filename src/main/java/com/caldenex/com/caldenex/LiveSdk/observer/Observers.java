/*
 * Keeps an ordered list of listeners for the observables. Adding ignores a listener that is
 * already present by equals, removing drops it, and observers() hands out a snapshot to dispatch
 * over.
 */
package com.caldenex.com.caldenex.LiveSdk.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The room screens registered with one of the observables, each once.
 */
abstract class Observers<L> {
    private final List<L> observers = new ArrayList<>();

    public void addObserver(L observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(L observer) {
        observers.remove(observer);
    }

    /** A copy, so that a screen may unregister while an event is passed on. */
    List<L> observers() {
        return new ArrayList<>(observers);
    }
}
