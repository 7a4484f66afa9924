/*
 * Maps integer result codes to three fixed statuses, each carrying a display message; a null or
 * unknown code maps to ERROR.
 */
package app.status;

public enum ConnectStatus {

    SUCCESS(0, "傳輸成功"),
    FALSE(-1, "失敗"),
    ERROR(-99, "錯誤"),
    ;

    private final int code;

    private final String msg;

    ConnectStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 轉換Status
     */
    public static ConnectStatus toConnectStatus(Integer integer) {
        if (integer == null) {
            return ERROR;
        }

        // Linear search over the constants: 0 gives SUCCESS, -1 gives FALSE, and 5 falls through
        // to ERROR.
        for (ConnectStatus cs : ConnectStatus.values()) {
            if (cs.getCode() == integer) {
                return cs;
            }
        }
        return ERROR;
    }

    //getter
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
