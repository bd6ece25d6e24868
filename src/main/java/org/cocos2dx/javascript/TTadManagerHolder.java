/*
 * Holds one TTAdManager, built when the class loads; every get call returns that same object.
 */
package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTadManagerHolder {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager get() {
        return adManager;
    }
}
