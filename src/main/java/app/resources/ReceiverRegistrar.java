/*
 * Registers the given receiver on the application for the given filter, always passing flag value
 * 4 as the third argument.
 */
package app.resources;

import android.content.IntentFilter;

import com.garlatia.tvhome.MainApplication;

import app.support.EventReceiver;

public abstract class ReceiverRegistrar {
    public static void registerReceiver(MainApplication mainApplication, EventReceiver eventReceiver, IntentFilter intentFilter) {
        mainApplication.registerReceiver(eventReceiver, intentFilter, 4);
    }
}
