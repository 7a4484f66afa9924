/*
 * Serializable Lombok holder for one bookkeeping kind's id, name, icon, color and click flag.
 */
package app.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class KeepKindDto implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String color;
    private Boolean isClick;
}
