/*
 * User actions, each identified by a snake_case code string and paired with a description,
 * covering record insert, update and delete, the sponsor click and opening the QR scanner.
 */
package app.model2;

public enum UserAction {
    INSERT_KEEP("insert_keep", "建立記帳"),
    UPDATE_KEEP("update_keep", "更新記帳"),
    DELETE_KEEP("delete_keep", "刪除記帳"),
    CLICK_SPONSOR("click_sponsor", "點擊贊助"),
    OPEN_QR_SCANNER("open_qr_scanner", "開啟qr碼掃描器"),
    ;
    private final String code;
    private final String desc;

    UserAction(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
