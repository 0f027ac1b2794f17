package vk;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the VK network's key in order entries and ad items.
 */
public final class VkConstants {
    public static final String NETWORK_KEY = "vk";
}
