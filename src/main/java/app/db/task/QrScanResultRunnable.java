/*
 * Returns a scan result to the calling page: the remark passed in, plus the scanner's totalAmount
 * and invoiceDate, under the extras "remark", "cost" and "date".
 */
package app.db.task;

import android.content.Intent;

import com.talvinor.easykeep.activity.QrCodeScannerActivity;

public final class QrScanResultRunnable implements Runnable {
    public final QrCodeScannerActivity activity;
    public final String remark;

    public QrScanResultRunnable(QrCodeScannerActivity activity, String remark) {
        this.activity = activity;
        this.remark = remark;
    }

    @Override public final void run() {
        QrCodeScannerActivity scanner = this.activity;
        String scannedRemark = this.remark;
        Intent intent = new Intent();
        intent.putExtra("remark", scannedRemark);
        intent.putExtra("cost", scanner.totalAmount);
        intent.putExtra("date", scanner.invoiceDate);
        // The result is set before navigating back so that it reaches the caller.
        scanner.setResult(2, intent);
        scanner.navigator.goBack(1);
    }
}
