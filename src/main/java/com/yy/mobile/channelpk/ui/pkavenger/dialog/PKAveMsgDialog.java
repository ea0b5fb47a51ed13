/*
 * Builds a vertical LinearLayout with 40 pixels of padding that holds one TextView whose text is
 * message(arguments). Subclasses override message to format their own text and can add views to
 * the root it returns.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Revenge message dialog: the text of its arguments, built in code. */
public class PKAveMsgDialog extends DialogFragment {
    public static final String PARAMS_MSG = "msg";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView text = new TextView(inflater.getContext());
        text.setText(message(getArguments()));
        root.addView(text);
        return root;
    }

    /**
     * Needs the arguments to be set, as DialogManager.show does before showing.
     */
    String message(Bundle args) {
        return args.getString(PARAMS_MSG);
    }
}
