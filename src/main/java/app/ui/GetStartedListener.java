/*
 * On the terms screen's button, stores a value under "first_time" in the private PREFS file and
 * opens StarterActivity. commit writes synchronously, so the value is saved before the next screen
 * starts; the terms activity itself is not finished here.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.brivoza.filereader.xlxsviewer.xlsxfileopener.StarterActivity;
import com.brivoza.filereader.xlxsviewer.xlsxfileopener.TermsAndConditions;

public final class GetStartedListener implements View.OnClickListener {
    public final TermsAndConditions terms;

    public final void onClick(View view) {
        TermsAndConditions terms = this.terms;
        SharedPreferences.Editor editor = terms.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit();
        editor.putString("first_time", "runn");
        editor.commit();
        terms.startActivity(new Intent(terms, StarterActivity.class));
    }

    public GetStartedListener(TermsAndConditions terms) {
        this.terms = terms;
    }
}
