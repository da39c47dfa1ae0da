package com.ixralin.activity;

import java.io.IOException;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

/**
 * Barcode/QR scanner. Decodes camera preview frames and stores the text with
 * GlobalStatic.saveBarcode (the callers read it from there), then finishes with RESULT_OK.
 * Back gives up with -10; btn_input_regCode returns RESULT_CANCELED so the caller's own field is
 * typed instead. Bundle int "code": 1 module serial, 2 or 5 appliance barcode.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	/** Result of giving up; InputTerminalSerialnoPasswordActivity.finishResultCode. */
	public static final int GIVE_UP = -10;

	Camera camera;
	private SurfaceHolder holder;
	private TextView txtResult;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		txtResult = (TextView) findViewById(R.id.txtResult);
		int code = getIntent().getIntExtra("code", 1);
		txtResult.setText(code == 1 ? "请将智控模块上的二维码放入框内" : "请将家电条码放入框内");
		findViewById(R.id.btn_input_regCode).setOnClickListener(this);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setPreviewCallback(this);
			if (holder != null) {
				startPreview();
			}
		} catch (RuntimeException e) {
			camera = null;
			txtResult.setText("无法打开摄像头,请手动输入");
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			txtResult.setText("无法打开摄像头,请手动输入");
		}
	}

	public void surfaceCreated(SurfaceHolder h) {
		holder = h;
		if (camera != null) {
			startPreview();
		}
	}

	public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder h) {
		holder = null;
	}

	/** One preview frame (NV21: the luminance plane comes first). */
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (done || data == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
				size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// nothing readable in this frame: wait for the next one
			return;
		} finally {
			reader.reset();
		}
		done = true;
		txtResult.setText(result.getText());
		GlobalStatic.saveBarcode(this, result.getText());
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		// type the code on the calling screen instead
		GlobalStatic.saveBarcode(this, "");
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		GlobalStatic.saveBarcode(this, "");
		setResult(GIVE_UP);
		finish();
	}
}
