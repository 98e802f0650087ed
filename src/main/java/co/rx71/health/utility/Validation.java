package co.rx71.health.utility;

import android.widget.EditText;
import android.widget.TextView;

public class Validation {

    public static boolean hasText(EditText editText, String errorMsg) {
        return hasTextViewText(editText, errorMsg);
    }

    /** False, with errorMsg shown on the view, when the view holds no text. */
    public static boolean hasTextViewText(TextView textView, String errorMsg) {
        textView.setError(null);
        if (textView.getText().toString().trim().length() == 0) {
            textView.setError(errorMsg);
            return false;
        }
        return true;
    }
}
