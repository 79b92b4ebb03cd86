/*
 * Runs only a null check on the target's toolbar. It throws NullPointerException when the toolbar
 * is null and otherwise does nothing.
 */
package app.pdf.listeners;

import com.soldebex.pdf.controls.SearchToolbar;

import java.util.Objects;

public class SearchRunnable implements Runnable {
    public final SearchToolbarCallback target;

    public SearchRunnable(SearchToolbarCallback target) {
        this.target = target;
    }

    @Override
    public void run() {
        SearchToolbar toolbar = this.target.toolbar;
        Objects.requireNonNull(toolbar);
    }
}
