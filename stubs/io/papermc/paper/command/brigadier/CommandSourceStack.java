// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public record CommandSourceStack(CommandSender getSender, Entity getExecutor) {
}
