/*
 * Checks how PrividorBaseActivity turns QuickSDK events into messages for the game, read back
 * through unityMessages as "method:data", and how it hands role and order JSON to the SDK.
 * Payment, User and QuickSDK are singletons that outlive a test, so their state is reset wherever
 * a test depends on it.
 */
package com.prividor.metalwarrior;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest extends GameTestBase {
    private static final String ORDER = "{\"cpOrderID\":\"cp1\",\"gameRoleID\":\"r1\",\"extrasParams\":\"ex\",\"amount\":6,\"count\":\"2\"}";

    @After
    public void unpaid() {
        // Payment keeps its paid flag across tests, so it goes back to unpaid after each one.
        Payment.getInstance().setPaid(false);
    }

    @Test
    public void initAnswersTheGameAndAFailedInitSendsNothing() {
        // An empty first argument makes init fail, and no message is sent.
        game.SDKInit("", "key");
        assertEquals(Collections.emptyList(), unityMessages());
        game.SDKInit("code", "key");
        assertEquals(Arrays.asList("OnSDKInitBack:1"), unityMessages());
    }

    @Test
    public void loginAnswersTheUid() {
        game.SDKLogin();
        assertEquals(Arrays.asList("OnSdkLogin:1|guest"), unityMessages());
    }

    @Test
    public void logoutAndSwitchAccountAnswerOnlyAfterInit() {
        QuickSDK sdk = QuickSDK.getInstance();
        // The notifiers are cleared first because QuickSDK keeps any set by earlier tests.
        sdk.setLogoutNotifier(null);
        sdk.setSwitchAccountNotifier(null);
        // A failed init must not register them.
        game.SDKInit("", "key");
        assertNull(sdk.getLogoutNotifier());
        assertNull(sdk.getSwitchAccountNotifier());

        game.SDKInit("code", "key");
        ShadowLog.clear();
        // Logout sends 1 on success and 0 on failure. Switch account sends 1 only on success, and
        // 0 on cancel or failure.
        sdk.getLogoutNotifier().onSuccess();
        sdk.getLogoutNotifier().onFailed("failed", "");
        sdk.getSwitchAccountNotifier().onSuccess(null);
        sdk.getSwitchAccountNotifier().onCancel();
        sdk.getSwitchAccountNotifier().onFailed("failed", "");
        assertEquals(Arrays.asList("OnLogoutCallBack:1", "OnLogoutCallBack:0", "OnSwitchAccountCallBack:1",
                "OnSwitchAccountCallBack:0", "OnSwitchAccountCallBack:0"), unityMessages());
    }

    @Test
    public void channelTypeComesFromTheSdk() {
        // The value comes from Extend, whose channel type is 0 until set.
        assertEquals(0, game.ChannelType());
    }

    @Test
    public void roleInfoMapsTheGameKeysAndNullSendsNothing() {
        // The game's keys differ from the SDK's: gameRoleLevel becomes the user level and
        // gameRoleBalance becomes the balance.
        game.SetGameRoleInfo("{\"gameRoleID\":\"r1\",\"gameRoleLevel\":\"10\",\"gameRoleBalance\":\"99\"}", true);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("r1", role.getGameRoleID());
        assertEquals("10", role.getGameUserLevel());
        assertEquals("99", role.getGameBalance());

        ShadowLog.clear();
        // Null JSON must leave the stored role untouched and log nothing under QuickSDK.
        game.SetGameRoleInfo(null, false);
        assertSame(role, User.getInstance().getGameRoleInfo());
        assertEquals(Collections.emptyList(), logs("QuickSDK"));
    }

    @Test
    public void payAnswersOnceUnpaidAndOncePaid() {
        game.Pay(ORDER);
        // Unpaid, Payment answers through onFailed with the cp order id, and the activity sends 0
        // with that id in all three fields.
        assertEquals(Arrays.asList("OnPayCallBack:0|cp1|cp1|cp1"), unityMessages());

        Payment.getInstance().setPaid(true);
        ShadowLog.clear();
        game.Pay(ORDER);
        assertEquals(1, unityMessages().size());
        // When paid, the answer carries the extras, then the SDK order id ("sdk" plus a counter),
        // then the cp order id. The counter lives in the singleton and rises over the whole run,
        // so its digits are matched by pattern.
        assertTrue(unityMessages().get(0), unityMessages().get(0).matches("OnPayCallBack:1\\|ex\\|sdk\\d+\\|cp1"));
    }

    @Test
    public void payParsesAmountAndCountAndDropsAnOrderWithoutAmount() {
        game.Pay(ORDER);
        OrderInfo order = Payment.getInstance().getLastOrder();
        // An amount of 6 sets both amount and price to 6.0, and count arrives as the string "2"
        // yet is parsed to 2.
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals(6.0, order.getPrice(), 0);
        assertEquals(2, order.getCount());

        ShadowLog.clear();
        // Without an amount the order never reaches Payment, so the last order stays the earlier
        // one and nothing is sent.
        game.Pay("{\"cpOrderID\":\"cp2\",\"count\":\"1\"}");
        assertSame(order, Payment.getInstance().getLastOrder());
        assertEquals(Collections.emptyList(), unityMessages());
    }

    @Test
    public void unitySendMessageReachesTheSdkController() {
        // The method is static and needs no activity; the message goes to the
        // PrividorSdkController object as "method:data".
        PrividorBaseActivity.UnitySendMessage("OnTest", "data");
        assertEquals(Arrays.asList("UnityPlayer PrividorSdkController.OnTest:data"), logs("UnityPlayer"));
    }

    @Test
    public void channelInfoComesFromTheSdkConfig() {
        // SdkActivity is made directly, with no lifecycle, and only its config getters are read.
        SdkActivity sdk = new SdkActivity();
        assertEquals("stub", SdkActivity.getChannelName());
        assertEquals("stub", sdk.getConfigValue("quicksdk_channel_name"));
        assertEquals("stub-channel-1.0", sdk.getChannelVersion());
        assertEquals("stub-sdk-1.0", sdk.getSDKVersion());
        assertFalse(sdk.isChannelHasExitDialog());
    }
}
