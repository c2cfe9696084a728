/*
 * Broadcast receiver whose onReceive is empty, so every broadcast it receives is ignored.
 */
package com.valdetia.espejogratis.clases;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
