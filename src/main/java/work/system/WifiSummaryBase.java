package work.system;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garlatia.tvhome.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.wifi.LinkItem;
import util.PermissionCompat;

/** The summary line of a Wi-Fi list entry, and the device's address for the network page. */
public abstract class WifiSummaryBase {

    /** The text under the entry's name; null when the entry shows no summary. */
    public abstract String getFriendlySummary(Context context, LinkItem linkItem);

    /** The text of a connection state, one entry of the "wifi_status" array per state. */
    public static String getDetailedStateString(Context context, NetworkInfo.DetailedState state) {
        String[] texts = context.getResources().getStringArray(R.array.wifi_status);
        int index = state.ordinal();
        return index < texts.length ? texts[index] : null;
    }

    /**
     * The device's IPv4 address: the Wi-Fi one when Wi-Fi has one, else the first one of any
     * other interface that is up (wired); null when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager != null ? manager.getConnectionInfo() : null;
        if (info != null && info.getIpAddress() != 0) {
            return PermissionCompat.intToIp(info.getIpAddress());
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
