// Stand-in (stubs/): a plain replacement of code that can't be had here; see README.md.
package com.soldebex.pdf.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.soldebex.pdf.tools.R;

/**
 * Stand-in for the viewer SDK's search toolbar: a query field V, a back button, and the items
 * search web, list all, match case and whole word. A submitted query goes to the callback a0.
 */
public class SearchToolbar extends Toolbar {

    /** Receives the submitted queries. */
    public interface b_2 {
        void a(String query);
    }

    public SearchView V;
    public b_2 a0;

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        setNavigationContentDescription("Back");
        V = new SearchView(context);
        V.setIconified(false);
        V.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (a0 != null) {
                    a0.a(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        addView(V);
        getMenu().add(0, R.id.action_search_web, 0, "Search web");
        getMenu().add(0, R.id.action_list_all, 0, "List all");
        MenuItem matchCase = getMenu().add(0, R.id.action_match_case, 0, "Match case");
        matchCase.setCheckable(true);
        MenuItem wholeWord = getMenu().add(0, R.id.action_whole_word, 0, "Whole word");
        wholeWord.setCheckable(true);
    }
}
