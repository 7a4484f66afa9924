// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.zbar.BarcodeFormat (BGAQRCode is not served here).
package cn.bingoogolapple.qrcode.zbar;

/**
 * A code format for BarcodeType.CUSTOM scanning; the project passes none, so it has no members here.
 */
public final class BarcodeFormat {
    private BarcodeFormat() {
    }
}
