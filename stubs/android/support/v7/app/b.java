// Stand-in for the support library's alert dialog and its builder: builds and shows an android.app.AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {
    /** What the dialog will show. */
    public static class Params {
        public final Context a;
        public CharSequence title;
        public CharSequence message;
        public int icon;
        public boolean cancelable = true;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence l;
        public DialogInterface.OnClickListener n;

        Params(Context context) {
            this.a = context;
        }
    }

    public static class a_2 {
        public final Params a;

        public a_2(Context context) {
            this.a = new Params(context);
        }

        public a_2 a() {
            a.cancelable = false;
            return this;
        }

        public a_2 a(int title) {
            a.title = a.a.getText(title);
            return this;
        }

        public a_2 b(int message) {
            a.message = a.a.getText(message);
            return this;
        }

        public a_2 a(int text, DialogInterface.OnClickListener listener) {
            a.positiveText = a.a.getText(text);
            a.positiveListener = listener;
            return this;
        }

        public a_2 c(int icon) {
            a.icon = icon;
            return this;
        }

        public AlertDialog c() {
            AlertDialog.Builder builder = new AlertDialog.Builder(a.a).setCancelable(a.cancelable).setTitle(a.title)
                    .setMessage(a.message).setIcon(a.icon).setPositiveButton(a.positiveText, a.positiveListener);
            // This stub's builder has no method that sets l or n, so a negative button appears
            // only when they are set on the Params directly, unlike the support library's builder,
            // which has setNegativeButton.
            if (a.l != null) {
                builder.setNegativeButton(a.l, a.n);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        }
    }
}
