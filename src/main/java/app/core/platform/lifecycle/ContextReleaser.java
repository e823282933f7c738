package app.core.platform.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lets a screen's context go when the screen is destroyed: register(activity) in onCreate,
 * release(context) in onDestroy. Releasing drops the screen from the registered ones and clears the
 * views of that context that the InputMethodManager still holds (its last focused and root views),
 * which would otherwise keep the destroyed activity alive.
 */
public final class ContextReleaser {
    private static final Set<Context> REGISTERED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final String[] HELD_VIEWS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ContextReleaser() {
    }

    public static void register(Activity activity) {
        REGISTERED.add(activity);
    }

    public static void release(Context context) {
        REGISTERED.remove(context);
        InputMethodManager manager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        for (String name : HELD_VIEWS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // This platform version keeps no such field.
            }
        }
    }
}
