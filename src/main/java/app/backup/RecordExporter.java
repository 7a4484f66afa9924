/*
 * Writes the records a cursor yields either as a CSV file or into a one-sheet ExcelExporter model.
 * Both paths expect the same eight columns in order: a yyyyMMdd date, kind, item, pay type, a cost
 * flag, amount, currency and remark, and both number rows from 1 and put a sign on the amount from
 * the flag. The cursor is read forward with moveToNext, so a cursor already read through yields no
 * rows. Labels come from the activity's strings and sheet colours from its theme colour fields.
 */
package app.backup;

import android.database.Cursor;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.OutputKeepActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.FillPatternType;

import app.connect.AppHelper;
import app.export.dto.CellDTO;
import app.export.dto.SheetDTO;
import app.export.dto.StyleDTO;
import app.model2.ExportFormat;
import app.model2.PayType;
import app.ui.excel.ExcelExporter;

public class RecordExporter {
    public OutputKeepActivity activity;
    /**
     * First and last day of the export, as yyyyMMdd; ExportRunnable queries the records between them.
     */
    public String startDate;
    public String endDate;
    /**
     * Directory writeCsv writes into; the constructor does not set it, so it must be assigned
     * before writeCsv.
     */
    public String outputDir;
    /**
     * Copied onto the ExcelExporter by createExcelExporter.
     */
    public boolean styled = true;
    public ExportFormat format = ExportFormat.XLSX;

