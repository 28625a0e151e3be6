// Stand-in for the Paper server API: only the members the plugin calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    public int power = 1;
    public final List<FireworkEffect> effects = new ArrayList<>();

    public void setPower(int power) {
        this.power = power;
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }
}
