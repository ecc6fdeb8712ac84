/*
 * Acts as the Unity player's Android activity, forwarding its lifecycle events, permission results
 * and game-facing calls to three plugin classes named by string through
 * SdkActivity.reflectStaticMethod: an SDK class, an ad class and a leaderboard class. Each forward
 * builds a parameter-type array and a matching argument array, so the target must declare a static
 * method with exactly those types. Results come back as Object, and the boolean and int queries
 * fall back to defaults on null. onCreate stores the instance in the static activity field and
 * loads ConfigTool data before anything else, and later helpers depend on both.
 */
package com.prividor.metalwarrior;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PrividorBaseActivity extends UnityPlayerActivity {
    private final String TAG = "PrividorBase";
    /**
     * Set in onCreate to the most recently created instance; the permission helpers and the
     * runOnUiThread calls read it, so they require onCreate to have run first.
     */
    public static Activity activity;
    /**
     * The only permission list checked or requested here; checkPermissions asks for whichever of
     * these two are not yet granted.
     */
    private static final String[] needPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
 	private  String gameName  = "unity";
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so runnables posted through it run there.
     */
    protected Handler mainThreadHandler = new Handler();
    /**
     * Class names are resolved by reflection at call time, so a typo here only shows up when a
     * forward is attempted, not at build time.
     */
    private String AdActivity = "com.prividor.metalwarrior.AdActivity";
    private  String LeaderboardActivity = "com.prividor.leadboard.Leaderboard";
    private  String SdkActivityClass = "com.prividor.metalwarrior.SdkActivity";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // call UnityPlayerActivity.onCreate()
        super.onCreate(savedInstanceState);
        activity = this;
		
		// Config data must be loaded before any GetDataConfig or GetAllDataConfig call, including
		// the log line just below.
		ConfigTool.getInstance().InitConfigData(this);

        Log.e(TAG, "GetDataConfig:"+GetDataConfig("channel"));
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // The SDK class receives onCreate only after the Unity player is set up and activity is
        // assigned.
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onCreate", argsClass, args);
    }
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for every action, so the Unity player never sees it.
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
            // Only the first ACTION_DOWN starts the exit flow; held-key repeats and the matching
            // ACTION_UP are swallowed without calling ExitGame again.
            if(event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount() ==0)
            {
                Log.d(TAG, "dispatchKeyEvent 000000000000000");
                ExitGame();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    public void checkPermissions(){
        Log.i(TAG,"checkPermissions");
        // Below API 23, or when targetSdk is below 23, the request is skipped entirely. Under
        // those conditions getNeedRequestPermissions would return null, so this check also keeps
        // size() from being called on null.
        if(isAndriod23API()){
            List<String> needRequestPermissions = getNeedRequestPermissions(needPermissions);
            if(needRequestPermissions.size() > 0){
               // 1001 is the request code the system hands back to onRequestPermissionsResult.
               requestPermissions(needRequestPermissions, 1001);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    	Log.d(TAG, "onRequestPermissionsResult 1111111111");
        Class[] argsClass = {int.class,String[].class,int[].class};
        Object[] args = new Object[]{requestCode,permissions,grantResults};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onRequestPermissionsResult", argsClass, args);
        // The SDK class sees the result before the Unity player's own handling runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns true as soon as one permission is not granted. Returns false below API 23 and for a
     * null or empty array, so those cases count as all allowed.
     */
    private boolean hasDeniedPermission(String[] permissions) {
        if(!isAndriod23API()){
            return false;
        }
        boolean deniedPermission = false;
        if(permissions == null || permissions.length < 1){
            return deniedPermission;
        }
        for(int i =0;i < permissions.length; i++){
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                deniedPermission = true;
                break;
            }
        }
        return deniedPermission;
    }

    /**
     * Returns null below API 23 and for null or empty input. Otherwise it returns the ungranted
     * subset in input order, which may be empty.
     */
    private List<String> getNeedRequestPermissions(String[] permissions) {
        if(!isAndriod23API()){
            return null;
        }
        if(permissions == null || permissions.length < 1){
            return null;
        }
        Log.i("ApolloTest","getNeedRequestPermissions");
        List<String> needList = new ArrayList<>();
        for(int i =0;i < permissions.length; i++){
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                needList.add(permissions[i]);
            }
        }
        return needList;
    }

    private void requestPermissions(List<String> permissions,int requestcode) {
        Log.i("ApolloTest","requestPermissions");
        if(!isAndriod23API()){
            return;
        }
        try{
            // The list is copied into an array because ActivityCompat.requestPermissions takes a
            // String array.
            String[] permissionArr = new String[permissions.size()];
            permissions.toArray(permissionArr);
            ActivityCompat.requestPermissions(activity, permissionArr,requestcode);
        }catch(Throwable t){
        }
    }

    /**
     * Requires both the device's SDK level and the app's targetSdkVersion to be at least 23. For
     * example, a device at 30 with targetSdk 22 returns false, and no runtime request is made.
     */
    protected boolean isAndriod23API(){
        Log.i("ApolloTest",String.format("%s:%d %d","isAndriod23API", Build.VERSION.SDK_INT, this.getApplicationInfo().targetSdkVersion));
        return Build.VERSION.SDK_INT >= 23 && this.getApplicationInfo().targetSdkVersion >= 23;
    }

    public boolean isAllPermissionsAllowed(){
        boolean b = hasDeniedPermission(needPermissions);
        Log.i("ApolloTest","hasDeniedPermission " + b);
        // Inverts hasDeniedPermission, so on devices below API 23 this reports true without
        // checking anything.
        return b?false:true;
    }
	
		/**
		 * Queues work on the main thread's handler, then schedules a second runnable 1 ms later
		 * that only logs when bgView is non-null.
		 */
		public void HideSplash(){
        Log.d(TAG,"HideSplash 00");
		mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
				new Handler().postDelayed(new Runnable() {
            	@Override
                public void run()
				{
					if(bgView!=null){
					Log.d(TAG,"HideSplash bgView 00");
					}
				}
    			}, 1);
            }
        });

    }
	private ImageView bgView = null;

    
    @Override
    protected void onStart()
    {	
        super.onStart();
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onStart", argsClass, args);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Class[] argsClass = {Intent.class};
        Object[] args = new Object[]{intent};
        // setIntent runs first, so a later getIntent call returns the new intent rather than the
        // launching one.
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onNewIntent",argsClass, args);
    }
	


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This type array names Integer wrappers, while onRequestPermissionsResult names int. Each
        // array must match the parameter types of the method it targets, and the autoboxed codes
        // fill these slots.
        Class[] argsClass = {Activity.class, Integer.class, Integer.class, Intent.class};
        Object[] args = new Object[]{this,requestCode,resultCode, data};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onActivityResult",argsClass, args);
    }
	
	
    @Override
    protected void onRestart()
    {   
        super.onRestart();
        
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onRestart",argsClass, args);
    }

    @Override
    protected void onResume()
    {    
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // The leaderboard hook runs before the Unity player resumes, while the ad and SDK hooks
        // run after it.
        SdkActivity.reflectStaticMethod(LeaderboardActivity, "onResume",argsClass, args);
        super.onResume();
		SdkActivity.reflectStaticMethod(AdActivity, "onResume",argsClass, args);
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onResume",argsClass, args);
    }
    @Override
    protected void onPause()
    {    
       Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
	   // The ad and SDK hooks pause before the Unity player does.
	   SdkActivity.reflectStaticMethod(AdActivity, "onPause",argsClass, args);
      SdkActivity.reflectStaticMethod(SdkActivityClass, "onPause",argsClass, args);
		super.onPause();
        
    }
	
    @Override
    protected void onStop()
    {    
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // The SDK class is stopped before the ad class, and both stop before the Unity player.
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onStop",argsClass, args);
        SdkActivity.reflectStaticMethod(AdActivity, "onStop",argsClass, args);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {  
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // Plugins are torn down while the activity is still alive, before super.onDestroy runs.
        SdkActivity.reflectStaticMethod(AdActivity, "onDestroy",argsClass, args);
        SdkActivity.reflectStaticMethod(SdkActivityClass, "onDestroy",argsClass, args);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // The back key is consumed here as well, whenever this path is reached.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, paramKeyEvent);
    }

    public void showExit() {

        // After the main-thread hop, the process is killed with System.exit(0) 2000 ms later, so
        // an exit dialog or message has that long to show.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });

    }
	
	public String GetID()
	{
		// The string starts with the fixed prefix 35, and each Build field then adds one digit,
		// its length mod 10, giving 15 characters. For example, a BOARD of length 8 adds 8, and a
		// BRAND of length 12 adds 2.
		String m_szDevIDShort = "35" +
			Build.BOARD.length()%10 + Build.BRAND.length()%10 +
			Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
			Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
			Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
			Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
			Build.TAGS.length()%10 + Build.TYPE.length()%10 +
			Build.USER.length()%10; //13 digits
		String m_szAndroidID = "";
		try {
			// SERIAL is read through reflection, and its string value is hashed into the UUID's
			// low 64 bits.
			m_szAndroidID = Build.class.getField("SERIAL").get(null).toString();
		// The successful path returns here. The int hash codes are sign-extended to long, so each
		// half of the UUID is either all zeros or all ones in its upper 32 bits.
		return new UUID(m_szDevIDShort.hashCode(), m_szAndroidID.hashCode()).toString();  
		} catch (Exception e) {
			// If reading the field throws, the literal serial is hashed in its place, so the
			// result still depends on the Build-derived prefix.
			m_szAndroidID = "serial";
		}  
		
		return new UUID(m_szDevIDShort.hashCode(), m_szAndroidID.hashCode()).toString();  
	}
	
	public void SDKInit(final String ProductCode,final String ProductKey){
    Log.d(TAG, "SDKInit 00");
	// SDK init is marshalled onto the UI thread, so this method returns before the plugin call
	// runs.
	activity.runOnUiThread(new Runnable() {  
          @Override  
          public void run() {    
        Class[] argsClass = {Activity.class, String.class, String.class};
        Object[] args = new Object[]{PrividorBaseActivity.this, ProductCode, ProductKey};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "SDKInit",argsClass, args);
    	}
	});
	}
      
	  
    public void SDKLogin() {
    Log.d(TAG, "sdk login 00");
	// As with SDKInit, the login call is posted to the UI thread, and its outcome is not returned
	// here.
	activity.runOnUiThread(new Runnable() {  
          @Override  
          public void run() { 
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{PrividorBaseActivity.this};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "SDKLogin",argsClass, args);
    }
	});
    }
    public void ExitGame() {
    Log.d(TAG, "sdk ExitGame 00");
	// Runs through the UI thread. The back-key handler calls this too, so the SDK class decides
	// what exit means.
	activity.runOnUiThread(new Runnable() {  
          @Override  
          public void run() { 
        Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{PrividorBaseActivity.this};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "ExitGame",argsClass, args);
    }
	});
    }
  public int ChannelType() {
     Log.d(TAG, "ChannelType 00");
	 // This default of 1 is returned when the reflected call yields null. A non-Integer result
	 // would throw ClassCastException at the cast.
	 int ChannelType = 1;
     Class[] argsClass = {Activity.class};
     Object[] args = new Object[]{this};
     Object object = SdkActivity.reflectStaticMethod(SdkActivityClass, "ChannelType",argsClass, args);
	 if(object != null)
					{
    					ChannelType =(Integer) object;
    	        }	
    return ChannelType;
  }
    //记录游戏中的用户信息
    public void SetGameRoleInfo(String data,boolean b) {
    Log.d(TAG, "SetGameRoleInfo 00");
	    // The primitive boolean.class means the target must declare a primitive boolean parameter,
	    // not Boolean.
	    Class[] argsClass = {Activity.class,String.class, boolean.class};
        Object[] args = new Object[]{this, data,b};
        SdkActivity.reflectStaticMethod(SdkActivityClass, "SetGameRoleInfo",argsClass, args);
    }

    public void Pay(String jsonPaymessage) {
    Log.d(TAG, "Pay 00");
	
	    Class[] argsClass = {Activity.class,String.class};
        Object[] args = new Object[]{this, jsonPaymessage};
        // The payment JSON is forwarded unchanged to the SDK class.
        SdkActivity.reflectStaticMethod(SdkActivityClass, "Pay",argsClass, args);
    }

	  public static void UnitySendMessage(String name, String callData){
        // Unity delivers this only to a GameObject named exactly PrividorSdkController, calling the
        // method named by name with callData as its string argument.
        UnityPlayer.UnitySendMessage("PrividorSdkController", name, callData);
    }

	  public String GetDataConfig(String key){
        return ConfigTool.getInstance().GetConfigData(key);
    }
	  public String GetAllDataConfig(){
        return ConfigTool.getInstance().DataConfig;
    }
	  public void GameAnalytics(String gameid, String data, String key) {
    		Log.d(TAG, "java GameAnalytics 00000");
			Class[] argsClass = {Activity.class, String.class,String.class,String.class};
        	Object[] args = new Object[]{this, gameid, data, key};
        	// Analytics is routed to the ad class, not to the SDK class.
        	SdkActivity.reflectStaticMethod(AdActivity, "GameAnalytics", argsClass, args);
    }	
	  
	public void AdInit() {
    	Log.d(TAG, "java AdInit 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "AdInit",argsClass, args);
    }
 	public boolean IsVideoAdReady(){
   		Log.d(TAG, "java IsVideoAdReady 00");
   		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // A null result, for example when nothing is returned, is reported as not ready.
        Object object = SdkActivity.reflectStaticMethod(AdActivity, "IsVideoAdReady",argsClass, args);
		if(object != null)
					{
    					return (Boolean)object;
    	      	}	
        return false;
    }
	public void LoadVideoAd(){
    	Log.d("unity", "java LoadVideoAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "LoadVideoAd",argsClass, args);
    }
	public void ShowVideoAd(){
    	Log.d("unity", "java ShowVideoAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "ShowVideoAd",argsClass, args);
    }
	public boolean IsInterstitialAdReady(){
    	Log.d("unity", "java IsInterstitialAdReady 00");
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // Same null-means-false rule as IsVideoAdReady.
        Object object = SdkActivity.reflectStaticMethod(AdActivity, "IsInterstitialAdReady",argsClass, args);	
		if(object != null)
					{
    					return  (Boolean)object;
    	      	}	
        return false;
    }
	public void LoadInterstitialAd(){
    	Log.d("unity", "java LoadInterstitialAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "LoadInterstitialAd",argsClass, args);
    }
	public void ShowInterstitialAd(){
  	  	Log.d("unity", "java ShowInterstitialAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "ShowInterstitialAd",argsClass, args);
    }
	public boolean IsRewardInterstitialAdReady(){
    	Log.d("unity", "java IsRewardInterstitialAdReady 00");
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // Same null-means-false rule as the other readiness checks.
        Object object = SdkActivity.reflectStaticMethod(AdActivity, "IsRewardInterstitialAdReady",argsClass, args);	
		if(object != null)
					{
    					return  (Boolean)object;
    	      	}	
        return false;
    }
	public void LoadRewardInterstitialAd(){
    	Log.d("unity", "java LoadRewardInterstitialAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "LoadRewardInterstitialAd",argsClass, args);
    }
	public void ShowRewardInterstitialAd(){
  	  	Log.d("unity", "java ShowInterstitialAd 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "ShowRewardInterstitialAd",argsClass, args);
    }
	public void ShowBanner(){
  	  	Log.d("unity", "java ShowBanner 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "ShowBanner",argsClass, args);
    }
	public void HideBanner(){
  	  	Log.d("unity", "java HideBanner 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(AdActivity, "HideBanner",argsClass, args);
    }
	
    public void LoginGoogle(boolean arg) {
    	Log.d("unity", "java LoginGoogle 00");			
		// The flag is passed straight through to the leaderboard class's Login method.
		Class[] argsClass = {Activity.class,boolean.class};
        Object[] args = new Object[]{this,arg};
        SdkActivity.reflectStaticMethod(LeaderboardActivity, "Login",argsClass, args);
    }
    public boolean IsGoogleSignedIn() {
		Log.d("unity", "java IsGoogleSignedIn 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        // The leaderboard method queried is isSignedIn, and null maps to false.
        Object object = SdkActivity.reflectStaticMethod(LeaderboardActivity, "isSignedIn", argsClass, args);
		if(object != null)
					{
    					return  (Boolean)object;
    	      	}	
        return false;
    }
	
	 public void ShowAllLeaderboardsUI() {
    	Log.d("unity", "java ShowAllLeaderboardsUI 00");			
		Class[] argsClass = {Activity.class};
        Object[] args = new Object[]{this};
        SdkActivity.reflectStaticMethod(LeaderboardActivity, "ShowAllLeaderboardsUI",argsClass, args);
    }
	 public void PostScoreToLeaderboard(String leaderboardID, int score) {
    	 Log.d("unity", "java PostScoreToLeaderboard 00");			
		// Unlike most forwards, no Activity is passed here. The target must take exactly a String
		// and a primitive int.
		Class[] argsClass = {String.class,int.class};
        Object[] args = new Object[]{leaderboardID, score};
        SdkActivity.reflectStaticMethod(LeaderboardActivity, "PostScoreToLeaderboard",argsClass, args);
    }
	public void UnlockAchievement(String AchievementId) {
    	Log.d("unity", "java UnlockAchievement 00");			
		// Only the achievement id is passed, with no Activity.
		Class[] argsClass = {String.class};
        Object[] args = new Object[]{AchievementId};
        SdkActivity.reflectStaticMethod(LeaderboardActivity, "UnlockAchievement",argsClass, args);
    }
}
