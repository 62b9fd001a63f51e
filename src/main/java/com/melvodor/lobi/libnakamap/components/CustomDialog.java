/*
 * Builds its layout in code: a vertical layout holding the message text and a button row below it.
 * Each setPositiveButton or setNegativeButton call appends a Button carrying the platform's
 * button1 or button2 id and the given listener.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// A dialog with a message and buttons (android.R.id.button1 positive, button2 negative)
public class CustomDialog extends Dialog {
    private final LinearLayout buttons;

    public CustomDialog(Context context, String message) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        root.addView(text);
        // A LinearLayout is horizontal by default, so buttons sit side by side in the order they
        // were added.
        buttons = new LinearLayout(context);
        root.addView(buttons);
        setContentView(root);
    }

    public void setPositiveButton(String label, View.OnClickListener listener) {
        addButton(android.R.id.button1, label, listener);
    }

    public void setNegativeButton(String label, View.OnClickListener listener) {
        addButton(android.R.id.button2, label, listener);
    }

    /**
     * Each call adds a new button, so setting the same side twice gives two buttons with one id.
     * Nothing here dismisses the dialog on a click; the listener decides.
     */
    private void addButton(int id, String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }
}
