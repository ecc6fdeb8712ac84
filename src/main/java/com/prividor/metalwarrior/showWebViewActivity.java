/*
 * Builds a WebView in code with JavaScript enabled and starts loading the URL before the view is
 * attached. The WebView is then added to the contentContainer frame of the inflated
 * activity_privacy layout, which becomes the content view. A load error shows the WebView's error
 * description as a short toast; the page stays open.
 */
package com.prividor.metalwarrior;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the page given in "web_view_url" inside the activity_privacy layout. Both the close button
 * and the back key leave to SplashActivity.
 */
public class showWebViewActivity extends Activity{
	private String	mWebViewUrl;
	private WebView mWebview;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		mWebview = new WebView(this);
        // No default is applied, so a missing extra leaves the URL null when it reaches loadUrl.
        mWebViewUrl = getIntent().getStringExtra("web_view_url");
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		final Activity activity = this;

		mWebview.setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(activity, description,
						Toast.LENGTH_SHORT).show();
			}
		});
		mWebview.loadUrl(mWebViewUrl);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent; the WebView is added to the container before setContentView, so
		// the page is already in place when the layout is shown.
		View contentView = inflater.inflate(R.layout.activity_privacy, null);
		FrameLayout container = contentView
				.findViewById(R.id.contentContainer);
		container.addView(mWebview);
		setContentView(contentView);
        TextView btn_close = contentView.findViewById(R.id.btn_exit);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity in turn starts PrividorBaseActivity when its splash ends, so
                // closing the page returns to the game through the splash.
                Intent playintent = new Intent(showWebViewActivity.this,SplashActivity.class);
                showWebViewActivity.this.startActivity(playintent);
                finish();
            }
        });
	}

	/**
	 * Back always opens SplashActivity rather than stepping back through web history. The
	 * method returns false for every key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent playintent = new Intent(showWebViewActivity.this,SplashActivity.class);
			startActivity(playintent);
			finish();
		}
		return false;
	}
}
