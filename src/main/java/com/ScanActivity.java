package com;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.viewcontroller.YYZBar;
import com.yy.viewcontroller.YYZBarDelegate;

import java.util.regex.Pattern;

/**
 * 扫一扫: scans a bar code or QR code with YYZBar and returns it to the caller (started for a
 * result). The result carries "scan_result" (the scanned text) and "scan_type", the goods list
 * extra the text is searched under: "vin" for a 17-character vehicle identification number,
 * "keyWords" for anything else.
 */
public class ScanActivity extends YYNavActivity implements YYZBarDelegate {

    public static class Extra {
        public static final String kOut_scanType = "scan_type";
        public static final String kOut_scanResult = "scan_result";
        public static final String vType_vin = "vin";
        public static final String vType_keyWords = "keyWords";
    }

    /**
     * 17 characters, digits and capital letters without I, O and Q.
     */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    private YYZBar zbar;
    private boolean isScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_scan);
        navBar.setTitle("扫一扫");
        FrameLayout layoutScan = (FrameLayout) findViewById(R.id.layout_scan);
        zbar = new YYZBar(this, this);
        layoutScan.addView(zbar.getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        zbar.recreateCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        zbar.releaseCamera();
    }

    /**
     * Called for every symbol of every frame, so only the first text is returned.
     */
    @Override
    public void zbarScan(String text) {
        if (isScanned) {
            return;
        }
        isScanned = true;
        zbar.stopScan();
        String result = text.trim();
        Intent data = new Intent();
        data.putExtra(Extra.kOut_scanType, VIN.matcher(result.toUpperCase()).matches() ? Extra.vType_vin : Extra.vType_keyWords);
        data.putExtra(Extra.kOut_scanResult, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }
}
