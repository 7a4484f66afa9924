/*
 * Serializable holder for one bookkeeping entry, with Lombok @Data generating accessors, equals,
 * hashCode and toString; the amount stays text, next to its kind's display data and currency
 * fields.
 */
package app.model;

import app.model2.PayType;
import java.io.Serializable;
import lombok.Data;

@Data
public class KeepDetailDto implements Serializable {
    private String id;
    private PayType payType;
    /**
     * 备注
     */
    private String remark;
    /**
     * 项目名称
     */
    private String itemName;
    /**
     * 记账种类 id
     */
    private String kindId;
    /**
     * 记账种类 icon
     */
    private String kindIcon;
    /**
     * 金额
     */
    private String cost;
    /**
     * 币种
     */
    private String currId;
    /**
     * 符号
     */
    private String currency;
    /**
     * 简称
     */
    private String currName;
    private String kindColor;
    /**
     * Boxed, so it can be null when unset; Lombok names its getter getIsCost.
     */
    private Boolean isCost;
}
