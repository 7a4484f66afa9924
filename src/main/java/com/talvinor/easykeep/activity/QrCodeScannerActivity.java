/*
 * Scans the pair of QR codes on an electronic invoice and turns their item lists into display
 * text. The camera runs between onStart and onStop. Each decoded code arrives in
 * onScanQRCodeSuccess, which tells the two codes apart by a leading "**" on the right one, stores
 * the parsed parts in fields and sets that side's flag. The codes may come in either order.
 * returnResultIfReady waits for both flags, builds the text through buildDisplayText, stops the
 * camera, vibrates and passes the text to a delayed QrScanResultRunnable. The help icon opens a
 * themed help dialog.
 */
package com.talvinor.easykeep.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.talvinor.easykeep.R;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import app.db.task.QrScanResultRunnable;
import app.lock.ThemedLockActivity;
import app.backup.AnalyticsTracker;
import app.model2.UserAction;
import app.connect.AppHelper;
import app.util.SqlHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class QrCodeScannerActivity extends ThemedLockActivity implements View.OnClickListener,
                                                                         QRCodeView.Delegate {

    // QR碼掃描
    public ZBarView scanner;
    public LinearLayout backgroundLayout;
    public View topBar;

    // 發票資料
    public String leftData;
    /**
     * Right code content after its two-character "**" prefix, with whitespace removed.
     */
    public String rightData;
    /**
     * Decimal string of the hex total parsed from the left code.
     */
    public String totalAmount;
    public String invoiceDate;
    /**
     * Third colon-separated field of the left code's tail. "0" selects the Big5 branch of
     * buildDisplayText, "2" the Base64 branch, and any other value is read as plain text.
     */
    public String encodingType;

    public AnalyticsTracker analyticsTracker;
    /**
     * True when the item-count and total-count fields of the left code differ as strings; it adds
     * a final "...等" line to the display text.
     */
    public boolean hasMoreItems = false;  // 是否有更多品項
    /**
     * The side flags are set on each successful read and never cleared here, so rescanning one
     * side only overwrites that side's data.
     */
    public boolean leftScanned = false;   // 標記左邊QR是否已掃描
    public boolean rightScanned = false;  // 標記右邊QR是否已掃描

    // ======== 解析 ========

    // 解析資料：
    public final String buildDisplayText() {
        // Reads leftData+rightData as a colon-separated run of name, quantity, unit-price triples,
        // told apart by index modulo 3. Example: "Tea:2:30:Egg:1:15" gives "Tea NT$" plus
        // formatAmount("60.0"), a newline, then "Egg NT$" plus formatAmount("15.0").
        StringBuilder result = new StringBuilder();
        AppHelper.logDebug("QRScanner", "原始代碼: " + leftData + rightData);
        AppHelper.logDebug("QRScanner", "代碼格式: " + encodingType);

        // Holds the quantity field until the price field multiplies into it in place, so right
        // after a price it holds that line's total.
        double quantity = 1.0;

        // 依據文字編碼解析
        switch (encodingType) {
            case "0": // Big5

                String[] big5 = (leftData + rightData).split(":");
                for (int i = 0; i < big5.length; i++) {
                    String param = big5[i];
                    int remainder = i % 3;
                    if (remainder == 0) { // 發票品名
                        AppHelper.logDebug("QRScanner", "轉換前代碼:" + param);
                        ArrayList<String> arrayList = new ArrayList();

                        String[] charSets = new String[]{"ISO-8859-1", "windows-1252", "JIS_X0201",
                                "Shift_JIS", "windows-31j", "x-IBM942",
                                "x-IBM942C", "x-IBM943", "x-IBM943C",
                                "x-MS932_0213", "x-PCK", "x-SJIS_0213"};

                        // Each name is re-encoded under every listed charset and the bytes are
                        // read back as Big5, giving one candidate per charset. getBytes throws for
                        // a charset name the runtime lacks, and that candidate is skipped.
                        for (String s : charSets) {
                            try {
                                byte[] bytes = param.getBytes(s);
                                String convertedStr = new String(bytes, "big5");
                                arrayList.add(convertedStr);
                            } catch (Exception ignored) {
                            }
                        }
                        // Starts from the first candidate and replaces it with any later one that
                        // is shorter and has no U+FFFD, the replacement character String inserts
                        // for bytes Big5 cannot map. If every charset failed, the name stays
                        // empty.
                        String decodedName = "";
                        for (String s : arrayList) {
                            if (decodedName.isEmpty()) {
                                decodedName = s;
                            }
                            // 轉換統一碼後代碼較短者優先
                            if (decodedName.length() > s.length()) {
                                // 選出沒有錯誤代碼的優先
                                if (!s.contains("\uFFFD")) {
                                    decodedName = s;
                                }
                            }
                        }
                        // Only the first name goes in without a leading newline, so each triple
                        // ends up on its own line.
                        if (i == 0) {
                            result.append(decodedName);
                        } else {
                            result.append("\n");
                            result.append(decodedName);
                        }
                    } else if (remainder == 1) { // 消費數量
                        AppHelper.logDebug("QRScanner", "消費數量:" + param);
                        // Double.parseDouble throws NumberFormatException on a non-numeric field;
                        // returnResultIfReady catches it and shows the failure tip.
                        quantity = Double.parseDouble(param);
                    } else { // 消費金額
                        AppHelper.logDebug("QRScanner", "單筆金額:" + param);
                        quantity *= Double.parseDouble(param);
                        result.append(" NT$").append(AppHelper.formatAmount(String.valueOf(quantity)));
                    }
                }
                break;
            case "2": // Base64
                // Both halves are joined and decoded as one Base64 text; the bytes are read as
                // UTF-8 and then split like the other formats.
                byte[] decodeBytes = Base64.decode(leftData + rightData, Base64.DEFAULT);
                String decodeStr =
                        new String(decodeBytes, StandardCharsets.UTF_8);
                String[] base64 = decodeStr.split(":");
                for (int i = 0; i < base64.length; i++) {
                    String param = base64[i];
                    int remainder = i % 3;
                    if (remainder == 0) { // 發票品名

                        if (i == 0) {
                            result.append(param);
                        } else {
                            result.append("\n");
                            result.append(param);
                        }
                    } else if (remainder == 1) { // 消費數量
                        AppHelper.logDebug("QRScanner", "消費數量:" + param);
                        quantity = Double.parseDouble(param);
                    } else { // 消費金額
                        AppHelper.logDebug("QRScanner", "單筆金額:" + param);
                        quantity *= Double.parseDouble(param);
                        result.append(" NT$").append(AppHelper.formatAmount(String.valueOf(quantity)));
                    }
                }
                break;
            default: // 其他格式
                // Other codes are split as the text the scanner already decoded.
                String[] utf8 = (leftData + rightData).split(":");
                for (int i = 0; i < utf8.length; i++) {
                    String param = utf8[i];
                    int remainder = i % 3;
                    if (remainder == 0) { // 發票品名
                        if (i == 0) {
                            result.append(param);
                        } else {
                            result.append("\n");
                            result.append(param);
                        }
                    } else if (remainder == 1) { // 消費數量
                        AppHelper.logDebug("QRScanner", "消費數量:" + param);
                        quantity = Double.parseDouble(param);
                    } else { // 消費金額
                        AppHelper.logDebug("QRScanner", "單筆金額:" + param);
                        quantity *= Double.parseDouble(param);
                        result.append(" NT$").append(AppHelper.formatAmount(String.valueOf(quantity)));
                    }
                }
                break;
        }

        if (hasMoreItems) {
            result.append("\n...等");
        }

        return result.toString();
    }

    // ======== 生命週期 ========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);

        scanner = findViewById(R.id.zbv_scanner);
        backgroundLayout = findViewById(R.id.ll_background);
        topBar = findViewById(R.id.view_topBar);
        scanner.setOnClickListener(this);
        analyticsTracker = new AnalyticsTracker(this);
        analyticsTracker.logEvent(UserAction.OPEN_QR_SCANNER);

        // 設定布局
        AppHelper.applyBackgroundColor(backgroundLayout, accentColor);

        // 設定topBar元件
        TextView topBarText = topBar.findViewById(R.id.tv_title);
        ImageView backIcon = topBar.findViewById(R.id.iv_left);
        ImageView helpIcon = topBar.findViewById(R.id.iv_right);
        FrameLayout topBarLayout = topBar.findViewById(R.id.fl_topBar);
        AppHelper.applyTextColor(topBarText, backgroundColor);
        AppHelper.applyTint(backIcon, backgroundColor);
        AppHelper.applyTint(helpIcon, backgroundColor);
        AppHelper.applyBackgroundColor(topBarLayout, headerColor);
        topBarText.setText("電子發票掃描");
        backIcon.setImageResource(R.drawable.ic_chevron_left);
        helpIcon.setImageResource(R.drawable.ic_help);
        backIcon.setVisibility(View.VISIBLE);
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setPadding(
                (int) AppHelper.dpToPx(5f, this),
                (int) AppHelper.dpToPx(5f, this),
                (int) AppHelper.dpToPx(5f, this),
                (int) AppHelper.dpToPx(5f, this));

        backIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);

        // 初始化掃描器
        scanner.setDelegate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止相機並清除掃描回呼
        scanner.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 實體返回鍵
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            screenMonitor.finishWithTransition(1);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 設定僅掃描QR碼
        scanner.setType(BarcodeType.ONLY_QR_CODE, null);
        // The camera starts here and stops in onStop, so it runs only while the screen is visible.
        // The QR-only type set just before limits which codes are reported.
        scanner.startCamera();
        // 開始辨識並顯示掃描框
        scanner.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        super.onStop();
        scanner.stopCamera();

    }

    // ======== ZBarView ========

    @Override
    public void onScanQRCodeSuccess(String result) {

        // 繼續辨識並顯示掃描框
        scanner.startSpotAndShowRect();

        // Recognition was restarted above, before parsing, so the scanner keeps looking for the
        // other code. A code too short for the fixed offsets throws
        // StringIndexOutOfBoundsException, and like any other exception it only changes the tip
        // text.
        try {
            // 右方QR解析
            if (result.substring(0, 2).equals("**")) {
                scanner.getScanBoxView().setTipText("右方QR碼掃描成功，請掃描左方QR碼");
                // Everything after "**" is kept, with all whitespace removed.
                rightData = result.substring(2).replaceAll("\\s+", "");
                rightScanned = true;
                AppHelper.logDebug("QRScanner", "右邊QR: " + result);
            } else {
                // 左方QR解析
                String invoiceNo = result.substring(0, 10);    // 發票號碼
                // Adds 1911 to the three-digit field at indexes 10–12 and appends the four
                // characters at 13–16, giving an eight-character date string.
                String invoiceYear = Integer.parseInt(result.substring(10, 13)) + 1911 + "";   // 發票年
                String invoiceDate = invoiceYear + result.substring(13, 17); // 發票日期
                String randomNo = result.substring(17, 21);    // 隨機碼
                // Each amount is eight hex digits; for example "00000064" parses to 100.
                int beforeTax = Integer.parseInt(result.substring(21, 29), 16); // 稅前金額
                int allSum = Integer.parseInt(result.substring(29, 37), 16); // 總金額

                String buyerId = result.substring(37, 45); // 買方統編
                String sellerId = result.substring(45, 53);    // 賣方統編
                // The tail from index 89 starts with item count, total count and encoding type,
                // separated by colons.
                String extraInfo = result.substring(89);  // 其他資訊

                String[] split = extraInfo.split(":");
                String count = split[0]; // 品項數量
                String total = split[1]; // 總數量

                hasMoreItems = !split[0].equals(split[1]);
                // Items start after the three tail fields and their colons: 89 + count.length() +
                // 1 + total.length() + 1 + 1 + 1, which equals the offset below when the encoding
                // field is one character. With count "3" and total "5", items begin at index 95.
                encodingType = split[2]; // 編碼方式

                // 品項資料位於固定欄位與數量欄位之後
                String invoiceItem = result.substring(count.length() + 93 +
                        total.length()).replaceAll("\\s+", "");
                scanner.getScanBoxView().setTipText("左方QR碼掃描成功，請掃描右方QR碼");
                totalAmount = String.valueOf(allSum);
                leftData = invoiceItem;
                this.invoiceDate = invoiceDate;
                leftScanned = true;
                AppHelper.logDebug("QRScanner", "左邊QR: " + result);
            }

            // 檢查是否已全部掃描
            returnResultIfReady();
        } catch (Exception e) {
            // hasMoreItems and encodingType are assigned before the item substring. A failure
            // there can leave them updated while leftData and leftScanned keep their earlier
            // values.
            scanner.getScanBoxView().setTipText("QR碼資料讀取失敗\n請掃描電子發票QR碼");
        }
    }

    /*
     * 檢查是否已全部掃描
     * */
    public final void returnResultIfReady() {
        // Runs after every successful read but acts only once both sides are in. Parsing comes
        // first, so a bad item list throws before the camera stops, leaving scanning active with
        // the failure tip shown.
        if (leftScanned && rightScanned) {
            try {
                String resultData = buildDisplayText();
                scanner.stopCamera();
                scanner.showScanRect();
                scanner.getScanBoxView().setTipText("電子發票掃描成功");
                // 觸發震動效果
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // One vibration of 200 ms.
                    vibrator.vibrate(200);
                }

                // 延遲 300ms 後執行
                int delay = 300;
                // Handler() binds to the looper of the calling thread. The text reaches
                // QrScanResultRunnable 300 ms later, after the success tip and vibration.
                Handler handler = new Handler();
                handler.postDelayed(new QrScanResultRunnable(this, resultData),
                        delay);
            } catch (Exception e) {
                scanner.getScanBoxView().setTipText("QR碼資料讀取失敗\n請掃描電子發票QR碼");
            }
        }
    }

    // ======== OnClick ========
    @Override
    public void onClick(View v) {
        // 快速點擊阻擋
        if (AppHelper.isFastClick(v, 500L)) return;

        int viewId = v.getId();

        if (viewId == R.id.iv_left) {
            screenMonitor.finishWithTransition(1);
        } else if (viewId == R.id.iv_right) {
            // Alert Scanner Help
            View view = LayoutInflater.from(this).inflate(R.layout.item_alert_scanner_help, null);
            TextView dialogText = view.findViewById(R.id.tv_title);
            TextView dialogText01 = view.findViewById(R.id.tv_text01);
            TextView dialogText02 = view.findViewById(R.id.tv_text02);
            TextView dialogText03 = view.findViewById(R.id.tv_text03);
            TextView dialogText04 = view.findViewById(R.id.tv_text04);
            FrameLayout divider01 = view.findViewById(R.id.fl_line01);
            LinearLayout backgroundLayout = view.findViewById(R.id.ll_background);

            // 設定字體顏色
            AppHelper.applyTextColor(dialogText, fontColor);
            AppHelper.applyTextColor(dialogText01, fontColor);
            AppHelper.applyTextColor(dialogText02, fontColor);
            AppHelper.applyTextColor(dialogText03, fontColor);
            AppHelper.applyTextColor(dialogText04, fontColor);

            // 設定底線顏色
            SqlHelper.styleDivider(iconColor, 0.3f, divider01);

            // 設定外層背景顏色 (accentColor)
            AppHelper.applyBackgroundColor(backgroundLayout, accentColor);

            AlertDialog.Builder alertDialog = new AlertDialog
                    .Builder(this, R.style.AlertDialogTheme)
                    .setView(view)
                    .setCancelable(true);
            // Cancelable, so the back key dismisses it; no buttons are set.
            alertDialog.show();
        }
    }
}
