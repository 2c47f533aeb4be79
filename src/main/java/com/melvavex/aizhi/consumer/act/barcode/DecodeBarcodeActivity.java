package com.melvavex.aizhi.consumer.act.barcode;

import android.os.Bundle;

import com.melvavex.android.barcode.BaseDecodeActivity;

/**
 * Adds no behaviour of its own; onCreate only defers to the base decoder.
 */
public class DecodeBarcodeActivity extends BaseDecodeActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }
}
