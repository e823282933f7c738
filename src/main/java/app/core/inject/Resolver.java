/*
 * Contract for looking up a registered instance by class and by an optional name.
 */
package app.core.inject;

@SuppressWarnings("unused")
public interface Resolver {

    <T> T resolve(Class<T> type);

    <T> T resolve(Class<T> type, String name);
}
