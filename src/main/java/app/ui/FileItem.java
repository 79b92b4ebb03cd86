/*
 * A plain holder for one listed file: its File, display name and extension, path, icon resource
 * and size in kilobytes. The no-argument constructor leaves every field null or zero.
 */
package app.ui;

import java.io.File;

public class FileItem {
    public File file;
    public String name;
    public String extension;
    public String path;
    public int iconRes;
    /**
     * Whole kilobytes; the adapter switches to MB only above 1024.
     */
    public int sizeKb;

    public FileItem(String filename, String extension, int iconRes, File file,
             int sizeKb, String path) {
        this.name = filename;
        this.extension = extension;
        this.iconRes = iconRes;
        this.file = file;
        this.sizeKb = sizeKb;
        this.path = path;
    }

    public FileItem() {
    }
}
