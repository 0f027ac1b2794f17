/*
 * Produces components that add one InfoItem to the container's InfoItem set. The item comes either
 * from a fixed name and value or from a value computed from the container's Context when the
 * component is instantiated.
 */
package app.info;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

/**
 * Helpers for creating InfoItem components.
 */
public class InfoComponents {

    public interface ContextValueSource<T> {
        String provide(T t);
    }

    public static Component<?> forPair(String name, String value) {
        return Component.intoSet(InfoItem.create(name, value), InfoItem.class);
    }

    /**
     * Context is declared as a required dependency so that container.get(Context.class) in the
     * factory can resolve it.
     */
    public static Component<?> withContextSource(String name, final ContextValueSource<Context> contextValueSource) {
        return Component.intoSetBuilder(InfoItem.class)
                .add(Dependency.required(Context.class))
                .factory(container -> buildWithContext(name, contextValueSource, container))
                .build();
    }

    /**
     * The string returned by the source becomes the item's value; the source is called only when
     * the container builds this component.
     */
    private static InfoItem buildWithContext(String name, ContextValueSource contextValueSource, ComponentContainer container) {
        Context context = container.get(Context.class);
        return InfoItem.create(name, contextValueSource.provide(context));
    }
}
