// Stand-in for the data-binding runtime library (android.databinding 3.x, not served at this API).
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id (or a layout's root tag) to the binding class written for it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
