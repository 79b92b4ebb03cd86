package app.pdf.viewer.config;

/**
 * Settings of the viewer; applyTopInset keeps the viewer's content below the toolbar.
 */
public class ViewerConfig {
    public boolean applyTopInset = true;
}
