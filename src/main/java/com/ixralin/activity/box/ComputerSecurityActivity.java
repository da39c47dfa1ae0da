/*
 * Shows a fixed account-security advice page: onCreate hides the title bar, inflates the layout
 * and loads the built-in HTML into its WebView.
 */
package com.ixralin.activity.box;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.ixralin.hisenseAC.R;

/**
 * Account security advice, a local page shown before or after login.
 */
public class ComputerSecurityActivity extends Activity {

	private static final String PAGE = "<html><body><h3>账号安全</h3>"
			+ "<p>请妥善保管您的账号和密码,不要告诉他人。</p>"
			+ "<p>密码请使用字母与数字的组合,并定期修改。</p>"
			+ "<p>在他人的手机上登录后,请及时退出。</p>"
			+ "<p>智控模块的密码请勿使用默认密码。</p></body></html>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.computer_security_web_view);
		WebView webView = (WebView) findViewById(R.id.webView1);
		// With a null base URL the page has no origin for relative links; the utf-8 argument
		// decodes the Chinese text.
		webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
	}
}
