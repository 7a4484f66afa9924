/*
 * Tests the record export screen end to end. Records are added to the database, a date range is
 * picked on the Material picker through reflection, and each spinner format is written and read
 * back from disk. xlsx and xls files are parsed with Apache POI and CSV with a small local parser,
 * all flattened to bar-joined rows so the three formats can be compared line for line. The default
 * time zone is changed in one test and restored after each.
 */
package com.talvinor.easykeep.activity;

import static com.talvinor.easykeep.activity.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.talvinor.easykeep.R;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class OutputKeepActivityTest {
    /**
     * Read once when the class loads, before any test changes the default zone.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void resetZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Picks a range on the Material date-range picker as a user does: two days (UTC midnights), then OK. */
    static void pickRange(OutputKeepActivity a, long first, long last) throws Exception {
        tap(a, R.id.cl_date);
        // The picker's selection and OK button are private fields, reached by name; if the library
        // has no field by that name the lookup throws.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) a.getSupportFragmentManager().findFragmentByTag("MaterialDatePicker");
        Object selector = field(picker, "dateSelector");
        // Selecting the first day then the last gives a range; each value must be a UTC midnight,
        // as utc() returns.
        selector.getClass().getMethod("select", long.class).invoke(selector, first);
        selector.getClass().getMethod("select", long.class).invoke(selector, last);
        tap((Button) field(picker, "confirmButton"));
    }

    static Object field(Object o, String name) throws Exception {
        // Looks the field up on MaterialDatePicker itself, not on o's runtime class, and opens it
        // to reflection.
        Field f = MaterialDatePicker.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static long utc(String day) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Parses as UTC, so "20240201" gives 1706745600000, midnight of that day in UTC whatever
        // the default zone.
        return f.parse(day).getTime();
    }

    /** Exports in the spinner's format at position pos; returns the opened file's rows (cells joined by '|') and MIME type. */
    static List<String> export(OutputKeepActivity a, int pos, String[] type) throws Exception {
        a.typeSpinner.setSelection(pos);
        // Runs pending main-thread work so the new selection is in place before the tap.
        idle();
        tap(a, R.id.tv_output);
        Intent[] view = new Intent[1];
        // The export ends by opening the file with a view intent; the wait polls until one is
        // started, and the one-slot array lets the lambda keep it.
        waitFor(() -> (view[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(a.getString(R.string.output_complete), toast());
        type[0] = view[0].getType();
        String ext = a.getResources().getStringArray(R.array.output_type)[pos];
        // The file name carries today's date in the default zone and the extension found at the
        // same spinner position.
        File file = new File(a.outputPath + "EasyKeepOutput_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "." + ext);
        assertTrue(view[0].getData().getPath().endsWith(file.getName()));
        List<String> rows = new ArrayList<>();
        if (ext.equals("csv")) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) rows.add(String.join("|", csv(line)));
            return rows;
        }
        try (Workbook book = WorkbookFactory.create(file)) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals(a.getString(R.string.keep_record), sheet.getSheetName());
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                row.forEach(c -> cells.add(new DataFormatter().formatCellValue(c)));
                rows.add(String.join("|", cells));
            }
            // The header cell's boldness is appended as a final "bold=..." row.
            boolean bold = book.getFontAt(sheet.getRow(0).getCell(0).getCellStyle().getFontIndex()).getBold();
            rows.add("bold=" + bold);
        }
        return rows;
    }

    /** Splits one CSV line by RFC 4180 (quoted fields, doubled quotes). */
    static List<String> csv(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder f = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Inside quotes a doubled quote yields one quote and skips its partner; a single quote
            // toggles quoted mode, and a comma outside quotes ends a field. Example: "Lunch, set
            // ""A""",x gives Lunch, set "A" and x.
            if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') { f.append('"'); i++; }
            else if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) { out.add(f.toString()); f.setLength(0); }
            else f.append(c);
        }
        // The last field has no comma after it, so it is added here; an empty line yields one
        // empty field.
        out.add(f.toString());
        return out;
    }

    @Test
    public void eachFormatHoldsTheChosenRangesRecordsOnly() throws Exception {
        firstRun();
        addRecord("20240131", "10", "Tea", "before");
        addRecord("20240201", "25", "Lunch, set \"A\"", "with Tom, Ann");
        addRecord("20240229", "7", "Bus", "");
        addRecord("20240301", "30", "Taxi", "after");
        shadowOf(app()).grantPermissions(STORAGE);
        // Set after the records are added; New York is behind UTC, so formatting the picked UTC
        // midnights in local time would give the day before, and the labels below show the days
        // are read as UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));

        OutputKeepActivity a = Robolectric.buildActivity(OutputKeepActivity.class).setup().get();
        assertEquals("2024-01-31 ~ 2024-03-01", a.dateRangeText.getText().toString());
        pickRange(a, utc("20240201"), utc("20240229"));
        assertEquals("2024-02-01 ~ 2024-02-29", a.dateRangeText.getText().toString());

        String food = rows("SELECT name FROM ekkind WHERE id = 1").get(0);
        // Only the two records inside 2024-02-01 to 2024-02-29 are expected, with costs shown
        // negative; the quotes and commas in the Lunch record test CSV quoting.
        List<String> records = Arrays.asList(
                "1|2024-02-01|" + food + "|Lunch, set \"A\"|" + a.getString(R.string.cash) + "|-25|USD|with Tom, Ann",
                "2|2024-02-29|" + food + "|Bus|" + a.getString(R.string.cash) + "|-7|USD|");
        String[] type = new String[1];
        List<String> xlsx = export(a, 0, type);
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", type[0]);
        assertEquals(records, xlsx.subList(1, 3));
        assertEquals(Arrays.asList("bold=true"), xlsx.subList(3, xlsx.size()));

        tap(a, R.id.cl_formColor);
        List<String> xls = export(a, 1, type);
        assertEquals("application/vnd.ms-excel", type[0]);
        assertEquals(records, xls.subList(1, 3));
        assertEquals(Arrays.asList("bold=false"), xls.subList(3, xls.size()));

        List<String> csv = export(a, 2, type);
        assertEquals("text/csv", type[0]);
        // The CSV header line has one extra leading character before the text the xls header
        // holds.
        assertEquals(xls.get(0), csv.get(0).substring(1));
        assertEquals(records, csv.subList(1, csv.size()));
    }

    @Test
    public void withNoRecordsTheLabelShowsItsHintAndAnUnwritableFolderFails() throws Exception {
        firstRun();
        OutputKeepActivity a = Robolectric.buildActivity(OutputKeepActivity.class).setup().get();
        assertEquals(a.getString(R.string.choose_date_range_hint), a.dateRangeText.getText().toString());

        shadowOf(app()).grantPermissions(STORAGE);
        // A folder that does not exist under the output path makes the write fail.
        a.outputPath = new File(a.outputPath, "missing/folder").getPath();
        tap(a, R.id.tv_output);
        waitForToast(a.getString(R.string.output_fail));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
