/*
 * Drives the barcode scanner screen under Robolectric. The first test feeds camera preview frames
 * straight to the scanner's camera. The second opens the scanner from the serial entry screen and
 * checks what each way of leaving it does to that screen. In both tests the outcome is read from
 * the barcode stored through GlobalStatic and from the activity's result code.
 */
package com.ixralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixralin.activity.net.InputTerminalSerialnoPasswordActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void previewFrameWithQrCodeStoresTextAndFinishes() throws Exception {
		String text = "http://127.0.0.1/box?sn=K00DLFF3AN0123456789AB";
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 200);
		// The frame is sized from the matrix, not from the requested 240 by 200, so the buffer and
		// the preview size set below always agree.
		int w = m.getWidth(), h = m.getHeight();
		// This is a YUV 4:2:0 buffer: w*h luma bytes followed by w*h/2 chroma bytes. At 240 by 200
		// that is 48000 + 24000 = 72000 bytes.
		byte[] frame = new byte[w * h * 3 / 2];
		// Value 128 gives mid-grey luma and neutral chroma. The clone is taken before the code is
		// drawn, so it is a frame with nothing to decode.
		Arrays.fill(frame, (byte) 128);
		byte[] blank = frame.clone();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Only the luma plane is written. Dark modules become 0 and light ones 255, which
				// gives the decoder full contrast.
				frame[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		Intent intent = new Intent().putExtra("code", 1);
		CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// The decoder reads the buffer using the camera's preview size, so this has to match w and
		// h before any frame is delivered.
		Camera.Parameters p = a.camera.getParameters();
		p.setPreviewSize(w, h);
		a.camera.setParameters(p);

		// A frame without a code must leave the scan running.
		shadowOf(a.camera).invokePreviewCallback(blank);
		assertFalse(a.isFinishing());

		// The decoded text has to arrive unchanged in the stored barcode, and the activity must
		// finish with RESULT_OK.
		shadowOf(a.camera).invokePreviewCallback(frame);
		assertEquals(text, GlobalStatic.getBarCode(a));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	/** The serial screen opens the scanner at once: typing keeps it open, giving up closes it. */
	@Test
	public void typingInsteadReturnsToSerialFieldAndGivingUpClosesIt() {
		// With KEY set to 1, the serial screen starts the scanner during setup, so the next
		// started activity is the scanner.
		ActivityController<InputTerminalSerialnoPasswordActivity> c = Robolectric.buildActivity(
				InputTerminalSerialnoPasswordActivity.class,
				new Intent().putExtra(InputTerminalSerialnoPasswordActivity.KEY, 1)).setup();
		Intent scan = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A barcode is stored in advance so the test can see whether choosing to type clears it.
		GlobalStatic.saveBarcode(c.get(), "K00DLFF3AN0000000000");

		CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		cap.findViewById(R.id.btn_input_regCode).performClick();
		assertTrue(cap.isFinishing());
		// The scanner's own result code is handed back to the serial screen, as the framework
		// would do on return.
		shadowOf(c.get()).receiveResult(scan, shadowOf(cap).getResultCode(), null);
		assertFalse(c.get().isFinishing());
		// Choosing to type keeps the serial screen open and empties the stored barcode.
		assertEquals("", GlobalStatic.getBarCode(c.get()));

		// A second scanner is built from the same intent. Leaving it with back gives a result that
		// finishes the serial screen.
		cap = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		cap.onBackPressed();
		shadowOf(c.get()).receiveResult(scan, shadowOf(cap).getResultCode(), null);
		assertTrue(c.get().isFinishing());
	}
}
