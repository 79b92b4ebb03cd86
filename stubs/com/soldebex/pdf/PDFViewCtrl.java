// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the viewer SDK's renderer: a text view showing one page of its PDFDoc at a time,
 * the page's cell text, cut to the user crop box when asked; a swipe to the left shows the next
 * page, to the right the previous one. Renders are posted to the main
 * thread and held while the document is locked (Y() to b0()) or the view is closed.
 */
public class PDFViewCtrl extends TextView {

    public interface DocumentLoadListener {
        void onDocumentLoaded(String password);
    }

    /** b is set while the view is detached from its window. */
    public static class RenderState {
        public boolean b;
    }

    public final Handler Z2 = new Handler(Looper.getMainLooper());
    public final RenderState c2 = new RenderState();
    /** True while the document is locked. */
    public volatile boolean P;
    /** The native render job; the stand-in renders in place, so there is never one to cancel. */
    public long V2;
    /** The password dialog. */
    public AlertDialog P1;

    private final w0 renderer = new w0(this);
    private DocumentLoadListener loadListener;
    private PDFDoc doc;
    private int currentPage = 1;
    private boolean userCrop;
    private List<int[]> highlights = new ArrayList<>();
    private int highlightColor;
    private float downX;
    private float downY;

    public PDFViewCtrl(Context context) {
        super(context);
        setTypeface(Typeface.MONOSPACE);
    }

    public static void CancelRenderingAsync(long job) {
    }

    public void setDocumentLoadListener(DocumentLoadListener listener) {
        this.loadListener = listener;
    }

    /** Shows the document, asking for its password when the given one does not open it. */
    public void setDoc(PDFDoc doc, String password) {
        this.doc = doc;
        currentPage = 1;
        userCrop = false;
        highlights = new ArrayList<>();
        setText("");
        if (doc.initStdSecurityHandler(password)) {
            loaded(password);
        } else {
            new f0(this).show();
        }
    }

    void loaded(String password) {
        requestRender();
        if (loadListener != null) {
            loadListener.onDocumentLoaded(password);
        }
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public int getPageCount() {
        return doc == null ? 0 : doc.getPageCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean setCurrentPage(int page) {
        if (page < 1 || page > getPageCount()) {
            return false;
        }
        currentPage = page;
        highlights = new ArrayList<>();
        requestRender();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                setCurrentPage(currentPage + (dx < 0 ? 1 : -1));
            }
        }
        super.onTouchEvent(event);
        return true;
    }

    /** Cuts the pages to their user crop box, or shows them whole. */
    public void setUserCropMode(boolean on) {
        userCrop = on;
        requestRender();
    }

    /** The text the current page shows, without highlights. */
    public String getPageText() {
        if (doc == null || !doc.isOpen() || getPageCount() == 0) {
            return "";
        }
        Page page = doc.getPage(currentPage);
        return page.getText(userCrop ? page.d(Page.USER_CROP) : page.f());
    }

    /** Highlights the given [start, end) ranges of the page text in the colour. */
    public void setHighlights(List<int[]> ranges, int color) {
        highlights = ranges;
        highlightColor = color;
        requestRender();
    }

    /** Locks the document: renders wait until b0(). */
    public void Y() {
        P = true;
    }

    public void b0() {
        P = false;
        requestRender();
    }

    public void requestRender() {
        Z2.post(new PDFViewCtrl$w0$a(renderer));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        c2.b = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        c2.b = true;
        super.onDetachedFromWindow();
    }

    void render() {
        SpannableString text = new SpannableString(getPageText());
        for (int[] range : highlights) {
            if (range[1] <= text.length()) {
                text.setSpan(new BackgroundColorSpan(highlightColor), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }

    /** The render job. */
    public static class w0 {
        public final WeakReference<PDFViewCtrl> c;

        w0(PDFViewCtrl view) {
            c = new WeakReference<>(view);
        }

        public void d() {
            PDFViewCtrl view = c.get();
            if (view != null) {
                view.render();
            }
        }
    }

    /** The password request of an encrypted document. */
    public static class f0 {
        public final PDFViewCtrl this$0;
        public final EditText input;

        f0(PDFViewCtrl view) {
            this$0 = view;
            input = new EditText(view.getContext());
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        void show() {
            this$0.P1 = new AlertDialog.Builder(this$0.getContext())
                    .setTitle("Password")
                    .setMessage("This workbook is protected.")
                    .setView(input)
                    .setPositiveButton("Open", null)
                    .setNegativeButton("Cancel", null)
                    .create();
            this$0.P1.setOnShowListener(new PDFViewCtrl$f0$b(this));
            this$0.P1.show();
        }

        /** Opens the document with the password; false when it is the wrong one. */
        public boolean a(String password) {
            if (!this$0.doc.initStdSecurityHandler(password)) {
                return false;
            }
            this$0.loaded(password);
            return true;
        }
    }
}
