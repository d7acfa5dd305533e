package com.rallato.clientapp.widget.qrcode.config;

import java.io.Serializable;

/**
 * The scanner's settings, handed to CaptureActivity under the extra "zxingConfig".
 */
public class ZxingConfig implements Serializable {

    /** Vibrate when a code is read. */
    private boolean shake;
    /** 2: the code adds an external contact; any other value: the general handler. */
    private int mScanType;

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public int getmScanType() {
        return mScanType;
    }

    public void setmScanType(int mScanType) {
        this.mScanType = mScanType;
    }
}
