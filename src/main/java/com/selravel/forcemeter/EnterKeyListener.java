/*
 * Key listener that consumes only the Enter key-down event; all other keys, and Enter key-up, pass
 * on to normal handling.
 */
package com.selravel.forcemeter;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {

    private Main activity;

    EnterKeyListener(Main main) {
        activity = main;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return (event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER);
    }
}
