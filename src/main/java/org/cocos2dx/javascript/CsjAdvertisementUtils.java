/*
 * Loads a rewarded video ad through the ad SDK and shows it as soon as it has loaded, keeping all
 * state in static fields. loadRewardAd must run first: it stores the activity, creates the ad
 * loader, sets TTstate to "loading" and calls loadAd. loadAd requests the ad, and its load
 * callback attaches interaction and download listeners, then posts the show onto the activity's UI
 * thread. When the SDK reports a verified reward, sendReward sets watchFlag to 1 for other code to
 * read. A failed load sets TTstate to "loadingFail".
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjAdvertisementUtils {
    private static String TTstate;
    /**
     * Set to 1 on the UI thread after a verified reward; nothing here resets it.
     */
    public static int watchFlag;
    private static Activity instance;
    /**
     * Records whether the SDK has reported an active download since the last idle callback.
     */
    private static boolean mHasShowDownloadActive;
    private static String mAsyCallBack;
    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Every call replaces the stored activity and creates a new ad loader, so loadAd always works
     * against the latest activity.
     */
    public static void loadRewardAd(Activity activity, Context context, String adCallBack) {
        mAsyCallBack = adCallBack;
        instance = activity;
        mTTAdNative = TTadManagerHolder.get().createAdNative(context);
        Log.e("", "chuanShanJiaInit");
        TTstate = "loading";
        loadAd();
    }

    private static void showAds(String adId,String name) {
        // Shows the pending ad only if one is loaded; clearing the field afterwards means the same
        // ad is not shown twice.
        if(mttRewardVideoAd != null) {
            new AppActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    //展示广告，并传入广告展示的场景
                    mttRewardVideoAd.showRewardVideoAd(instance,TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                    Log.e("", "mttRewardVideoAd不为空，开始播放");
                }
            });
        }
    }


    public static void loadAd() {
        Log.e("","");
        // Requests a vertical video with a 1080 by 1920 image size; the reward name and amount set
        // here are passed to the SDK in the slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConstant.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("videoReward") //奖励的名称
                .setRewardAmount(2)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load only updates TTstate and logs; it does not retry.
                TTstate = "loadingFail";
                Log.e("",""+TTstate);
                Log.e("code:" + code,
                        "message:" + message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                Log.e("","视频资源缓存到本地的回调");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            //广告加载完成后设置监听并立即展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("","") ;
                // The loaded ad is kept in the shared field so both the show task below and
                // showAds can reach it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e("","");
                    }


                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        Log.e("","");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("","");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("","");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        Log.e("",""+rewardName+""+errorCode+""+errorMsg);
                        // The reward is granted only when the SDK marks it as verified; the amount
                        // and name are just logged.
                        if (rewardVerify) {
                            sendReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // An idle report resets the flag, so a later download counts as newly
                        // active.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
                // The ad is shown right after loading; this must run on the UI thread, so it is
                // posted to the stored activity.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //展示广告，并传入广告展示的场景
                        mttRewardVideoAd.showRewardVideoAd(instance, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

                        // Cleared once shown, so a later showAds call finds nothing to show until
                        // another ad loads.
                        mttRewardVideoAd = null;
                        Log.e("", "mttRewardVideoAd不为空，开始播放");
                    }
                });
            }
        });
    }



    // 发送广告奖励
    private static void sendReward() {
        // The flag is set through the activity's UI thread rather than on the SDK callback thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                watchFlag = 1;
            }
        });
    }
}
