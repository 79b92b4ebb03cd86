package app.pdf.viewer.model;

import java.io.File;
import java.io.IOException;

/**
 * A document in a document folder: the folder finds its documents by name and creates new ones.
 */
public class ExternalFile {
    public final File file;

    public ExternalFile(File file) {
        this.file = file;
    }

    /** The document of that name in this folder, or null. */
    public ExternalFile findFile(String name) {
        File child = new File(file, name);
        return child.exists() ? new ExternalFile(child) : null;
    }

    /** A new empty document of that name in this folder, or null when it can't be made. */
    public ExternalFile createFile(String mimeType, String name) {
        File child = new File(file, name);
        try {
            return (file.isDirectory() || file.mkdirs()) && child.createNewFile() ? new ExternalFile(child) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
