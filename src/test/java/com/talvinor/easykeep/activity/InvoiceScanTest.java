/*
 * Drives the invoice scan from the add-record screen. Tapping the scan icon asks for the camera,
 * and the granted result starts QrCodeScannerActivity for request code 3. The scanner is then
 * given both halves of a Taiwan e-invoice QR pair, and its result is fed back into
 * AddDetailActivity by hand. The filled date, money and remark are checked on screen and, after
 * saving, in ekhist.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvinor.easykeep.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InvoiceScanTest {
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void scannedPairOfCodesFillsTheNewRecord() {
        Locale.setDefault(Locale.TAIWAN);
        startMain();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddDetailActivity.class)
                .putExtra("selectDate", "20240301").putExtra("isAdd", true);
        AddDetailActivity add = AppDriver.<AddDetailActivity>start(in).get();

        String[] camera = {Manifest.permission.CAMERA};
        tap(add.findViewById(R.id.iv_right));
        assertArrayEquals(camera, shadowOf(add).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // The test grants the permission and calls the result callback itself, with request code
        // 1.
        add.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(QrCodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(3, scan.requestCode);

        QrCodeScannerActivity scanner = Robolectric.buildActivity(QrCodeScannerActivity.class, scan.intent).setup().get();
        // Left code: invoice number, ROC date 109/12/31, random code, amounts in hex (100 before tax,
        // 105 in all), buyer, seller, 24 encrypted characters, then ":**********:" and
        // item count : total count : encoding (1, plain UTF-8) : items as name:quantity:price.
        String left = "AB12345678" + "1091231" + "1234" + "00000064" + "00000069" + "00000000" + "12345678"
                + "ABCDEFGHIJKLMNOPQRSTUVWX" + ":**********:2:2:1:" + "牛奶:1:30:";
        String right = "**" + "麵包:3:25";
        // The right half goes in before the left, and each delivery must be accepted.
        assertTrue(scanner.scanner.deliverScannedCodeForTest(right));
        assertTrue(scanner.scanner.deliverScannedCodeForTest(left));
        idle(300);
        assertTrue(scanner.isFinishing());
        // The scanner's result code and data are handed to AddDetailActivity as the reply to the
        // scan intent.
        shadowOf(add).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // ROC year 109 plus 1911 gives 2020, so 1091231 reads as 2020-12-31.
        assertEquals("2020-12-31", add.titleView.getText().toString());
        assertEquals("NT$105", add.moneyView.getText().toString());
        // Each item becomes a line of its name and quantity times price: 1 × 30 = 30 for 牛奶, 3 ×
        // 25 = 75 for 麵包.
        assertEquals("牛奶 NT$30\n麵包 NT$75", add.remarkEdit.getText().toString());
        add.itemEdit.setText("超市");
        tap(add.doneButton);
        // The saved row keeps the scanned date as yyyyMMdd, the total and the item lines; the
        // typed item name is not part of this check.
        assertEquals("20201231|105|牛奶 NT$30\n麵包 NT$75",
                query("SELECT date || '|' || money || '|' || remark FROM ekhist"));
    }
}
