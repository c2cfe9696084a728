/*
 * Asks Robolectric's package manager which receivers the merged manifest declares for
 * ACTION_BATTERY_LOW and expects exactly one, BatteryReceiver, so adding a second receiver for
 * that action, or removing the intent filter, makes it fail.
 */
package com.valdetia.espejogratis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.valdetia.espejogratis.clases.BatteryReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void elManifiestoLoRegistraParaBateriaBaja() {
        List<ResolveInfo> receptores = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_BATTERY_LOW), 0);
        assertEquals(1, receptores.size());
        assertEquals(BatteryReceiver.class.getName(), receptores.get(0).activityInfo.name);
    }
}
