/*
 * Stand-in for Tencent's IM SDK (not the real SDK): a room member; this app only names the type.
 */
package com.tencent.imcore;

public class MemberInfo {
}
