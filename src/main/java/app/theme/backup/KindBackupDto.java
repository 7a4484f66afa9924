/*
 * Serializable Lombok holder for one backed-up kind, keeping every field, flags included, as text.
 */
package app.theme.backup;

import java.io.Serializable;
import lombok.Data;

@Data
public class KindBackupDto implements Serializable {

    private String id;
    private String name;
    private String icon;
    private String isCost;
    private String color;
    private String isDefault;
}
