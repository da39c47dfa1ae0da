package com.ixralin.activity.box;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.ixralin.hisenseAC.R;

/**
 * Shows the content of a pushed message (extra "extra") that its notification hands over.
 */
public class InfomationWebViewAativity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infomation_web_view);
		String content = getIntent().getStringExtra("extra");
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
	}
}
