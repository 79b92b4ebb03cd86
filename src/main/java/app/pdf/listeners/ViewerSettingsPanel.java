/*
 * A vertical panel, hidden until opened, with three radio buttons whose ids equal the selection
 * modes, a Print button, a colour picker and a Close button. applySelection computes the pages
 * from selectionMode and the viewer's current page, then hands a PagesPrintAdapter to the print
 * manager; the adapter reads each page's text once when built, splits it into lines and writes
 * them into an A4 PDF. busy is true from the start of a print until the adapter's onFinish, or is
 * reset at once when no print job starts. Picking a colour sets the highlight colour of the
 * current viewer's search overlay.
 */
package app.pdf.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.controls.ColorPickerView;
import com.soldebex.pdf.controls.FindTextOverlay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pdf.viewer.utils.AnalyticsReporter;

/**
 * The viewer's print panel: which pages to print (selectionMode 1 the current page, 2 all pages,
 * 3 the pages of the current page's parity), the print button, and the colour of search
 * highlights. It is busy while a print runs.
 */
public class ViewerSettingsPanel extends LinearLayout {
    public final ViewerHostFragment host;
    public final ColorPickerView colorPicker;
    public boolean busy;
    public boolean applied;
    /**
     * 1, 2 or 3; it starts on 1, the current page.
     */
    public int selectionMode = 1;
    /** The pages of the last print, numbered from 1. */
    public List<Integer> printPages = new ArrayList<>();

    public ViewerSettingsPanel(Context context, ViewerHostFragment host) {
        super(context);
        this.host = host;
        setOrientation(VERTICAL);
        setVisibility(View.GONE);
        RadioGroup selection = new RadioGroup(context);
        String[] labels = {"Current page", "All pages", "Even or odd pages"};
        for (int mode = 1; mode <= labels.length; mode++) {
            RadioButton button = new RadioButton(context);
            // The id equals the mode, so the checked id is stored as selectionMode unchanged.
            button.setId(mode);
            button.setText(labels[mode - 1]);
            selection.addView(button);
        }
        selection.check(selectionMode);
        selection.setOnCheckedChangeListener((group, checkedId) -> selectionMode = checkedId);
        addView(selection);
        addView(button(context, "Print", new PrintOptionsClickListener(this)));
        colorPicker = new ColorPickerView(context);
        colorPicker.button.setOnClickListener(new ColorPickerClickListener(colorPicker));
        colorPicker.swatches.setOnItemLongClickListener(new ColorPickerLongClickListener(colorPicker));
        // A picked colour applies to the viewer shown at that moment; with no viewer it is
        // dropped.
        colorPicker.setOnColorPickedListener(this::setHighlightColor);
        addView(colorPicker);
        addView(button(context, "Close", new ToolbarCloseClickListener(this)));
    }

    private static Button button(Context context, String text, OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Static, so any holder of the panel can open or close it.
     */
    public static void setOpen(ViewerSettingsPanel panel, boolean open) {
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private void setHighlightColor(int color) {
        DocumentViewFragment viewer = host.getCurrentViewer();
        if (viewer != null) {
            FindTextOverlay overlay = viewer.findTextOverlay;
            overlay.highlightColor = color;
            overlay.D = false;
            overlay.m();
        }
    }

    /** Prints the selected pages of the open workbook through Android's print manager. */
    public void applySelection() {
        DocumentViewFragment viewer = host.getCurrentViewer();
        if (viewer == null || !viewer.documentLoaded) {
            return;
        }
        // Pages are numbered from 1 here, so the loop runs from 1 to the page count.
        int current = viewer.pdfViewCtrl.getCurrentPage();
        List<Integer> pages = new ArrayList<>();
        for (int page = 1; page <= viewer.pdfViewCtrl.getPageCount(); page++) {
            // Mode 1 keeps the current page, mode 2 keeps all, and any other mode keeps pages of
            // the current page's parity: with 7 pages and page 4 current, 2, 4 and 6.
            if (selectionMode == 1 ? page == current : selectionMode == 2 || page % 2 == current % 2) {
                pages.add(page);
            }
        }
        printPages = pages;
        // Set before print is called; it stays true until onFinish unless no job starts.
        busy = true;
        PrintManager manager = (PrintManager) getContext().getSystemService(Context.PRINT_SERVICE);
        // A missing print service or a null job means no adapter run will end, so busy is reset
        // here.
        if (manager == null || manager.print(viewer.documentName, new PagesPrintAdapter(viewer.getPdfDoc(), pages), null) == null) {
            busy = false;
        }
    }

    /** Writes the pages' text into a PDF: a sheet goes on over as many printed pages as its lines need. */
    public class PagesPrintAdapter extends PrintDocumentAdapter {
        /** The lines that fit between the top and bottom margins of 40 points, 14 points a line. */
        static final int LINES_PER_PAGE = (842 - 2 * 40) / 14;
        /** Each printed page's lines. */
        private final List<List<String>> printedPages = new ArrayList<>();

        /**
         * Pages of (842 − 80) / 14 = 54 lines: a page of 120 lines gives printed pages of 54, 54
         * and 12 lines.
         */
        PagesPrintAdapter(PDFDoc document, List<Integer> pages) {
            for (int number : pages) {
                Page page = document.getPage(number);
                // The text is split at line breaks, and each printed page keeps a subList view of
                // that line list.
                List<String> lines = Arrays.asList(page.getText(page.f()).split("\n"));
                for (int from = 0; from < lines.size(); from += LINES_PER_PAGE) {
                    printedPages.add(lines.subList(from, Math.min(lines.size(), from + LINES_PER_PAGE)));
                }
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            // The page count is known from the constructor, so layout finishes at once; true
            // reports the layout as changed.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("workbook.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(printedPages.size()).build(), true);
        }

        @Override
        public void onWrite(PageRange[] ranges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // Every printed page is written, and all pages are reported as written.
            PdfDocument pdf = new PdfDocument();
            Paint paint = new Paint();
            paint.setTextSize(10);
            try {
                for (int i = 0; i < printedPages.size(); i++) {
                    // 595 by 842 points is A4; printed page numbers start at 1.
                    PdfDocument.Page printed = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 842, i + 1).create());
                    Canvas canvas = printed.getCanvas();
                    float y = 40;
                    for (String line : printedPages.get(i)) {
                        // Tabs become spaces before drawing; lines step down 14 points from y =
                        // 40, so the 54th is drawn at 782, above the 40-point bottom margin.
                        canvas.drawText(line.replace('\t', ' '), 40, y, paint);
                        y += 14;
                    }
                    pdf.finishPage(printed);
                }
                pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                AnalyticsReporter.getInstance().reportException(e);
                callback.onWriteFailed(e.getMessage());
            } finally {
                // The PdfDocument is closed whether the write succeeded or failed.
                pdf.close();
            }
        }

        @Override
        public void onFinish() {
            // The job has finished, been cancelled or failed; as an inner class the adapter clears
            // the panel's busy flag.
            busy = false;
        }
    }
}
