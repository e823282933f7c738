// Stand-in for the data-binding runtime library (android.databinding 3.x, not served at this API).
package android.databinding;

import java.io.Serializable;

/** A boolean that tells its observers when it changes. */
public class ObservableBoolean extends BaseObservable implements Serializable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
