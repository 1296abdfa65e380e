/*
 * Multi-choice dialog for choosing preferred languages, backed by the database. The constructor
 * loads every language once and builds stringLanguage and checkedLanguage, which stay
 * index-aligned with arrayLanguages. initLanguageDialog must be called before showLanguageDialog,
 * because the builder has no items or buttons until then. Ticks update checkedLanguage, and the
 * listener refuses a state with nothing selected. OK writes every language's flag back to the
 * database and opens Ch_Home. No only closes the dialog, yet checkedLanguage keeps its edits for
 * later shows.
 */
package com.evleria.dpandstatus.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.evleria.dpandstatus.Ch_Home;
import com.evleria.dpandstatus.database.Ch_Database;
import com.evleria.dpandstatus.gettersetter.Ch_GSLanguages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageDialog {

    List<String> languageList;
    Ch_Database database;
    Context context;
    AlertDialog.Builder builder;
    ArrayList<Ch_GSLanguages> arrayLanguages;

    String[] stringLanguage;
    /**
     * checkedLanguage[i] is the selection state of arrayLanguages.get(i). The dialog and both
     * listeners read and write this same array.
     */
    boolean[] checkedLanguage;

    public LanguageDialog(Context context) {
        database = new Ch_Database(context);

        arrayLanguages = database.getAllLanguages();
        checkedLanguage = new boolean[arrayLanguages.size()];
        stringLanguage = new String[arrayLanguages.size()];

        this.context = context;
        builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);

        for (int i = 0; i < arrayLanguages.size(); i++) {
            Ch_GSLanguages ch_gsLanguages = arrayLanguages.get(i);
            stringLanguage[i] = ch_gsLanguages.getLanguage_name();
            // Only the stored value "1" counts as selected, and any other value leaves the box
            // unchecked.
            if (ch_gsLanguages.getLanguage_isSeleted().toString().equals("1")) {
                checkedLanguage[i] = true;
            } else {
                checkedLanguage[i] = false;
            }
        }

        // Arrays.asList gives a fixed-size list backed by stringLanguage, not a copy.
        languageList = Arrays.asList(stringLanguage);
    }

    public void initLanguageDialog() {

        builder.setMultiChoiceItems(stringLanguage, checkedLanguage, new MultiChoiceListener());
        // Overrides the setCancelable(false) set in the constructor, so the back key can now
        // dismiss the dialog.
        builder.setCancelable(true);
        builder.setTitle("Your preferred Languages?");
        builder.setPositiveButton("OK", new PositiveButtonListener());
        builder.setNegativeButton("No", new NegativeButtonListener());
    }

    public AlertDialog showLanguageDialog() {
        AlertDialog langDialog = builder.create();
        // Outside touches still do not dismiss it, even though the dialog is cancelable.
        langDialog.setCanceledOnTouchOutside(false);
        langDialog.show();
        return langDialog;
    }

    class NegativeButtonListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {

            // Keep at least one language selected
            boolean value = false;
            // Scans the whole array to see whether any language is still marked.
            for (boolean b : checkedLanguage) {
                if (b) {
                    value = true;
                }
            }
            if (value) {
                checkedLanguage[which] = isChecked;
            } else {
                Toast.makeText(context, "You must select at least one language.", Toast.LENGTH_SHORT).show();
                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
                checkedLanguage[which] = true;
            }

        }
    }

    class PositiveButtonListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Every language is written back, not only changed ones, and "1" or "0" mirrors the
            // checked state.
            for (int i = 0; i < arrayLanguages.size(); i++) {
                Ch_GSLanguages ch_gsLanguages = arrayLanguages.get(i);

                if (checkedLanguage[i]) {
                    ch_gsLanguages.setLanguage_isSeleted("1");
                } else {
                    ch_gsLanguages.setLanguage_isSeleted("0");
                }
                database.updateLanguage(ch_gsLanguages);
            }

            Intent language = new Intent(context, Ch_Home.class);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            language.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(language);
        }
    }
}
