package app.ui.excel;

import app.export.dto.CellDTO;
import app.export.dto.SheetDTO;
import app.export.dto.StyleDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Exports data to Excel workbooks (both .xls and .xlsx formats).
 *
 * <p><b>Usage workflow:</b>
 * 1. Create exporter: {@code new ExcelExporter()}
 * 2. Set styles (optional): Populate {@link #styles} map
 * 3. Populate {@link #sheets}
 * 4. Export: {@code exporter.exportXlsx(file)} or {@code exporter.exportXls(file)}
 *
 * <p><b>Styling:</b>
 * If {@link #styled} is true, exporter applies cell styles (font, color, fill,
 * alignment, borders) based on {@link CellDTO#getStyleCode()}.
 * Style codes must match keys in {@link #styles} map.
 *
 * @see SheetDTO
 * @see CellDTO
 * @see StyleDTO
 */
public class ExcelExporter {

    /**
     * If true, apply cell styles during export.
     *
     * <p>When false, no styles are created and cells keep default formatting.
     *
     * <p>Default: true.
     */
    public boolean styled = true;

    /**
     * Map of style codes to {@link StyleDTO} definitions.
     *
     * <p>Keys are style codes used in {@link CellDTO#getStyleCode()}.
     *
     * <p>Initialized as empty HashMap in constructor.
     */
    public Map<String, StyleDTO> styles;

    /**
     * List of {@link SheetDTO} objects to export, one worksheet each, in list order.
     *
     * <p>Initialized as empty ArrayList in constructor.
     */
    public List<SheetDTO> sheets;

    /**
     * Default constructor.
     *
     * <p>Initializes:
     * - POI StAX factory properties (Aalto implementations)
     * - Empty styles map
     * - Empty sheets list
     */
    public ExcelExporter() {
        // These properties are JVM-wide and are overwritten on every construction. They are set
        // before any workbook is created here, so POI's StAX lookups pick the Aalto
        // implementations.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
        // The maps start empty, so an export with nothing added writes a workbook with no sheets.
        styles = new HashMap<>();
        sheets = new ArrayList<>();
    }

    /**
     * Exports data to a legacy Excel .xls file.
     *
     * <p><b>Behavior:</b>
     * - Creates HSSFWorkbook
     * - Creates one sheet per SheetDTO in {@link #sheets}
     * - Writes data rows and cells
     * - Applies styles if {@link #styled} is true (black text and borders, white fill)
     * - Sets column widths if specified
     * - Writes workbook to file
     *
     * @param file destination file (will be created or overwritten)
     * @throws IOException if file I/O error occurs or workbook write fails
     */
    public void exportXls(File file) throws IOException {
        HSSFWorkbook workbook = new HSSFWorkbook();

        // Create styles.
        HashMap<String, HSSFCellStyle> cellStyles;
        // When styled is false the map stays empty. Every lookup below then returns null and all
        // cells keep the default style.
        if (this.styled) {
            cellStyles = new HashMap<>();

            // Map cell styles.
            for (Map.Entry<String, StyleDTO> entry : this.styles.entrySet()) {
                StyleDTO dto = entry.getValue();

                // Create style and font.
                HSSFCellStyle style = workbook.createCellStyle();
                HSSFFont font = workbook.createFont();
                font.setBold(dto.getIsTextBold());
                // The .xls path ignores the DTO's text, border and background colors and always
                // uses black text and borders.
                font.setColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());

                // Set border.
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBottomBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
                style.setTopBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
                style.setLeftBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());
                style.setRightBorderColor(HSSFColor.HSSFColorPredefined.BLACK.getIndex());

                // Set align.
                style.setAlignment(dto.getHorizontalAlignment());
                style.setVerticalAlignment(dto.getVerticalAlignment());

                // Set fill.
                style.setFillForegroundColor(HSSFColor.HSSFColorPredefined.WHITE.getIndex());
                style.setFont(font);
                style.setFillPattern(dto.getPatternType());

                cellStyles.put(entry.getKey(), style);
            }
        } else {
            cellStyles = new HashMap<>();
        }

        // Create sheets.
        for (SheetDTO sheet : this.sheets) {
            // POI rejects a sheet name that repeats an earlier one, so SheetDTO names must be
            // distinct.
            HSSFSheet excelSheet = workbook.createSheet(sheet.getName());

            // Set values.
            for (int i = 0; i < sheet.getDataList().size(); i++) {
                List<CellDTO> rowList = sheet.getDataList().get(i);

                // Row i of dataList maps to sheet row i, and an empty row list still creates an
                // empty row.
                HSSFRow sheetRow = excelSheet.createRow(i);

                // Write row.
                for (int j = 0; j < rowList.size(); j++) {
                    CellDTO cell = rowList.get(j);

                    HSSFCell sheetCell = sheetRow.createCell(j);
                    sheetCell.setCellValue(cell.getData());

                    // Set style.
                    if (cellStyles.get(cell.getStyleCode()) != null) {
                        sheetCell.setCellStyle(cellStyles.get(cell.getStyleCode()));
                    }

                    // Set column width.
                    if (sheet.getColumnWidth() != null && sheet.getColumnWidth().get(j) != null) {
                        excelSheet.setColumnWidth(j, sheet.getColumnWidth().get(j));
                    }
                }
            }
        }

        // Write to file.
        FileOutputStream outFile = new FileOutputStream(file);
        // The workbook is written fully before either close, so the stream must stay open until
        // then; both are closed when the write fails too.
        try {
            workbook.write(outFile);
        } finally {
            workbook.close();
            outFile.close();
        }
    }

    /**
     * Exports data to an Excel .xlsx file.
     *
     * <p><b>Behavior:</b>
     * - Creates XSSFWorkbook
     * - Creates one sheet per SheetDTO in {@link #sheets}
     * - Writes data rows and cells
     * - Applies styles (text, border and background colors, fonts, alignment) if {@link #styled} is true
     * - Sets column widths if specified
     * - Writes workbook to file
     *
     * @param file destination file (will be created or overwritten)
     * @throws IOException if file I/O error occurs or workbook write fails
     */
    public void exportXlsx(File file) throws IOException {
        XSSFWorkbook workbook = new XSSFWorkbook();

        // Create styles.
        HashMap<String, XSSFCellStyle> cellStyles;
        if (this.styled) {
            cellStyles = new HashMap<>();

            // Map cell styles.
            for (Map.Entry<String, StyleDTO> entry : this.styles.entrySet()) {
                StyleDTO dto = entry.getValue();

                // Create style and font.
                XSSFCellStyle style = workbook.createCellStyle();
                XSSFColor textColor = new XSSFColor();
                // setARGBHex expects an 8-digit ARGB hex string. For example, "FF000000" is opaque
                // black.
                textColor.setARGBHex(dto.getTextColor());
                XSSFFont font = workbook.createFont();
                font.setColor(textColor);
                font.setBold(dto.getIsTextBold());

                // Set border.
                XSSFColor borderColor = new XSSFColor();
                borderColor.setARGBHex(dto.getBorderColor());
                style.setBorderBottom(BorderStyle.THIN);
                style.setBorderTop(BorderStyle.THIN);
                style.setBorderLeft(BorderStyle.THIN);
                style.setBorderRight(BorderStyle.THIN);
                style.setBottomBorderColor(borderColor);
                style.setTopBorderColor(borderColor);
                style.setLeftBorderColor(borderColor);
                style.setRightBorderColor(borderColor);

                // Set align.
                style.setAlignment(dto.getHorizontalAlignment());
                style.setVerticalAlignment(dto.getVerticalAlignment());

                // Set fill.
                XSSFColor backgroundColor = new XSSFColor();
                backgroundColor.setARGBHex(dto.getBackgroundColor());
                // The background is set as the fill foreground, so it only shows with a non-empty
                // pattern.
                style.setFillForegroundColor(backgroundColor);
                style.setFont(font);
                style.setFillPattern(dto.getPatternType());

                cellStyles.put(entry.getKey(), style);
            }
        } else {
            cellStyles = new HashMap<>();
        }

        // Create sheets.
        for (SheetDTO sheet : this.sheets) {
            // As in exportXls, each sheet name must be unique within the workbook.
            XSSFSheet excelSheet = workbook.createSheet(sheet.getName());

            // Set values.
            for (int i = 0; i < sheet.getDataList().size(); i++) {
                List<CellDTO> rowList = sheet.getDataList().get(i);

                XSSFRow sheetRow = excelSheet.createRow(i);

                // Write row.
                for (int j = 0; j < rowList.size(); j++) {
                    CellDTO cell = rowList.get(j);

                    XSSFCell sheetCell = sheetRow.createCell(j);
                    sheetCell.setCellValue(cell.getData());

                    // Set style.
                    if (cellStyles.get(cell.getStyleCode()) != null) {
                        // Styles must come from this same workbook. Assigning a style built by
                        // another workbook is rejected.
                        sheetCell.setCellStyle(cellStyles.get(cell.getStyleCode()));
                    }

                    // Set column width.
                    if (sheet.getColumnWidth() != null && sheet.getColumnWidth().get(j) != null) {
                        excelSheet.setColumnWidth(j, sheet.getColumnWidth().get(j));
                    }
                }
            }
        }

        // Write to file.
        FileOutputStream outFile = new FileOutputStream(file);
        try {
            workbook.write(outFile);
        } finally {
            workbook.close();
            outFile.close();
        }
    }
}
