// Stand-in for the com.mining.app.zxing CaptureActivityHandler (capture code not served by any registry):
// instead of camera frames it decodes the QR image file named by system property "stub.qr.image" with
// zxing's QRCodeReader on a background thread and hands the Result to the activity's handleDecode. The file
// is read with the JVM's ImageIO (the stand-ins run on the JVM), so any Robolectric graphics mode will do.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mining.app.zxing.camera.CameraManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;

import gallatix.qdliehuiapp.liehuiapponandroid.ui.MipcaActivityCapture;

public final class CaptureActivityHandler extends Handler {
	private static final String TAG = "CaptureActivityHandler";
	private static final int DECODE_SUCCEEDED = 1;

	private final MipcaActivityCapture activity;
	private final Thread decodeThread;
	private volatile boolean running = true;

	/**
	 * decodeFormats is never used and only QR codes are read, while the zxing demo's handler
	 * passes the formats on to its decode thread.
	 */
	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new Thread(new Runnable() {
			public void run() {
				decode(System.getProperty("stub.qr.image"), hints);
			}
		}, "stub-qr-decode");
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		decodeThread.start();
	}

	private void decode(String path, Map<DecodeHintType, Object> hints) {
		if (path == null) {
			return;
		}
		BufferedImage image = null;
		try {
			image = ImageIO.read(new File(path));
		} catch (IOException e) {
			// reported below
		}
		if (image == null) {
			Log.w(TAG, "cannot read " + path);
			return;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		try {
			Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels))), hints);
			if (running) {
				obtainMessage(DECODE_SUCCEEDED, new Object[] { result, bitmap }).sendToTarget();
			}
		} catch (Exception e) {
			// A failed decode ends scanning here, while the demo's handler asks for the next
			// preview frame and tries again.
			Log.w(TAG, "no QR code found in " + path + ": " + e);
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && running) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		}
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.interrupt();
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
	}
}
