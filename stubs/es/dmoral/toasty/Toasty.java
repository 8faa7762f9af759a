package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Small replacement for the Toasty library, which no registry here serves: a plain Android Toast. */
public class Toasty {

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
