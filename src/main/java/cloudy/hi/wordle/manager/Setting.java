/*
 * Describes one configurable entry: its key, display name, lore, and either on/off behaviour or a
 * fixed list of choices, chosen by which constructor is used.
 */
package cloudy.hi.wordle.manager;

import java.util.List;

import lombok.Getter;

import net.kyori.adventure.text.Component;

@Getter
public class Setting {

    private final String key;
    private final Component name;
    private final List<Component> lore;
    private final SettingType type;
    private final List<String> options;

    public Setting(String key, Component name, List<Component> lore) {
        this.key = key;
        this.name = name;
        this.lore = lore;
        this.type = SettingType.TOGGLE;
        this.options = null;
    }

    public Setting(String key, Component name, List<Component> lore, List<String> options) {
        this.key = key;
        this.name = name;
        this.lore = lore;
        this.type = SettingType.SELECT;
        this.options = List.copyOf(options);
    }

    /**
     * Toggles store no options, so callers get an empty list, and indexOf on it yields -1 rather
     * than failing.
     */
    public List<String> getOptions() {
        return options != null ? options : List.of();
    }
}
