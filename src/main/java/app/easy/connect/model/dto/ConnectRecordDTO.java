/*
 * Holds one connect record's fields; Lombok @Data generates the getters the adapters read, and
 * Serializable lets the record travel in an intent extra to the detail screen.
 */
package app.easy.connect.model.dto;

import app.status.ConnectStatus;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConnectRecordDTO implements Serializable {
    private int id;

    /**
     * Http method
     */
    private String method;

    /**
     * 請求狀態
     */
    private ConnectStatus status;

    /**
     * Url
     */
    private String url;

    /**
     * 請求時間, yyyyMMddHHmmss
     */
    private String time;

    /**
     * Headers
     */
    private String header;

    /**
     * Request
     */
    private String req;

    /**
     * Response
     */
    private String res;

    /**
     * Error info
     */
    private String error;
}
