// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode is not served here). A plain
// stand-in without a camera: a scanned code's text is delivered by deliverScannedCodeForTest(String).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A scanner view: camera on/off (no camera here), spotting on/off, and a scan box with tip text.
 * While spotting is on, a delivered code goes to the delegate once; spotting then stays off until
 * it is started again.
 */
public abstract class QRCodeView extends FrameLayout {
    /** Receives the text of each scanned code. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    protected final ScanBoxView mScanBoxView;
    protected Delegate mDelegate;
    protected BarcodeType mBarcodeType = BarcodeType.ONLY_QR_CODE;
    protected boolean mCameraStarted = false;
    protected boolean mSpotAble = false;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void startCamera() {
        mCameraStarted = true;
    }

    /** Stops the camera and spotting. */
    public void stopCamera() {
        mSpotAble = false;
        mCameraStarted = false;
    }

    /** Starts the camera if needed, starts spotting and shows the scan box. */
    public void startSpotAndShowRect() {
        startCamera();
        mSpotAble = true;
        showScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    /** Stops the camera and drops the delegate. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * For tests (there is no camera): delivers a scanned code's text to the delegate as a scan
     * would. Returns false, delivering nothing, unless the camera is on and spotting.
     */
    public boolean deliverScannedCodeForTest(String result) {
        if (!mCameraStarted || !mSpotAble || mDelegate == null) {
            return false;
        }
        mSpotAble = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
