/*
 * Launches AppActivity through Robolectric and checks that the static
 * CsjAdvertisementUtils.watchFlag goes from 0 to 1; because the static value outlives the first
 * activity, the test resets it to 0 by hand before the second launch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchingTheAppShowsARewardedAdAndRaisesWatchFlag() {
        ShadowLog.stream = System.out;
        assertEquals(0, CsjAdvertisementUtils.watchFlag);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, CsjAdvertisementUtils.watchFlag);

        CsjAdvertisementUtils.watchFlag = 0;
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, CsjAdvertisementUtils.watchFlag);
    }
}
