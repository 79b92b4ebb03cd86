// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.pdf.viewer.PageIterator;

/**
 * Stand-in for the viewer SDK's document: a workbook read with Apache POI, one page a sheet. An
 * encrypted workbook stays closed until initStdSecurityHandler is given its password.
 */
public class PDFDoc {
    private final byte[] data;
    private Workbook workbook;

    public PDFDoc(InputStream in) throws IOException {
        try {
            data = in.readAllBytes();
        } finally {
            in.close();
        }
    }

    /** Opens the workbook with the password (null for none); false when it does not open it. */
    public boolean initStdSecurityHandler(String password) {
        try {
            workbook = WorkbookFactory.create(new ByteArrayInputStream(data), password);
            return true;
        } catch (EncryptedDocumentException e) {
            return false;
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a workbook", e);
        }
    }

    public boolean isOpen() {
        return workbook != null;
    }

    public Workbook getWorkbook() {
        return workbook;
    }

    public int getPageCount() {
        return workbook == null ? 0 : workbook.getNumberOfSheets();
    }

    /** Pages are numbered from 1. */
    public Page getPage(int number) {
        return new Page(workbook, number - 1);
    }

    public PageIterator getPageIterator() {
        return new PageIterator(this);
    }
}
