/*
 * Barcode scanner over the camera preview. recreateCamera opens the default camera, adds a
 * CameraPreview into the yy_zbar frame and starts a repeating autofocus loop. Each preview frame
 * goes to a ZBar ImageScanner as a Y800 grayscale image, and every decoded symbol's text is passed
 * to the delegate. boolIsPreviewing gates the focus loop. boolIsBarcodeScanned marks a preview
 * stopped by stopScan, which startScan requires before restarting. The constructor opens no
 * camera, so recreateCamera must run before any frames arrive. releaseCamera stops the preview,
 * frees the camera and detaches the preview view.
 */
package com.yy.viewcontroller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.widget.FrameLayout;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.zbar.CameraPreview;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 *
 * 条形码/二维码扫描
 *
 * 1、startScan 开始扫描
 * 2、stopScan  暂停扫描
 * 3、releaseCamera 释放 摄像头
 *
 */
@Deprecated
public class YYZBar extends YYBaseViewController {
	/**
	 * 条形码/二维码扫描
	 * @param activity
	 * @param delegate
     */
	public YYZBar(Activity activity, YYZBarDelegate delegate) {
		super(activity);
		loadView(R.layout.yy_zbar);
		this.delegate = delegate;
		handlerAutoFocus = new Handler();
		scanner = new ImageScanner();
        // Density 3 for symbol type 0 on both axes makes the scanner sample every third column and
        // row.
        scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);
	}
	static {
		// Runs once when the class initializes, before any instance builds its ImageScanner.
		System.loadLibrary("iconv");
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////属性/////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	private ImageScanner scanner;
	private Camera camera;
	private CameraPreview cameraPreview;
	private Handler handlerAutoFocus;
	/**
	 * Starts true before any camera exists; recreateCamera resets it and clears it when no camera
	 * opens.
	 */
	private Boolean boolIsPreviewing = true;
	private boolean boolIsBarcodeScanned = false;
	YYZBarDelegate delegate;
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////公开方法/////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 是否扫描中
	 * @return
	 */
	public Boolean isScanning() {
		return boolIsPreviewing;
	}

	/**
	 * 释放 相机
	 */
	public void releaseCamera() {
		// stopScan runs first so the preview callback is detached and the preview stopped before
		// release.
		stopScan();
		if (YYAdditions.isNotNull(camera)) {
			camera.release();
			camera = null;
		}
		// The preview view is detached even when no camera was held.
		YYAdditions.view.removeFromSuperView(cameraPreview);
	}

	/**
	 * 重新创建相机
	 */
	public void recreateCamera() {
		if (YYAdditions.isNotNull(camera)) {
			this.releaseCamera();
		}
		// After a release camera is null, so this branch runs on every call and resets both flags
		// for a fresh scan.
		if (YYAdditions.isNull(camera)) {
			boolIsPreviewing = true;
			boolIsBarcodeScanned = false;
			camera = getCameraInstance();
			// Returns before the focus post below, so with no camera no focus loop starts and
			// isScanning reports false.
			if (YYAdditions.isNull(camera)) {
				boolIsPreviewing = false;
				return;
			}
			cameraPreview = new CameraPreview(this.activity, this.camera, this.previewCb, this.autoFocusCB);
			FrameLayout preview = (FrameLayout)view.findViewById(R.id.yy_zbar);
			preview.addView(this.cameraPreview);
		}
		// The first focus comes after 2000 ms. Each autofocus callback then posts another attempt
		// 1000 ms later, a loop that lasts while boolIsPreviewing is true.
		handlerAutoFocus.postDelayed(doAutoFocus, 2000);
	}

	/**
	 *开始扫描
	 */
	public void startScan() {
		// Acts only after stopScan has set boolIsBarcodeScanned. Right after recreateCamera that
		// flag is false, so this does nothing. The preview callback is reattached because stopScan
		// cleared it.
		if (boolIsBarcodeScanned && YYAdditions.isNotNull(camera)) {
			boolIsPreviewing = true;
			boolIsBarcodeScanned = false;
			camera.setPreviewCallback(previewCb);
			camera.startPreview();
			_cameraAutoFocus();
		}
	}

	public void stopScan() {
		if (YYAdditions.isNotNull(camera)) {
			boolIsBarcodeScanned = true;
			boolIsPreviewing = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////私有方法/////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////
	/** A safe way to get an instance of the Camera object. */
	private static Camera getCameraInstance(){
		// Exceptions from open are logged, and callers get null when the camera is busy or
		// unavailable.
		Camera c = null;
		try {
			c = Camera.open();
		}
		catch (Exception e) {
			YYLog.i("zbar open camera failed: " + e);
		}
		return c;
	}

	private void _cameraAutoFocus() {
		if (YYAdditions.isNotNull(camera)) {
			// Cancels any focus still pending before starting a new one, so the attempts do not
			// overlap.
			camera.cancelAutoFocus();
			camera.autoFocus(autoFocusCB);
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The preview size is read for every frame. With the default NV21 format the first
			// width*height bytes are the luminance plane that Y800 reads; for 640x480 that is
			// 307200 bytes.
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);
			// The result counts the symbols found, and 0 means none. Every symbol is reported, and
			// scanning continues afterward, so the same code can reach the delegate on each frame
			// until stopScan is called.
			if (result != 0) {
				SymbolSet syms = scanner.getResults();
				for (Symbol sym : syms) {
					String scanText = sym.getData();
					YYLog.i("zbar scan with text: " + scanText);
					if (YYAdditions.isNotNull(delegate)) {
						delegate.zbarScan(scanText);
					}
				}
			}
		}
	};

	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Reposts whether or not focusing succeeded; the flag check in doAutoFocus is what
			// ends the loop.
			handlerAutoFocus.postDelayed(doAutoFocus, 1000);
		}
	};

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// When stopScan clears the flag, this run does nothing and posts no further focus.
			// startScan restarts the loop through _cameraAutoFocus.
			if (boolIsPreviewing) {
				_cameraAutoFocus();
			}
		};
	};
}
