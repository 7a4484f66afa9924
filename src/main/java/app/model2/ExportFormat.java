/*
 * Maps the export file formats to int codes and extension strings.
 */
package app.model2;

public enum ExportFormat {
    XLSX(0, "xlsx"),
    XLS(1, "xls"),
    CSV(2, "csv")
    ;

    private int code;
    private String status;

    ExportFormat(int code, String status) {
        this.code = code;
        this.status = status;
    }

    /**
     * Looks up a format by its code and falls back to XLSX for any unknown code; for example, 2
     * gives CSV and 7 gives XLSX.
     */
    public static ExportFormat toOutputKeepType(int code) {

        for (ExportFormat v : ExportFormat.values()) {
            if (v.getCode() == code) return v;
        }

        return ExportFormat.XLSX;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
