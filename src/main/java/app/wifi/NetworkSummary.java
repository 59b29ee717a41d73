/*
 * Builds the short status line for a Wi-Fi entry from its saved configuration, signal, connection
 * state and, with the newer reader, its network-selection status. The constructor fixes a variant;
 * getFriendlySummary switches on it and queries the shared reader in WifiApiHolder. Variant 0
 * checks for status 1 first and maps the disable reason. The other variant prefers a live
 * connection state, then maps the disable reason, then a not-recommended flag. Both fall back to
 * remembered, not in range or null.
 */
package app.wifi;

import com.garlatia.tvhome.R;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.util.Log;

import work.system.WifiSummaryBase;

public final class NetworkSummary extends work.system.WifiSummaryBase {

    // 0 selects the legacy status summary, any other value the network-selection-status summary
    public final int variant;

    public NetworkSummary(int detailedStateId) {
        super();
        variant = detailedStateId;
    }

    @Override
    public final String getFriendlySummary(android.content.Context context,
            LinkItem linkItem) {
        switch (variant) {
            case 0: {
                android.net.wifi.WifiConfiguration wifiConfiguration = linkItem.wifiConfiguration;
                boolean hasConfiguration = wifiConfiguration != null;
                String result = null;
                // Only a saved configuration with status 1 gets a reason-based text; reasons 1 and
                // 2 share the network-failure text, 3 gives password failure, 4 generic, and an
                // unlisted code such as 7 gives remembered.
                if ((hasConfiguration) && ((app.wifi.WifiApiHolder.wifiApi.api.getNetworkStatus(wifiConfiguration)) == 1)) {
                    switch (app.wifi.WifiApiHolder.wifiApi.api.getDisableReason(wifiConfiguration)) {
                        case 1: {
                            result = context.getString(R.string.wifi_disabled_network_failure);
                            break;
                        }
                        case 2: {
                            result = context.getString(R.string.wifi_disabled_network_failure);
                            break;
                        }
                        case 3: {
                            result = context.getString(R.string.wifi_disabled_password_failure);
                            break;
                        }
                        case 4: {
                            result = context.getString(R.string.wifi_disabled_generic);
                            break;
                        }
                        default: {
                            result = context.getString(R.string.wifi_remembered);
                            break;
                        }
                    }
                } else {
                    // An rssi of Integer.MAX_VALUE is shown as not in range.
                    boolean hasSignal = linkItem.rssi != Integer.MAX_VALUE;
                    if (hasSignal) {
                        final android.net.NetworkInfo.DetailedState detailedState =
                                linkItem.networkState;
                        boolean hasState = detailedState != null;
                        // A live detailed state wins; otherwise a saved configuration shows as
                        // remembered and an unsaved one returns null.
                        if ((hasState)) {
                            result = WifiSummaryBase.getDetailedStateString(
                                    context, detailedState);
                        } else {
                            boolean hasSavedConfiguration = wifiConfiguration != null;
                            if ((hasSavedConfiguration)) {
                                result = context.getString(R.string.wifi_remembered);
                            } else {
                                result = null;
                            }
                        }
                    } else {
                        result = context.getString(R.string.wifi_not_in_range);
                    }
                }
                return result;
            }
            default: {
                WifiConfiguration wifiConfiguration = linkItem.wifiConfiguration;
                NetworkInfo.DetailedState detailedState = linkItem.networkState;
                String result;
                // A saved network with a live detailed state shows that state, whatever its
                // signal.
                if (wifiConfiguration != null && detailedState != null) {
                    result = WifiSummaryBase.getDetailedStateString(context, detailedState);
                } else if (linkItem.rssi != Integer.MAX_VALUE && linkItem.scanResult != null) {
                    if (wifiConfiguration != null) {
                        WifiApiSelector wifiApi = WifiApiHolder.wifiApi;
                        // With ModernWifiApi installed this holds only for a non-zero status;
                        // every case below returns, so the later block runs only for a saved
                        // network that counts as disabled.
                        if (!wifiApi.api.isNetworkDisabled(wifiConfiguration)) {
                            int disableReason = wifiApi.api.getDisableReason(wifiConfiguration);
                            // Logs the ssid and reason on each call that takes this path.
                            Log.d("Summary", linkItem.ssid + " --> getFriendlySummary: disableReason" + disableReason);
                            // Example: reason 4 or 5 gives the network-failure text, 13 the
                            // check-password text, and an unlisted code such as 0 the remembered
                            // text.
                            switch (disableReason) {
                                case 2: {
                                    return context.getString(R.string.wifi_disabled_association_rejection);
                                }
                                case 3: {
                                    return context.getString(R.string.wifi_disabled_password_failure);
                                }
                                case 4:
                                case 5: {
                                    return context.getString(R.string.wifi_disabled_network_failure);
                                }
                                case 13: {
                                    return context.getString(R.string.wifi_check_password_try_again);
                                }
                                default: {
                                    return context.getString(R.string.wifi_remembered);
                                }
                            }
                        }
                    }
                    if (wifiConfiguration != null) {
                        LegacyWifiApi api = WifiApiHolder.wifiApi.api;
                        // The not-recommended flag is read only through ModernWifiApi; with the
                        // legacy reader this step is skipped.
                        if (api instanceof ModernWifiApi) {
                            ModernWifiApi modernApi = (ModernWifiApi) api;
                            boolean notRecommended = false;
                            try {
                                Object selectionStatus = modernApi.getSelectionStatusObject(wifiConfiguration);
                                if (selectionStatus != null) {
                                    // Kept on the shared reader, so the method is looked up once
                                    // and reused by later summaries.
                                    if (modernApi.notRecommendedMethod == null) {
                                        modernApi.notRecommendedMethod = selectionStatus.getClass()
                                                .getMethod("isNotRecommended", (Class<?>[]) null);
                                    }
                                    notRecommended = (Boolean) modernApi.notRecommendedMethod.invoke(selectionStatus,
                                            (Object[]) null);
                                }
                            } catch (Throwable throwable) {
                                Log.d(modernApi.tag, "isNetworkNotRecommended failed , e=" + throwable);
                                throwable.printStackTrace();
                            }
                            if (notRecommended) {
                                return context.getString(R.string.wifi_not_recommended);
                            }
                        }
                    }
                    // Remembered for a saved network in range, null for an unsaved one.
                    result = wifiConfiguration != null ? context.getString(R.string.wifi_remembered) : null;
                } else {
                    result = context.getString(R.string.wifi_not_in_range);
                }
                return result;
            }
        }
    }
}
