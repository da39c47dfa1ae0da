/*
 * Shows a license text loaded from a bundled asset file, with the title set and the agree control
 * hidden. initView opens the asset and passes the stream to readStream, which copies it into
 * memory for the text view. Clicks handled by onClick move on to the registration screen, passing
 * the license title string.
 */
package com.ixralin.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LicenseAgreementActivity extends LibNewActivity {

    
    TextView tvTitle,btnAgree;
    Button btnCancel;

    @Override
    public void onClick(View v) {

        goActicity(UserRegisterActivity.class,getString(R.string.license_agreement));
    }

    @Override
    public int getContentViewId() {
        return R.layout.license_agreement;
    }

    @Override
    public void initView() {
        btnCancel = (Button) findViewById(R.id.LeftButton);
        btnAgree = (TextView) findViewById(R.id.RightButton);
        // INVISIBLE keeps the control's layout space, and it still receives its label below.
        btnAgree.setVisibility(View.INVISIBLE);
        tvTitle = (TextView) findViewById(R.id.Title);
        btnAgree.setText(getString(R.string.agree));
        tvTitle.setText(getString(R.string.license_agreement));
        TextView mCYTextView = (TextView) findViewById(R.id.mv);
        AssetManager mgr = getAssets();

        try {
            String sName = "haixin_licenseagreementchines.txt";
            InputStream is = mgr.open(sName);
            mCYTextView.setText(readStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream in 10 KB chunks, writing only the i bytes each read returns, then decodes
     * them with the platform default charset. A read error stops the copy and returns whatever was
     * read so far.
     */
    private String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = -1;
        //10KB
        byte[] buf = new byte[1024 * 10];
        try {
            while ((i = (is.read(buf))) != -1) {
                bo.write(buf, 0, i);
            }
            bo.close();
            is.close();
        } catch (IOException e) {
        }
        return bo.toString();
    }


    @Override
    public void addEvent() {
    }

    @Override
    public boolean loadScope(Bundle savedInstanceState)
    {
        return true ;
    }

}
