/*
 * Carries a cost amount and an income amount together with a currency string.
 */
package app.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DateCostDTO implements Serializable {
    private Double cost;
    private Double income;
    private String currency;

}
