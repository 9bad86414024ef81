// Stand-in for the ColorPicker library, which no reachable registry serves: a dialog with a title
// and one entry per colour, each shown in its colour.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** Told of the chosen colour, or of a cancel. */
    public interface a_2 {
        void a(int position, int color);

        void a();
    }

    private final Activity activity;
    private String title;
    private List<String> colors = new ArrayList<>();
    private a_2 listener;

    public b(Activity activity) {
        this.activity = activity;
    }

    public b a(String title) {
        this.title = title;
        return this;
    }

    /** The colours, as "#RRGGBB". */
    public b a(List<String> colors) {
        this.colors = colors;
        return this;
    }

    public b a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the dialog. */
    public void a() {
        CharSequence[] entries = new CharSequence[colors.size()];
        for (int i = 0; i < entries.length; i++) {
            SpannableString entry = new SpannableString("\u2003\u2003\u2003 " + colors.get(i));
            entry.setSpan(new BackgroundColorSpan(Color.parseColor(colors.get(i))), 0, 3, 0);
            entries[i] = entry;
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(entries, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(which, Color.parseColor(colors.get(which)));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.a();
                    }
                })
                .show();
    }
}