    public RecordExporter(
        OutputKeepActivity activity, String startDate, String endDate
    ) {
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public final void writeCsv(Cursor cursor) throws IOException {
        // Starts with a byte-order mark so spreadsheet programs read the text as UTF-8; the header
        // row of eight labels follows.
        StringBuilder sb = new StringBuilder("\uFEFF");
        sb.append(activity.getString(R.string.output_no)).append(',');
        sb.append(activity.getString(R.string.output_date)).append(',');
        sb.append(activity.getString(R.string.output_kind)).append(',');
        sb.append(activity.getString(R.string.output_item)).append(',');
        sb.append(activity.getString(R.string.output_pay_type)).append(',');
        sb.append(activity.getString(R.string.output_cost)).append(',');
        sb.append(activity.getString(R.string.output_currency)).append(',');
        sb.append(activity.getString(R.string.output_remark)).append('\n');

        // Row number counted per exported record, not taken from any database id.
        int count = 0;

        while (cursor.moveToNext()) {
            count++;
            sb.append(count).append(',');
            // Reformats the stored yyyyMMdd date into yyyy-MM-dd.
            sb.append(AppHelper.convertDate(cursor.getString(0), "yyyyMMdd", "yyyy-MM-dd")).append(',');
            // Newlines become spaces so each record stays on one CSV line, and a name or remark
            // holding a comma or quote is quoted. Columns 1, 2, 4 and 7 are dereferenced, so they
            // must not be null.
            sb.append(csvField(cursor.getString(1).replace("\n", " "))).append(',');
            sb.append(csvField(cursor.getString(2).replace("\n", " "))).append(',');
            // ordinal 1: credit card, 2: transfer, any other: cash
            switch (PayType.toPayType(cursor.getString(3)).ordinal()) {
                case 1:
                    sb.append(activity.getString(R.string.credit_card)).append(',');
                    break;
                case 2:
                    sb.append(activity.getString(R.string.transfer)).append(',');
                    break;
                default:
                    sb.append(activity.getString(R.string.cash)).append(',');
            }
            // Cost flag "0" gives a leading "+" and any other value "-", so flag "1" with amount
            // 250 is written as -250.
            if (cursor.getString(4).equals("0"))
                sb.append('+').append(cursor.getString(5)).append(',');
            else
                sb.append('-').append(cursor.getString(5)).append(',');
            // Currency is written as read, without csvField quoting or newline removal.
            sb.append(cursor.getString(6)).append(',');
            sb.append(csvField(cursor.getString(7).replace("\n", " "))).append('\n');
        }

        // The name depends only on today's date, as EasyKeepOutput_yyyy-MM-dd.csv, so a second
        // export on the same day reuses the same name.
        AppHelper.writeFile(
            this.outputDir,
            new StringBuilder("EasyKeepOutput_")
                .append(AppHelper.formatDate(new Date(), "yyyy-MM-dd"))
                .append(".csv")
                .toString(),
            sb.toString()
        );
    }

    /**
     * A CSV field: quoted, with its quotes doubled, when it holds a comma or a quote.
     */
    public static String csvField(String text) {
        // Text with neither character, including an empty string, is returned unchanged; newlines
        // are not handled here, so callers replace them first.
        if (text.indexOf(',') < 0 && text.indexOf('"') < 0) return text;
        // Example: 5"x becomes "5""x", wrapped in quotes with the inner quote doubled.
        return '"' + text.replace("\"", "\"\"") + '"';
    }

    /**
     * Builds the sheet model and styles in memory only; writing the file is left to the returned
     * ExcelExporter.
     */
    public final ExcelExporter createExcelExporter(Cursor cursor) {
        StyleDTO titleStyle = new StyleDTO();
        // Colours are stored without the leading "#", e.g. "#FF8800" becomes "FF8800"; header text
        // uses the activity's background colour on its header colour.
        titleStyle.setTextColor(this.activity.backgroundColor.replace("#", ""));
        titleStyle.setBackgroundColor(this.activity.headerColor.replace("#", ""));
        titleStyle.setBorderColor(this.activity.fontColor.replace("#", ""));
        titleStyle.setPatternType(FillPatternType.SOLID_FOREGROUND);
        titleStyle.setIsTextBold(true);

        StyleDTO recordStyle = new StyleDTO();
        recordStyle.setTextColor(this.activity.fontColor.replace("#", ""));
        recordStyle.setBackgroundColor(this.activity.accentColor.replace("#", ""));
        recordStyle.setBorderColor(this.activity.fontColor.replace("#", ""));
        recordStyle.setPatternType(FillPatternType.SOLID_FOREGROUND);

        ArrayList<SheetDTO> sheetList = new ArrayList<>();
        SheetDTO sheet = new SheetDTO();

        sheet.setName(this.activity.getString(R.string.keep_record));
        ArrayList<Integer> columnWidthList = new ArrayList<>();
        // Eight widths, one per column in header order; the remark column is widest at 12 * 1024.
        columnWidthList.add(2 * 1024);
        columnWidthList.add(4 * 1024);
        columnWidthList.add(4 * 1024);
        columnWidthList.add(5 * 1024);
        columnWidthList.add(3 * 1024);
        columnWidthList.add(3 * 1024);
        columnWidthList.add(2 * 1024);
        columnWidthList.add(12 * 1024);
        sheet.setColumnWidth(columnWidthList);

        List<List<CellDTO>> dataLists = new ArrayList<>();
        List<CellDTO> dataList;

        // Header row first; its cells use the style key "title", which must match the key
        // registered in styles below.
        dataList = new ArrayList<>();
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_no))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_date))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_kind))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_item))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_pay_type))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_cost))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_currency))
        );
        dataList.add(new CellDTO(
            "title", this.activity.getString(R.string.output_remark))
        );
        dataLists.add(dataList);

        int count = 0;

        // Unlike the CSV path, kind, item and remark go into cells as read, with no newline
        // replacement or quoting.
        while (cursor.moveToNext()) {
            dataList = new ArrayList<>();
            count++;
            dataList.add(new CellDTO(
                "record", String.valueOf(count))
            );
            dataList.add(new CellDTO(
                "record", AppHelper.convertDate(
                    cursor.getString(0), "yyyyMMdd", "yyyy-MM-dd"
                ))
            );
            dataList.add(new CellDTO(
                "record", cursor.getString(1))
            );
            dataList.add(new CellDTO(
                "record", cursor.getString(2))
            );
            // ordinal 1: credit card, 2: transfer, any other: cash
            switch (PayType.toPayType(cursor.getString(3)).ordinal()) {
                case 1:
                    dataList.add(new CellDTO(
                        "record",
                        this.activity.getString(R.string.credit_card)
                    ));
                    break;
                case 2:
                    dataList.add(new CellDTO(
                        "record",
                        this.activity.getString(R.string.transfer)
                    ));
                    break;
                default:
                    dataList.add(new CellDTO(
                        "record",
                        this.activity.getString(R.string.cash)
                    ));
            }
            // Same sign rule as the CSV: flag "0" gives "+", anything else "-".
            if (cursor.getString(4).equals("0"))
                dataList.add(new CellDTO(
                    "record", new StringBuilder("+").append(cursor.getString(5)).toString()
                ));
            else
                dataList.add(new CellDTO(
                    "record", new StringBuilder("-").append(cursor.getString(5)).toString()
                ));
            dataList.add(new CellDTO("record", cursor.getString(6)));
            dataList.add(new CellDTO("record", cursor.getString(7)));
            dataLists.add(dataList);
        }

        // All rows, header included, go on the single sheet named by the keep_record string.
        sheet.setDataList(dataLists);
        sheetList.add(sheet);

        ExcelExporter excelExporter = new ExcelExporter();
        excelExporter.styles.put("title", titleStyle);
        excelExporter.styles.put("record", recordStyle);
        excelExporter.sheets = sheetList;
        // The "colour the sheet" option switches the exporter's styled mode.
        excelExporter.styled = this.styled;

        return excelExporter;
    }
}
