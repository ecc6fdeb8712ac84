// Stand-in for QuickSDK's channel extras (the channel SDK is not rebuilt here): the channel type
// is 0 unless a test sets another.
package com.quicksdk;

public class Extend {
    private static Extend instance = new Extend();
    private int channelType = 0;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
