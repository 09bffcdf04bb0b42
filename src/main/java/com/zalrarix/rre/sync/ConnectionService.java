/*
 * A single lazily created instance answers whether the device is online, by asking the system
 * ConnectivityManager about the active network.
 */
package com.zalrarix.rre.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Process-wide singleton that reports whether the device has a connected active network.
 */
public class ConnectionService {

    /**
     * Holder class: INSTANCE is built when getInstance first touches this class, and class
     * initialisation runs once, so every caller gets the same object without locking.
     */
    private static class Instance {
        private static final ConnectionService INSTANCE = new ConnectionService();
    }

    private ConnectionService() {
    }

    public static ConnectionService getInstance() {
        return Instance.INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
