package admodel;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): one ad source in a request list, by network, level (the
 * order entry that selects it), kind and ad unit id.
 */
public class AdItem {
    private final String network;
    private final String level;
    private final String name;
    private final String id;

    public AdItem(String network, String level, String name, String id) {
        this.network = network;
        this.level = level;
        this.name = name;
        this.id = id;
    }

    public String getNetwork() {
        return network;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
