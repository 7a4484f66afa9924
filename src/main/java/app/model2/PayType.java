/*
 * Payment methods keyed by string codes, where All with code -1 stands for no pay filter.
 */
package app.model2;

public enum PayType {
    CASH("0", "現金"),
    CREDIT_CARD("1", "信用卡"),
    TRANSFER("2", "轉帳"),
    All("-1", "全部"),
    ;
    private final String code;
    private final String desc;

    PayType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null or unknown code falls back to CASH, so the result is never null; "-1" still maps to
     * All.
     */
    public static PayType toPayType(String code) {

        if (code == null) {
            return PayType.CASH;
        }

        for (PayType v : PayType.values()) {
            if (v.getCode().equals(code)) return v;
        }

        return PayType.CASH;
    }

    /**
     * Cycles CASH to CREDIT_CARD to TRANSFER and back to CASH; All also maps to CASH, so this
     * cycle never yields All.
     */
    public static PayType next(PayType key) {
        switch (key) {
            case CASH:
                return PayType.CREDIT_CARD;
            case CREDIT_CARD:
                return PayType.TRANSFER;
            default:
                return PayType.CASH;
        }
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
