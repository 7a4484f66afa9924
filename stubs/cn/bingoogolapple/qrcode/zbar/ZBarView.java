// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.zbar.ZBarView (BGAQRCode is not served here): the ZBar
// scanner view without a camera or decoder; see QRCodeView.deliverScannedCodeForTest.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.List;

/**
 * The ZBar scanner view, inflatable from a layout.
 */
public class ZBarView extends QRCodeView {
    private List<BarcodeFormat> mFormatList;

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the codes to look for; CUSTOM needs a format list. */
    public void setType(BarcodeType barcodeType, List<BarcodeFormat> formatList) {
        if (barcodeType == BarcodeType.CUSTOM && (formatList == null || formatList.isEmpty())) {
            throw new IllegalArgumentException("formatList must be given for BarcodeType.CUSTOM");
        }
        this.mBarcodeType = barcodeType;
        this.mFormatList = formatList;
    }
}
