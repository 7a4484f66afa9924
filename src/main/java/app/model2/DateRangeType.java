/*
 * Lists the four date-range search modes, each with an int code from 0 to 3 and a display label
 * returned by getStatus.
 */
package app.model2;

public enum DateRangeType {
    ALL_RANGE(0, "搜尋全部區間"),
    CHOOSE_MON(1, "搜尋月份"),
    CHOOSE_YEAR(2, "搜尋年份"),
    CUSTOM(3, "自訂區間")
    ;

    private int code;
    private String status;

    DateRangeType(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
