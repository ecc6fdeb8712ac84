/*
 * Bridges the game layer to the QuickSDK channel library through static entry points for init,
 * login, role reporting, payment, exit and Activity lifecycle forwarding. SDKInit must run first,
 * because it stores the Activity that exitGame later finishes. Its success callback is also the
 * only place that registers the switch-account, logout and exit listeners. Every result sent back
 * to the game goes through reflectStaticMethod, which calls a static UnitySendMessage(String,
 * String) on PrividorBaseActivity with a callback name and a result string. That string is either
 * "1"/"0" or a "|"-joined record. The login and pay listeners are set again on each SDKLogin or
 * Pay call.
 */
package com.prividor.metalwarrior;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkActivity {
	/**
	 * Set only by SDKInit and read by exitGame; while it is null the exit callback does nothing.
	 */
	private static Activity mainActivity;
    private static String tag="SdkActivity";
    /**
     * Class name resolved by reflection for every callback, so renaming or moving that class
     * silently stops all messages to the game.
     */
    private static String BaseActivity = "com.prividor.metalwarrior.PrividorBaseActivity";
    public static void SDKInit(Activity activity, String productCode, String productKey) {
        Log.d(tag, "QuickInit 11");
        mainActivity = activity;
        // Registered before Sdk.init is called, so a listener is already in place when the init
        // outcome is reported.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {			
			@Override
			public void onSuccess() {
				Log.d(tag, "QuickInit onSuccess");
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnSDKInitBack", "1" };
                // Success sends ("OnSDKInitBack", "1"); onFailed only logs, so the game gets no
                // message at all when init fails.
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
                // These three listeners depend on a successful init, so switch-account, logout and
                // exit events are not routed before it.
                setSwitchAccountNotifier();
                setLogoutNotifier();
                setExitNotifier();
            }
			@Override
			public void onFailed(String arg0, String arg1) {
				Log.d(tag, "QuickInit onFailed："+arg0);
			}
		});
		
		Sdk.getInstance().init(activity, productCode, productKey);
	}
    
    public static void SDKLogin(Activity activity) {
    	Log.d(tag, "QuickLogin 11");
    	QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo info) {
				// The game receives "1|<uid>"; for example, a UID of 1234 becomes "1|1234".
				String tagInfoResult = "1" + "|" + info.getUID();
				Log.d(tag, "QuickLogin Succes："+tagInfoResult);
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnSdkLogin", tagInfoResult };
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
			}
			
			// A cancelled login sends nothing to the game, and a failed one is only logged.
			@Override
			public void onCancel() {
				
			}
			
			@Override
			public void onFailed(String arg0, String arg1) {
				Log.d(tag, "QuickLogin onFailed："+arg0);
			}
		});
    	
		User.getInstance().login(activity);
    }

    // 注册注销回调
    private static void setLogoutNotifier() {
    	Log.d(tag,"setLogoutNotifier  000");
        // Logout reports ("OnLogoutCallBack", "1") on success and the same name with "0" on
        // failure.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
            	Log.d(tag,"setLogoutNotifier  111");
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnLogoutCallBack", "1"};
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
            }

            @Override
            public void onFailed(String msg, String data) {
            	Log.d(tag,"setLogoutNotifier  222");
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnLogoutCallBack", "0"};
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
            }
        });
    }

    // 注册退出回调
    private static void setExitNotifier() {
    	Log.d(tag,"setExitNotifier  000");
        // Only a successful SDK exit shuts the app down, through exitGame; a failed exit is logged
        // and the game keeps running.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
            	Log.d(tag,"setExitNotifier  onSuccess 1111");
                exitGame();
            }

            @Override
            public void onFailed(String msg, String data) {
            	Log.d(tag,"setExitNotifier  onFailed 22222");
            }
        });
    }

    // 注册切换账号回调
    private static void setSwitchAccountNotifier() {
    	Log.d(tag,"setSwitchAccountNotifier  000");
        // Switch-account sends "1" on success and "0" for both cancel and failure. The new
        // UserInfo is not forwarded, so the game receives no UID on this path.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
            	Log.d(tag,"setSwitchAccountNotifier onSuccess 11");
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnSwitchAccountCallBack", "1"};
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
            }

            @Override
            public void onCancel() {
            	Log.d(tag,"setSwitchAccountNotifier onCancel 222");
            	//切换被取消时
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnSwitchAccountCallBack", "0"};
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
            }

            @Override
            public void onFailed(String msg, String data) {
            	Log.d(tag,"setSwitchAccountNotifier onCancel 333");
            	//切换失败
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnSwitchAccountCallBack", "0"};
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
            }
        });
    }
    
    /**
     * Entry point for quitting. If the channel reports its own exit dialog, Sdk.exit is called at
     * once. Otherwise a local confirm dialog is shown, and Sdk.exit runs only from its positive
     * button. In both cases the process ends later in the ExitNotifier's onSuccess, not in this
     * method.
     */
    public static void ExitGame(final Activity activity) {
    	Log.d(tag,"ExitGame  333333333");
        if(QuickSDK.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(activity);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("是否退出游戏?");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit(activity);
                    }
                });
        // A null listener means the negative button just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }
    
    /**
     * finish() closes the stored Activity, then System.exit(0) ends the whole process immediately.
     * When SDKInit never ran, both are skipped.
     */
    private static void exitGame() {
    	
        if(mainActivity != null){
        	mainActivity.finish();
            System.exit(0);
        }
    }
 
    //  获取当前渠道标识 sdk
    public static int ChannelType(Activity activity) {
    	Log.d(tag, "ChannelType 11");
        // Returns the SDK's channel type integer unchanged; the activity parameter is not used.
        return Extend.getInstance().getChannelType();
    }
	
	/**
	 * Builds a GameRoleInfo from gameRoleJson and passes isCreate through unchanged. Nothing is
	 * reported when parseObject returns null. Missing keys become null fields. Most values are
	 * cast to String, so a field sent as a JSON number throws ClassCastException. serverID and
	 * serverName use getString and accept either form.
	 */
	public static void SetGameRoleInfo(Activity activity,String gameRoleJson,boolean isCreate) {
		
		Log.d(tag, "setGameRoleInfo 111:"+gameRoleJson);
		JSONObject JsonObject = JSONObject.parseObject(gameRoleJson);
		if(JsonObject != null){
			
			String serverID = JsonObject.getString("serverID");
			String serverName = JsonObject.getString("serverName");
			String gameRoleName = (String) JsonObject.get("gameRoleName");
			String gameRoleID = (String) JsonObject.get("gameRoleID");
			String gameBalance = (String) JsonObject.get("gameRoleBalance");
			String vip = (String) JsonObject.get("vipLevel");
			String gameLevel = (String) JsonObject.get("gameRoleLevel");
			String roleCreateTime = (String) JsonObject.get("roleCreateTime");
			String gameRoleGender = (String) JsonObject.get("gameRoleGender");
			String gameRolePower = (String) JsonObject.get("gameRolePower");
			String partyId = (String) JsonObject.get("partyId");
			String professionId = (String) JsonObject.get("professionId");
			String partyRoleId = (String) JsonObject.get("partyRoleId");
			String partyRoleName = (String) JsonObject.get("partyRoleName");
			String profession = (String) JsonObject.get("profession");
			String partyName = (String) JsonObject.get("partyName");
			
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverID);
			gameRoleInfo.setServerName(serverName);
			gameRoleInfo.setGameRoleName(gameRoleName);
			gameRoleInfo.setGameRoleID(gameRoleID);
			gameRoleInfo.setGameBalance(gameBalance);
			gameRoleInfo.setVipLevel(vip);
			gameRoleInfo.setGameUserLevel(gameLevel);
			gameRoleInfo.setPartyName(partyName);
			gameRoleInfo.setRoleCreateTime(roleCreateTime);
			gameRoleInfo.setPartyId(partyId);
			gameRoleInfo.setGameRoleGender(gameRoleGender);
			gameRoleInfo.setGameRolePower(gameRolePower);
			gameRoleInfo.setPartyRoleId(partyRoleId);
			gameRoleInfo.setPartyRoleName(partyRoleName);
			gameRoleInfo.setProfessionId(professionId);
			gameRoleInfo.setProfession(profession);
			// The friend list is always the fixed text "无" and is not read from the JSON.
			gameRoleInfo.setFriendlist("无");
			
			User.getInstance().setGameRoleInfo(activity, gameRoleInfo,isCreate);
			
			Log.d(tag, "setGameRoleInfo 222:"+gameRoleJson);
		}
		
	}
	
	/**
	 * Installs a new PayNotifier, then starts payment from the JSON order. Success sends
	 * "1|arg2|arg0|arg1" as "OnPayCallBack", so arguments ("A","B","C") give "1|C|A|B". Failure
	 * and cancel send "0" followed by arg0 three times, e.g. "0|A|A|A".
	 */
	public static void Pay(final Activity activity,String OrderInfoStr) {
		Log.d(tag, "Pay orderInfoStr:"+OrderInfoStr);
		//回调监听初始化
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String arg0, String arg1, String arg2) {
				String tagInfoResult = "1" +"|"+arg2+"|"+arg0+"|"+arg1;
				Log.d(tag, "Pay onSuccess："+tagInfoResult);
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnPayCallBack", tagInfoResult };
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
			}
			
			@Override
			public void onFailed(String arg0, String arg1, String arg2) {
				String tagInfoResult = "0" +"|"+arg0+"|"+arg0+"|"+arg0;
				Log.d(tag, "QuickLogin onFailed："+tagInfoResult);
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnPayCallBack", tagInfoResult };
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
			}
			
			@Override
			public void onCancel(String arg0) {
				String tagInfoResult = "0" +"|"+arg0+"|"+arg0+"|"+arg0;
				Log.d(tag, "QuickLogin onCancel："+tagInfoResult);
                Class[] parameterTypes = new Class[] { String.class, String.class };
                Object[] arguments = new Object[] { "OnPayCallBack", tagInfoResult };
                SdkActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", parameterTypes, arguments);
			}
		});
	        
			// When parseObject returns null, the notifier stays installed but no payment starts.
			JSONObject JsonObject = JSONObject.parseObject(OrderInfoStr);
			if(JsonObject != null){
				
				String serverID = (String) JsonObject.get("serverID");
				String serverName = (String) JsonObject.get("serverName");
				String gameRoleName = (String) JsonObject.get("gameRoleName");
				String gameRoleID = (String) JsonObject.get("gameRoleID");
				String gameBalance = (String) JsonObject.get("gameRoleBalance");
				String vip = (String) JsonObject.get("vipLevel");
				String gameLevel = (String) JsonObject.get("gameRoleLevel");
				String roleCreateTime = (String) JsonObject.get("roleCreateTime");
				String partyName = (String) JsonObject.get("partyName");
				String cpOrderID = (String) JsonObject.get("cpOrderID");
				String goodsID = (String) JsonObject.get("goodsID");
				String goodsName = (String) JsonObject.get("goodsName");
				String goodsDesc = (String) JsonObject.get("goodsDesc");
				String extrasParams = (String) JsonObject.get("extrasParams");
				// amount and count are read as strings and parsed. A missing or non-numeric value
				// throws out of this method before Payment.pay runs. For example, "6.00" becomes
				// 6.0 and "1" becomes 1.
				double quantity  = Double.parseDouble(JsonObject.getString("amount"));
				int count = Integer.parseInt(JsonObject.getString("count"));		 
				
				// Only the server, role, level, VIP, balance, party and creation-time fields go
				// into the role sent with the order; gender, power and profession are not read
				// here.
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(serverID);
				gameRoleInfo.setServerName(serverName);
				gameRoleInfo.setGameRoleName(gameRoleName);
				gameRoleInfo.setGameRoleID(gameRoleID);
				gameRoleInfo.setGameUserLevel(gameLevel);
				gameRoleInfo.setVipLevel(vip);
				gameRoleInfo.setGameBalance(gameBalance);
				gameRoleInfo.setPartyName(partyName);
				gameRoleInfo.setRoleCreateTime(roleCreateTime);

				OrderInfo orderInfo = new OrderInfo();//订单支付信息类
				orderInfo.setCpOrderID(cpOrderID);
				orderInfo.setGoodsName(goodsName);
				orderInfo.setCount(count);
				orderInfo.setAmount(quantity);
				orderInfo.setGoodsID(goodsID);
				orderInfo.setGoodsDesc(goodsDesc);
				// The one parsed amount is used as both amount and price, so "6" sets both to 6.0;
				// count is set separately.
				orderInfo.setPrice(quantity);
				orderInfo.setExtrasParams(extrasParams);
				//调用充值
				Payment.getInstance().pay(activity,orderInfo,gameRoleInfo);

				Log.d(tag, "Pay 2222222222222222222");
			}
		 
	}
	
	/**
	 * Static lookup of the channel name stored in the SDK config under the key
	 * quicksdk_channel_name.
	 */
	public static String getChannelName(){
		return AppConfig.getInstance()
				.getConfigValue("quicksdk_channel_name");
	}
	
	/**
	 * These accessors are instance methods, unlike the rest of the class, so callers need an
	 * SdkActivity object to use them.
	 */
	public String getChannelVersion(){
		return AppConfig.getInstance().getChannelSdkVersion();
	}
	
	public String getSDKVersion(){
		return AppConfig.getInstance().getSdkVersion();
	}
	
	public String getConfigValue(String key){
		return AppConfig.getInstance().getConfigValue(key);
	}
	public boolean isChannelHasExitDialog(){
		return QuickSDK.getInstance().isShowExitDialog();
	}

    /**
     * Each lifecycle method only forwards the matching event to the SDK; they take effect only if
     * the host activity calls them from its own callbacks.
     */
    public static void onCreate(Activity activity) {
        Sdk.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    public static void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public static void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);

    }

    public static void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, Integer requestCode, Integer resultCode , Intent data){
    	// Logs, then passes all four values on unchanged.
    	Log.d(tag, "onActivityResult 2222222222222222222");
        Sdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
/**
 * 通过反射执行方法
 */
public static Object reflectStaticMethod(String className,String methodName,Class<?>[] parameterTypes,Object[] arguments ) {
	// Looks up a public static method by exact name and parameter types, then invokes it.
	Log.d(tag, "reflectStaticMethod className"+className+"/methodName:"+methodName);
	Object result = null;
	try {
	    Class varClass = Class.forName(className);
	    Method method = varClass.getMethod(methodName, parameterTypes);
	    // Passing the Class object as the target works because invoke ignores the target for
	    // static methods.
	    result = method.invoke(varClass, arguments);
	} catch ( ClassNotFoundException e1 ) {
	    // Each lookup or invocation failure is only printed, and null is returned. Callers
	    // therefore cannot tell a failure apart from a method that returns null, and every
	    // callback above ignores the result.
	    e1.printStackTrace();
	} catch ( NoSuchMethodException e2 ) {
	    e2.printStackTrace();
	} catch ( IllegalAccessException e3 ) {
	    e3.printStackTrace();
	} catch ( IllegalArgumentException e4 ) {
	    e4.printStackTrace();
	} catch ( InvocationTargetException e5 ) {
	    e5.printStackTrace();
	}
	return result;
}

 
}
