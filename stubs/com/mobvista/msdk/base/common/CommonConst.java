/*
 * Stand-in for the Mobvista SDK's constants: whether the host holds ACCESS_NETWORK_STATE, so the
 * SDK may ask for connectivity before a request.
 */
package com.mobvista.msdk.base.common;

public final class CommonConst {
    public static boolean HAVE_ACCESS_NETWORK_STATE = true;

    private CommonConst() {
    }
}
