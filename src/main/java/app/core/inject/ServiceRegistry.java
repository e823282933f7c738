/*
 * Keeps an in-memory map from each class to its list of name-instance bindings and acts as both
 * Registry and Resolver, so getResolver returns itself. register appends a binding after rejecting
 * nulls and duplicate names. resolve finds the binding whose name matches, and a null name marks
 * the unnamed default. Both compare names with TextUtils.equals, so two nulls count as equal.
 */
package app.core.inject;

import android.text.TextUtils;

import com.bratavik.android.core.utils.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 服务注册
 *
 * @see Registry
 * @see app.core.ServiceLocator
 */
@SuppressWarnings("unused")
public class ServiceRegistry implements Resolver, Registry {

    /**
     * Per class, the bindings in registration order; a class is present only once it has at least
     * one binding.
     */
    private final Map<Class<?>, ArrayList<Binding>> bindings = new HashMap<>();

    @Override
    public <T> T resolve(Class<T> type) {
        return this.resolve(type, null);
    }

    @Override
    public <T> T resolve(Class<T> type, final String name) {
        // An unknown class and an unknown name both end in NullPointerException rather than a null
        // result.
        if (!this.bindings.containsKey(type)) {
            throw new NullPointerException();
        }

        // Example: after register(Foo, a) and register(Foo, b, "x"), resolve(Foo) returns a and
        // resolve(Foo, "x") returns b.
        final Binding binding = ListUtil.first(this.bindings.get(type), new Func1<Binding, Boolean>() {
            @Override
            public Boolean call(Binding binding) {
                return TextUtils.equals(binding.getName(), name);
            }
        });

        if (binding == null) {
            throw new NullPointerException();
        }

        // Unchecked cast; register's signature ties each instance to the class it is keyed under.
        return (T) binding.getInstance();
    }

    @Override
    public <T> void register(Class<T> type, T instance) {
        this.register(type, instance, null);
    }

    @Override
    public <T> void register(Class<T> type, T instance, final String name) {
        if (type == null || instance == null) {
            throw new NullPointerException();
        }

        final ArrayList<Binding> bindings;

        if (this.bindings.containsKey(type)) {
            bindings = this.bindings.get(type);
        } else {
            bindings = new ArrayList<>();
        }

        final Binding indexed = ListUtil.first(bindings, new Func1<Binding, Boolean>() {
            @Override
            public Boolean call(Binding binding) {
                return TextUtils.equals(binding.getName(), name);
            }
        });

        // A second register(Foo, c) under the same null name throws here, and the first binding
        // stays in place.
        if (indexed != null) {
            throw new IllegalArgumentException("Repeated definition");
        }

        bindings.add(Binding.of(name, instance));
        // Needed for a newly created list; re-putting an existing list changes nothing.
        this.bindings.put(type, bindings);
    }

    @Override
    public Resolver getResolver() {
        return this;
    }

    static class Binding {

        private final String name;
        private final Object instance;

        public Binding(String name, Object instance) {
            this.name = name;
            this.instance = instance;
        }

        public static Binding of(String name, Object instance) {
            return new Binding(name, instance);
        }

        public Object getInstance() {
            return instance;
        }

        public String getName() {
            return name;
        }
    }

}
