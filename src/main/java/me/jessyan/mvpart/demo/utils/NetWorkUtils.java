/*
 * Tells whether the device lacks a connected network, using the active network reported by
 * ConnectivityManager.
 */
package me.jessyan.mvpart.demo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * @return true when there is no connected network
     */
    public static boolean isDisconnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network at all counts as disconnected.
        return info == null || !info.isConnected();
    }
}
