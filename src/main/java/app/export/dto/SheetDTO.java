/*
 * Describes one sheet as a name, nested lists of CellDTO and a list of column widths, built
 * through the default constructor and setters. Every field therefore starts null until it is set.
 * equals and hashCode hand off to the lists' own equals and hashCode, which reach down to CellDTO,
 * so two sheets match only when their cells are equal in the same order. The setters store the
 * lists as given and the getters return them as stored.
 */
package app.export.dto;

import java.io.Serializable;
import java.util.List;

public class SheetDTO implements Serializable {
    private String name;
    /**
     * Nested lists of cells; equals and hashCode depend on both the outer order and the inner
     * order.
     */
    private List<List<CellDTO>> dataList;
    private List<Integer> columnWidth;

    @Override
    public String toString() {
        return "SheetDTO(" +
                "name=" + getName() +
                ", dataList=" + getDataList() +
                ", columnWidth=" + getColumnWidth() +
                ")";
    }

    public boolean canEqual(Object o) {
        return o instanceof SheetDTO;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if (!(o instanceof SheetDTO)) return false;
        SheetDTO other = (SheetDTO) o;
        if (!other.canEqual(this)) return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        List<List<CellDTO>> this$dataList = this.getDataList();
        List<List<CellDTO>> other$dataList = other.getDataList();
        // List.equals compares element by element and calls CellDTO.equals on each cell, so a null
        // list equals only another null list.
        if (this$dataList == null ? other$dataList != null : !this$dataList.equals(other$dataList)) return false;
        List<Integer> this$columnWidth = this.getColumnWidth();
        List<Integer> other$columnWidth = other.getColumnWidth();
        if (this$columnWidth == null ? other$columnWidth != null : !this$columnWidth.equals(other$columnWidth)) return false;
        return true;
    }

    public List<Integer> getColumnWidth() {
        return this.columnWidth;
    }

    public List<List<CellDTO>> getDataList() {
        return this.dataList;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642; otherwise
        // each list's hashCode walks every element, nested cells included.
        final int PRIME = 59;
        int result = 1;
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        List<List<CellDTO>> $dataList = this.getDataList();
        result = result * PRIME + ($dataList == null ? 43 : $dataList.hashCode());
        List<Integer> $columnWidth = this.getColumnWidth();
        result = result * PRIME + ($columnWidth == null ? 43 : $columnWidth.hashCode());
        return result;
    }

    public void setColumnWidth(List<Integer> columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this sheet and in
     * its hashCode.
     */
    public void setDataList(List<List<CellDTO>> dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }

}
