/*
 * Provides an InfoSource built from every InfoItem contributed to the component container,
 * together with the items held by the InfoRegistry singleton. The container's items are joined
 * into a string once, at construction. The registry is queried again on each describe call, so
 * items it gains later still appear.
 */
package app.info;

import java.util.Iterator;
import java.util.Set;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

/**
 * Describes the collected info items as space-separated name/value pairs,
 * followed by the items held in the registry.
 */
public class ComponentInfo implements InfoSource {

    private final String info;
    private final InfoRegistry source;

    /**
     * source is the container's InfoItem set, which is joined here only once; registry is kept so
     * describe can re-read it.
     */
    ComponentInfo(Set<InfoItem> source, InfoRegistry registry) {
        this.info = joinPairs(source);
        this.source = registry;
    }

    public static Component<InfoSource> component() {
        return Component.builder(InfoSource.class)
                .add(Dependency.setOf(InfoItem.class))
                .factory(container -> createInstance(container))
                .build();
    }

    private static InfoSource createInstance(ComponentContainer container) {
        return new ComponentInfo(container.setOf(InfoItem.class), InfoRegistry.getInstance());
    }

    /**
     * Example: items a=1 and b=2 give "a/1 b/2" with no trailing space; an empty set gives "". The
     * order follows the set's iterator.
     */
    private static String joinPairs(Set<InfoItem> infoItems) {
        StringBuilder sb = new StringBuilder();
        Iterator<InfoItem> iter = infoItems.iterator();
        while (iter.hasNext()) {
            InfoItem item = iter.next();
            sb.append(item.getName()).append('/').append(item.getValue());
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String describe() {
        Set<InfoItem> additional = source.getItems();
        // An empty registry returns the cached string as is, so no stray space is added.
        if (additional.isEmpty()) {
            return info;
        }
        return info + " " + joinPairs(source.getItems());
    }
}
