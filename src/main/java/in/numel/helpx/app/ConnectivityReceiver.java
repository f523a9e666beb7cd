/*
 * On each broadcast, reports connectivity and a Connectivity status string to one static listener
 * set through MyApplication.setConnectivityListener; the broadcast is ignored while no listener is
 * set.
 */
package in.numel.helpx.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so one listener is shared process-wide and each assignment replaces the previous
     * one.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if (connectivityReceiverListener != null) {
            boolean isConnected = Connectivity.isConnected(context);
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
            connectivityReceiverListener.onNetworkSpeedCheckMethod(Connectivity.getConnectionStatus(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
        void onNetworkSpeedCheckMethod(String speed);
        String getBundleAssetName();
        String getJSMainModuleName();
    }
}
