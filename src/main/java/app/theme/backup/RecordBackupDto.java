/*
 * Serializable Lombok holder for one backed-up record, keeping every value, amounts and dates
 * included, as strings.
 */
package app.theme.backup;

import java.io.Serializable;
import lombok.Data;

@Data
public class RecordBackupDto implements Serializable {
    private String kindId;
    private String kindName;
    private String itemId;
    private String itemName;
    private String currId;
    private String date;
    private String pay;
    private String money;
    private String remark;
    private String recordDate;
    /**
     * Coordinates stay text, so nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;
    private String upload;
}
