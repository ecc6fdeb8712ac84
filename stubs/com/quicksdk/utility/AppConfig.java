// Stand-in for QuickSDK's channel configuration (the channel SDK is not rebuilt here): its own
// values and version strings.
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private static AppConfig instance = new AppConfig();
    private Map<String, String> values = new HashMap<String, String>();

    private AppConfig() {
        values.put("quicksdk_channel_name", "stub");
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public String getChannelSdkVersion() {
        return "stub-channel-1.0";
    }

    public String getSdkVersion() {
        return "stub-sdk-1.0";
    }
}
