/*
 * Edits the order note of the app's current checkout. onCreate prefills the field from the
 * checkout and wires the back and save buttons. saveNote builds a checkoutAttributesUpdateV2
 * mutation and sends it through the app's graph client. Its asynchronous result ends in
 * OrderNoteResultRunnable on the UI thread, with a success flag and an optional message.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.theme2.R;

import app.callbacks.OrderNoteBackClickListener;
import app.callbacks.OrderNoteResultRunnable;
import c.w.a.Storefront;
import kotlin.Unit;

/**
 * The order note: the note is written to the checkout with checkoutAttributesUpdateV2;
 * OrderNoteResultRunnable closes the screen or shows the storefront's message.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
    public View progressView;
    public EditText noteEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_note);
        progressView = findViewById(R.id.orderNoteProgress);
        noteEt = findViewById(R.id.orderNoteEt);
        c.w.a.g0 checkout = BelritoApplication.app.checkout;
        // The field is filled only when a checkout exists and its "note" lookup is non-null, so
        // String.valueOf never puts the text "null" in it.
        if (checkout != null && checkout.c("note") != null) {
            noteEt.setText(String.valueOf(checkout.c("note")));
        }
        findViewById(R.id.orderNoteBackBtn).setOnClickListener(new OrderNoteBackClickListener(this));
        findViewById(R.id.orderNoteSaveBtn).setOnClickListener(v -> saveNote(String.valueOf(noteEt.getText())));
    }

    public void saveNote(String note) {
        c.w.a.g0 checkout = BelritoApplication.app.checkout;
        if (checkout == null) {
            // Without a checkout nothing is sent: the runnable runs at once with failure and no
            // message, and the progress view never shows.
            new OrderNoteResultRunnable(this, false, null).run();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        c.w.a.a6 mutation = Storefront.mutation(root -> {
            root.b("checkoutAttributesUpdateV2");
            // The text is built on root.a in order: the checkout id and the note pass through
            // c.w.b.a.g_2.a, the fixed parts are appended as they are, and the selection asks for
            // the checkout's id and note and its user errors.
            root.a.append("(checkoutId:");
            c.w.b.a.g_2.a(root.a, checkout.getId().a);
            root.a.append(",input:{note:");
            c.w.b.a.g_2.a(root.a, note);
            root.a.append("}){checkout{id,note},checkoutUserErrors{code,field,message}}");
        });
        ((c.w.a.x9.f) BelritoApplication.app.getGraphClient().d(mutation)).d(result -> {
            String error = null;
            // Three outcomes: a user error gives its message, a payload without errors copies the
            // returned note into the local checkout, and any other result sets error to the empty
            // string.
            if (result instanceof c.w.a.b.b_2 && !((c.w.a.b.b_2) result).a.a) {
                c.w.b.a.a payload = (c.w.b.a.a) ((c.w.a.z5) ((c.w.a.b.b_2) result).a.b).c("checkoutAttributesUpdateV2");
                java.util.List errors = (java.util.List) payload.c("checkoutUserErrors");
                if (errors != null && !errors.isEmpty()) {
                    // Only the first user error is shown, however many come back.
                    error = ((c.w.a.e2) errors.get(0)).l();
                } else if (checkout.a != null) {
                    checkout.a.put("note", ((c.w.b.a.a) payload.c("checkout")).c("note"));
                }
            } else {
                // The empty string marks a failure without a text.
                error = "";
            }
            // Worked cases: error null gives (true, null); a user error "x" gives (false, ["x"]);
            // "" gives (false, null).
            runOnUiThread(new OrderNoteResultRunnable(this, error == null, error == null || error.isEmpty() ? null : new Object[]{error}));
            return Unit.INSTANCE;
        });
    }
}
