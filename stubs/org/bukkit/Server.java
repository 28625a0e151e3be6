// Stand-in for the Paper server: the members the plugin calls, and a small console server that loads the
// plugin named in plugin.yml and lets a person play it, one line of input at a time (see README.md).
package org.bukkit;

import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.body.DialogBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.serializer.ansi.ANSIComponentSerializer;
import net.kyori.ansi.ColorLevel;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.world.ClockTimeSkipEvent;
import org.bukkit.event.world.TimeSkipEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final ANSIComponentSerializer ansi = ANSIComponentSerializer.builder().colorLevel(ColorLevel.INDEXED_16).build();
    private final PluginManager pluginManager = new PluginManager();
    private final Commands commands = new Commands();
    private final World world = new World("world");
    private final List<Player> players = new ArrayList<>();
    private final Map<Player, String> shownChests = new HashMap<>();
    private final CommandSender console;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        this.console = message -> out.println("console: " + message);
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.enable(new File("target/server/plugins/Wordle"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.line(line);
        }
        server.disable();
    }

    /** Loads the plugin that plugin.yml names, enables it and registers its commands. */
    public void enable(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder);
        plugin.onEnable();
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, commands);
        out.println(description.get("name") + " enabled");
    }

    public void disable() {
        plugin.onDisable();
        out.println("disabled");
    }

    /** Runs one line of input, then 20 ticks, then shows each player's chest if it changed. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> {
                    Player player = new Player(this, words[1], words.length > 2 && words[2].equals("admin"), world);
                    players.add(player);
                    shownChests.put(player, chest(player));
                    out.println(words[1] + " joined");
                }
                case "sleep" -> pluginManager.callEvent(new TimeSkipEvent(world, ClockTimeSkipEvent.SkipReason.NIGHT_SKIP));
                case "console" -> command(console, null, words);
                default -> {
                    Player player = players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElseThrow();
                    switch (words[1]) {
                        case "click" -> player.click(words[2]);
                        case "close" -> player.closeInventory();
                        case "slot" -> {
                            var event = new InventoryClickEvent(player.open, player,
                                    words.length > 3 && words[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT,
                                    Integer.parseInt(words[2]));
                            pluginManager.callEvent(event);
                            if (event.isCancelled()) show(player, "[click cancelled]");
                        }
                        default -> command(player, player, words);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        for (int tick = 0; tick < 20; tick++) BukkitRunnable.tick();
        for (Player player : players) {
            String chest = chest(player);
            if (!chest.equals(shownChests.put(player, chest))) show(player, chest);
        }
    }

    private void command(CommandSender sender, Player player, String[] words) {
        String input = String.join(" ", List.of(words).subList(1, words.length)).substring(1);
        for (LiteralCommandNode<CommandSourceStack> node : commands.registered) {
            if (node.execute(new CommandSourceStack(sender, player), input) >= 0) return;
        }
        sender.sendMessage("Unknown command");
    }

    public void show(Player player, String text) {
        for (String line : text.replace('\uFFA0', ' ').split("\n", -1)) out.println(player.getName() + ": " + line);
    }

    /** The text in colour, followed by the hover text of each part that has one. */
    public String text(Component component) {
        StringBuilder text = new StringBuilder(ansi.serialize(component));
        hovers(component, text);
        return text.toString();
    }

    private void hovers(Component component, StringBuilder text) {
        if (component.hoverEvent() != null && component.hoverEvent().action() == HoverEvent.Action.SHOW_TEXT) {
            text.append("\n  (hover: ").append(ansi.serialize((Component) component.hoverEvent().value())).append(")");
        }
        component.children().forEach(child -> hovers(child, text));
    }

    public String plain(Component component) {
        return ansi.serialize(component).replaceAll("\u001B\\[[;\\d]*m", "");
    }

    public String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder("[dialog] " + text(dialog.base.title));
        for (DialogBody body : dialog.base.body) {
            text.append('\n').append(body.item() != null ? "[item] " + item(body.item()) : text(body.message()));
        }
        List<ActionButton> buttons = dialog.buttons();
        for (int i = 0; i < buttons.size(); i++) {
            boolean exit = buttons.get(i) == dialog.type.exit;
            text.append(i % dialog.type.columns == 0 || exit ? "\n" : " ")
                    .append("[").append(i + 1).append(" ").append(text(buttons.get(i).label)).append("]");
        }
        return text.toString();
    }

    private String chest(Player player) {
        if (player.open == null) return "[chest closed]";
        StringBuilder text = new StringBuilder("[chest] " + (player.open.title == null ? "Chest" : text(player.open.title)));
        for (int slot = 0; slot < player.open.getSize(); slot++) {
            ItemStack item = player.open.items[slot];
            if (item != null && !item.getItemMeta().hideTooltip) text.append("\n  ").append(slot).append(": ").append(item(item));
        }
        return text.toString();
    }

    private String item(ItemStack item) {
        StringBuilder text = new StringBuilder(item.type.name());
        if (item.getItemMeta() instanceof SkullMeta skull && skull.owner != null) text.append(" of ").append(skull.owner.getName());
        if (item.getItemMeta().name != null) text.append(" \"").append(text(item.getItemMeta().name)).append("\"");
        item.getItemMeta().lore.forEach(line -> text.append(" | ").append(text(line)));
        return text.toString();
    }

    public Inventory createInventory(InventoryHolder holder, int size) {
        // Any size is accepted here, while Bukkit rejects a size that is not a multiple of 9 with
        // an IllegalArgumentException.
        return new Inventory(holder, size, null);
    }

    public Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public List<Player> getOnlinePlayers() {
        // The live list is returned, so a caller can change it; Bukkit returns an unmodifiable
        // view instead.
        return players;
    }
}
