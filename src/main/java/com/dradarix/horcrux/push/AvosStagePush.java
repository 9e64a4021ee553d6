/*
 * Supplies fixed stage credentials to AvosPush by overriding getAppId and getAppKey with constant
 * values.
 */
package com.dradarix.horcrux.push;

public class AvosStagePush extends AvosPush {

    private static final String appId = "YOUR_STAGE_APP_ID";
    private static final String appKey = "YOUR_STAGE_APP_KEY";

    @Override
    protected String getAppId() {
        return appId;
    }

    @Override
    protected String getAppKey() {
        return appKey;
    }
}
