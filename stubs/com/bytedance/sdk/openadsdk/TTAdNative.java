// Stand-in for the ad SDK's ad client (not served by any registry): it loads an ad locally, with no network.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            listener.onError(-1, "no code id in the ad slot");
            return;
        }
        // Calls back at once; the SDK loads asynchronously.
        TTRewardVideoAd ad = new TTRewardVideoAd(adSlot);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
