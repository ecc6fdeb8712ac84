// Stand-in for QuickSDK's billing (the channel SDK is not rebuilt here): every order is answered
// unpaid, unless a test's own call to setPaid(true) makes it answer paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final String tag = "QuickSDK";
    private static Payment instance = new Payment();
    private boolean paid = false;
    private int orderCount = 0;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    /**
     * Answers through the pay notifier before returning, unlike QuickSDK, whose payment opens the
     * channel's pay page and answers later.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d(tag, "pay cpOrderID:" + order.getCpOrderID() + " roleID:" + role.getGameRoleID());
        lastOrder = order;
        if (!paid) {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
            return;
        }
        orderCount++;
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk" + orderCount, order.getCpOrderID(), order.getExtrasParams());
    }
}
