// Stand-in for the data-binding runtime library (android.databinding.adapters 3.x, not served at this API).
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The {@code android:background} and {@code android:onClick}/{@code android:clickable} bindings. */
public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /** Sets the listener, then the clickable flag (setting a listener makes a view clickable). */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
