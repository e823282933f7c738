// Stand-in for the data-binding runtime library (android.databinding 3.x, not served at this API).
package android.databinding;

import java.io.Serializable;

/** A value that tells its observers when it is set to another value. */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
