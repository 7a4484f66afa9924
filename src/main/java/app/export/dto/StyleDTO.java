/*
 * Describes how a cell should look: background, text and border colour strings, a bold flag,
 * Apache POI vertical and horizontal alignment, and a POI fill pattern. Every field except the
 * fill pattern starts with a default, so a new instance is complete apart from the pattern. Two
 * instances are equal when all seven fields match, with nulls matching nulls, so two fresh
 * instances are equal. The fields are mutable and feed hashCode, so an instance used as a hash key
 * should not be changed afterwards.
 */
package app.export.dto;

import java.io.Serializable;

import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class StyleDTO implements Serializable {
    /**
     * Default colour strings that stay in place until a setter runs; no code here checks their
     * format or length.
     */
    private String backgroundColor = "FFFFFF";
    private String textColor = "000000";
    private String borderColor = "000000";
    /**
     * Boxed, so a setter can store null; equals and hashCode treat null as a value of its own, not
     * as false.
     */
    private Boolean isTextBold = false;
    /**
     * Both alignments start as non-null POI enum values, but the setters accept null, which equals
     * then matches only against null.
     */
    private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
    /**
     * Has no default, so it is null on a fresh instance and stays null until setPatternType is
     * called.
     */
    private FillPatternType patternType;

    @Override
    public String toString() {
        return "StyleDTO(" +
                "backgroundColor=" + getBackgroundColor() +
                ", textColor=" + getTextColor() +
                ", borderColor=" + getBorderColor() +
                ", isTextBold=" + getIsTextBold() +
                ", verticalAlignment=" + getVerticalAlignment() +
                ", horizontalAlignment=" + getHorizontalAlignment() +
                ", patternType=" + getPatternType() +
                ")";
    }

    public boolean canEqual(Object o) {
        return o instanceof StyleDTO;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if (!(o instanceof StyleDTO)) return false;
        StyleDTO other = (StyleDTO) o;
        // Rejects an object whose class overrides canEqual to refuse StyleDTO, which keeps
        // equality symmetric with subclasses.
        if (!other.canEqual(this)) return false;
        // Compares the fields one by one and returns false at the first mismatch; each comparison
        // counts two nulls as equal.
        Boolean this$isTextBold = this.getIsTextBold();
        Boolean other$isTextBold = other.getIsTextBold();
        if (this$isTextBold == null ? other$isTextBold != null : !this$isTextBold.equals(other$isTextBold)) return false;
        String this$backgroundColor = this.getBackgroundColor();
        String other$backgroundColor = other.getBackgroundColor();
        if (this$backgroundColor == null ? other$backgroundColor != null : !this$backgroundColor.equals(other$backgroundColor)) return false;
        String this$textColor = this.getTextColor();
        String other$textColor = other.getTextColor();
        if (this$textColor == null ? other$textColor != null : !this$textColor.equals(other$textColor)) return false;
        String this$borderColor = this.getBorderColor();
        String other$borderColor = other.getBorderColor();
        if (this$borderColor == null ? other$borderColor != null : !this$borderColor.equals(other$borderColor)) return false;
        VerticalAlignment this$verticalAlignment = this.getVerticalAlignment();
        VerticalAlignment other$verticalAlignment = other.getVerticalAlignment();
        if (this$verticalAlignment == null ? other$verticalAlignment != null : !this$verticalAlignment.equals(other$verticalAlignment)) return false;
        HorizontalAlignment this$horizontalAlignment = this.getHorizontalAlignment();
        HorizontalAlignment other$horizontalAlignment = other.getHorizontalAlignment();
        if (this$horizontalAlignment == null ? other$horizontalAlignment != null : !this$horizontalAlignment.equals(other$horizontalAlignment)) return false;
        FillPatternType this$patternType = this.getPatternType();
        FillPatternType other$patternType = other.getPatternType();
        if (this$patternType == null ? other$patternType != null : !this$patternType.equals(other$patternType)) return false;
        return true;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public Boolean getIsTextBold() {
        return this.isTextBold;
    }

    public FillPatternType getPatternType() {
        return this.patternType;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public VerticalAlignment getVerticalAlignment() {
        return this.verticalAlignment;
    }

    @Override
    public int hashCode() {
        // Folds the seven fields in the same order as equals, using multiplier 59 and 43 for null,
        // so equal styles always hash alike.
        final int PRIME = 59;
        int result = 1;
        Boolean $isTextBold = this.getIsTextBold();
        result = result * PRIME + ($isTextBold == null ? 43 : $isTextBold.hashCode());
        String $backgroundColor = this.getBackgroundColor();
        result = result * PRIME + ($backgroundColor == null ? 43 : $backgroundColor.hashCode());
        String $textColor = this.getTextColor();
        result = result * PRIME + ($textColor == null ? 43 : $textColor.hashCode());
        String $borderColor = this.getBorderColor();
        result = result * PRIME + ($borderColor == null ? 43 : $borderColor.hashCode());
        VerticalAlignment $verticalAlignment = this.getVerticalAlignment();
        // Enum hashCode comes from object identity, so this term and the whole result can differ
        // between JVM runs even for equal styles; the value is not fit for storing.
        result = result * PRIME + ($verticalAlignment == null ? 43 : $verticalAlignment.hashCode());
        HorizontalAlignment $horizontalAlignment = this.getHorizontalAlignment();
        result = result * PRIME + ($horizontalAlignment == null ? 43 : $horizontalAlignment.hashCode());
        FillPatternType $patternType = this.getPatternType();
        // On a fresh instance patternType is null and contributes 43 here.
        result = result * PRIME + ($patternType == null ? 43 : $patternType.hashCode());
        return result;
    }

    /**
     * Stores the string unchanged; passing "ffffff", for example, gives a style unequal to the
     * default, since String.equals is case-sensitive.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    /**
     * Null is accepted and kept as is; nothing converts it to false.
     */
    public void setIsTextBold(Boolean isTextBold) {
        this.isTextBold = isTextBold;
    }

    public void setPatternType(FillPatternType patternType) {
        this.patternType = patternType;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }
}
