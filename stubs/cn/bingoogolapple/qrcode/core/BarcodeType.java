// Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.BarcodeType (BGAQRCode is not served here).
package cn.bingoogolapple.qrcode.core;

/**
 * Which codes a scanner looks for.
 */
public enum BarcodeType {
    ONLY_QR_CODE,
    CUSTOM
}
