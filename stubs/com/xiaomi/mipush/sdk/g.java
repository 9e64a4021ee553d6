// Stand-in for the MiPush SDK class the code names in its minified form `g` (com.xiaomi.mipush.sdk),
// which no registry here serves. a(context) tells whether the device's MIUI push service can be
// used; the service is never present here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class g {
    public static boolean a(Context context) {
        return false;
    }
}
