// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

public record Color(int rgb) {
    public static final Color BLUE = new Color(0x0000FF);
    public static final Color GREEN = new Color(0x008000);
    public static final Color RED = new Color(0xFF0000);
    public static final Color TEAL = new Color(0x008080);
}
