/*
 * On creation, the activity calls CsjAdvertisementUtils.loadRewardAd with itself as both arguments
 * and the callback name rewardAdCallBack.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CsjAdvertisementUtils.loadRewardAd(this, this, "rewardAdCallBack");
    }
}
