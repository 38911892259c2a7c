/*
 * A TextWatcher that does all its work in afterTextChanged, since the other two callbacks are
 * empty, so the check runs once per edit after the text has changed.
 */
package app.evdavo.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.belrito.base.view.BelritoEditText;

/**
 * The notify-me dialog's e-mail field: clears its error once the text is a valid e-mail address.
 */
public class EmailTextWatcher implements TextWatcher {
    public final AlertDialogBuilder builder;
    public final BelritoEditText emailText;

    public EmailTextWatcher(AlertDialogBuilder builder, BelritoEditText emailText) {
        this.builder = builder;
        this.emailText = emailText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches()) {
            emailText.setError(null);
        }
    }
}
