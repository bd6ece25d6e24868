// Stand-in for the ad SDK's manager (not served by any registry): it hands out ad clients.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
