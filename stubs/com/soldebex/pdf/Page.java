// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf;

import android.graphics.Rect;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;

/**
 * Stand-in for the viewer SDK's page: one sheet of a workbook. Its boxes are in cells: f() is the
 * sheet's used range, d(5) its user crop box, which is the sheet's print area when it has one.
 */
public class Page {
    public static final int USER_CROP = 5;

    private final Workbook workbook;
    private final int index;

    Page(Workbook workbook, int index) {
        this.workbook = workbook;
        this.index = index;
    }

    public String getName() {
        return workbook.getSheetName(index);
    }

    /** The used range: columns 0 to the widest row's end, rows 0 to the last row. */
    public Rect f() {
        Sheet sheet = workbook.getSheetAt(index);
        int columns = 0;
        for (Row row : sheet) {
            columns = Math.max(columns, row.getLastCellNum());
        }
        return new Rect(0, 0, columns, sheet.getLastRowNum() + 1);
    }

    /** The given box; only the user crop box (5) differs from f(), and only with a print area. */
    public Rect d(int box) {
        String area = box == USER_CROP ? workbook.getPrintArea(index) : null;
        if (area == null) {
            return f();
        }
        AreaReference reference = new AreaReference(area.substring(area.lastIndexOf('!') + 1), SpreadsheetVersion.EXCEL2007);
        CellReference first = reference.getFirstCell();
        CellReference last = reference.getLastCell();
        return new Rect(first.getCol(), first.getRow(), last.getCol() + 1, last.getRow() + 1);
    }

    /** The formatted text of the cells in the box: a line a row, cells apart by tabs. */
    public String getText(Rect box) {
        Sheet sheet = workbook.getSheetAt(index);
        DataFormatter formatter = new DataFormatter();
        StringBuilder text = new StringBuilder();
        for (int r = box.top; r < box.bottom; r++) {
            Row row = sheet.getRow(r);
            for (int c = box.left; c < box.right; c++) {
                if (c > box.left) {
                    text.append('\t');
                }
                if (row != null) {
                    text.append(formatter.formatCellValue(row.getCell(c)));
                }
            }
            text.append('\n');
        }
        return text.toString();
    }
}
