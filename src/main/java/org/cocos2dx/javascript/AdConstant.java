package org.cocos2dx.javascript;

public class AdConstant {
    // the reward video code id of this app's ad slot
    private static final String REWARD_VIDEO_AD_ID = "100000001";

    /**
     * The same fixed id on every call, never null or empty.
     */
    public static String getAdId() {
        return REWARD_VIDEO_AD_ID;
    }
}
