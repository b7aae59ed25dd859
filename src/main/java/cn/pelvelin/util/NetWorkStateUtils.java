/*
 * Reports whether any network known to the system ConnectivityManager, reached through
 * NApplication's application context, is in the CONNECTED state. On API levels above 20 it walks
 * each Network handle and looks up its NetworkInfo. On older levels it scans the array from
 * getAllNetworkInfo and logs the type name of the connected entry. The first connected network
 * ends the search with true, and finding none yields false.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import cn.pelvelin.NApplication;

public class NetWorkStateUtils {

    public static boolean isNetworkAvailable(){

        ConnectivityManager cm = (ConnectivityManager) NApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A value above 20 means API 21 or later, where getAllNetworks is available.
        if(android.os.Build.VERSION.SDK_INT>20){
            for (Network network : cm.getAllNetworks()
            ) {

                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                // Only CONNECTED counts, so CONNECTING, SUSPENDED or DISCONNECTED networks are
                // skipped.
                if(networkInfo.getState().equals(NetworkInfo.State.CONNECTED)){
                    return true;
                }

            }

        }else{

            if (cm == null) {
            } else {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                // A null array from the system falls through to the final false.
                if (info != null) {
                    for (NetworkInfo netWorkInfo : info) {
                        if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            Log.d("Network", "NETWORKNAME: " + netWorkInfo.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
