/*
 * Stand-in for Tencent's IM SDK (not the real SDK): a message; this app only names the type.
 */
package com.tencent;

public class TIMMessage {
}
