/*
 * Serializable holder of a text id and name, with Lombok-generated accessors.
 */
package app.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class KeepKindItemDto implements Serializable {
    private String id;
    private String name;
}
