/*
 * Holds one bookkeeping record as a serializable bean whose accessors, equals, hashCode and
 * toString come from Lombok; amounts are kept as strings next to kind, currency and pay-type
 * display data.
 */
package app.model;

import app.model2.PayType;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 记账信息与记录明细实体
 */
@Data
public class HistRecordDTO implements Serializable {
    private String id;
    private String date;
    private String name;
    private String cost;
    private PayType payType;
    private String remark;
    private String kindId;
    private String kindIcon;
    private String currId;
    private String currency;
    private String currName;
    private String kindColor;
    private Boolean isDate = Boolean.TRUE; //是否是日期
    private String title;

    private String totalCost;

    /**
     * Copies the record's detail fields into a new KeepDetailDto, with name becoming itemName;
     * date, isDate, title and totalCost are not carried over.
     */
    public KeepDetailDto toKeepDetailDTO() {
        KeepDetailDto keepDetailDTO = new KeepDetailDto();
        keepDetailDTO.setId(id);
        keepDetailDTO.setPayType(payType);
        keepDetailDTO.setRemark(remark);
        keepDetailDTO.setItemName(name);
        keepDetailDTO.setKindId(kindId);
        keepDetailDTO.setKindIcon(kindIcon);
        keepDetailDTO.setCost(cost);
        keepDetailDTO.setCurrId(currId);
        keepDetailDTO.setCurrency(currency);
        keepDetailDTO.setCurrName(currName);
        keepDetailDTO.setKindColor(kindColor);
        return keepDetailDTO;
    }

}
