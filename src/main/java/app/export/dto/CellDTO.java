/*
 * Holds one cell's text together with a style code as a mutable, serializable value. Its equals
 * and hashCode both use the two fields, and a null field matches only another null.
 */
package app.export.dto;

import java.io.Serializable;

public class CellDTO implements Serializable {
    private String styleCode;
    private String data;

    public CellDTO(String styleCode, String data) {
        this.styleCode = styleCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CellDTO(" +
                "styleCode=" + getStyleCode() +
                ", data=" + getData() +
                ")";
    }

    public boolean canEqual(Object o) {
        return o instanceof CellDTO;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if (!(o instanceof CellDTO)) return false;
        CellDTO other = (CellDTO) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse and equality stays symmetric.
        if (!other.canEqual(this)) return false;
        String this$styleCode = this.getStyleCode();
        String other$styleCode = other.getStyleCode();
        if (this$styleCode == null ? other$styleCode != null : !this$styleCode.equals(other$styleCode)) return false;
        String this$data = this.getData();
        String other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    public String getData() {
        return this.data;
    }

    public String getStyleCode() {
        return this.styleCode;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order using multiplier 59, with 43 for a null field; with both
        // fields null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        String $styleCode = this.getStyleCode();
        result = result * PRIME + ($styleCode == null ? 43 : $styleCode.hashCode());
        String $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    /**
     * Data and style code both feed hashCode, so changing either while the cell is a key in a
     * hash-based set or map leaves it filed under its old hash.
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }
}
