/*
 * Carries a theme backup as six string fields; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package app.theme.backup;

import java.io.Serializable;

import lombok.Data;

/**
 * Class of theme back up parameters
 */
@Data
public class ThemeBackupDto implements Serializable {

    private String name;

    private String mainColor;

    private String bgColor;

    private String effectColor;

    private String mainTextColor;

    private String textColor;
}
