// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/** A firework burst; it is its own builder. */
public final class FireworkEffect {
    public boolean flicker;
    public final List<Color> colors = new ArrayList<>();
    public final List<Color> fades = new ArrayList<>();

    public static FireworkEffect builder() {
        return new FireworkEffect();
    }

    public FireworkEffect flicker(boolean flicker) {
        this.flicker = flicker;
        return this;
    }

    public FireworkEffect withColor(Color color) {
        colors.add(color);
        return this;
    }

    public FireworkEffect withFade(Color color) {
        fades.add(color);
        return this;
    }

    public FireworkEffect build() {
        return this;
    }
}
