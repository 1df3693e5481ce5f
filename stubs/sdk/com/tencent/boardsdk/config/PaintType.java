/*
 * Stand-in for Tencent's whiteboard SDK (not the real SDK): what a touch draws; this app uses the
 * free-hand path only.
 */
package com.tencent.boardsdk.config;

public enum PaintType {
    PATH
}
