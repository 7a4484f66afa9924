/*
 * Serializable per-kind amount record whose custom setter turns a text cost flag into a Boolean.
 */
package app.theme.backup;

import java.io.Serializable;
import lombok.Data;

@Data
public class KindAmountDto implements Serializable {
    private String money;
    private String id;
    private String name;
    private String color;
    private String icon;
    private Boolean isCost;

    // "1" marks a cost entry
    public void setIsCost(String value) {
        // A null argument throws NullPointerException; any other string, "0" included, gives
        // false.
        isCost = value.equals("1");
    }
}
