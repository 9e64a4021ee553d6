// Stand-in for the MiPush SDK's MiPushClient (com.xiaomi.mipush.sdk), which no registry here
// serves. shouldUseMIUIPush(context) tells whether the device's MIUI push service can be used;
// the service is never present here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }
}
