// Stand-in for the Huawei Mobile Services availability check (com.huawei.hms.api), which no
// registry here serves. No HMS is present outside Huawei devices, so the check reports it missing.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    /** The SDK's result code for "services missing"; 0 means available. */
    private static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored, so even a device that has HMS Core gets SERVICE_MISSING here, unlike
     * the SDK, which checks the installed services.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
