/*
 * Routes to the in-app web view. onCreate reads the "Viewstr" extra and starts showWebViewActivity
 * with the policy page when the extra equals "policy", or with the agreement page for any other
 * value. This activity itself shows no content. initAssets and getString read a text asset as
 * UTF-8 into a single string; nothing in this class calls them.
 */
package com.prividor.metalwarrior;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class showPrivacyActivity extends Activity{
	
	private String mViewstr = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mViewstr = getIntent().getStringExtra("Viewstr");
		Log.d("java","mViewstr:"+mViewstr);
		if(mViewstr.equals("policy")){
			showWebPolicy();
		}else{
			showWebAgreement();
		}
	}

	/**
	 * The page address travels in the "web_view_url" extra, which is the key showWebViewActivity
	 * reads.
	 */
	private void showWebPolicy() {
		Intent policyintent = new Intent(getBaseContext(), showWebViewActivity.class);
        policyintent.putExtra("web_view_url", "https://www.company.example/privacyPolicyCNStudio.html");
		startActivity(policyintent);
	}
	
	private void showWebAgreement() {
		Intent policyintent = new Intent(getBaseContext(), showWebViewActivity.class);
        policyintent.putExtra("web_view_url", "https://www.company.example/agreementCNStudio.html");
		startActivity(policyintent);
	}
	
	/**
	 * Returns null when the asset cannot be opened or read, and the error is only printed.
	 */
	public String initAssets(String fileName){
        String str = null;
        InputStream is;
        try {
            is = getAssets().open(fileName);
            str = getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
	}

	/**
	 * Reads the whole stream line by line. Lines are appended with nothing between them, so line
	 * breaks from the source do not appear in the result; an empty stream gives "". The stream is
	 * not closed here, which is why initAssets closes it.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

    public void showPrivacy(String titleStr, String policy) {
    }
}
