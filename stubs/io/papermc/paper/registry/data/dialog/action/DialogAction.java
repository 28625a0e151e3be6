// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.event.ClickEvent;

public record DialogAction(DialogActionCallback callback, ClickEvent event) {
    public static DialogAction customClick(DialogActionCallback callback, ClickCallback.Options options) {
        return new DialogAction(callback, null);
    }

    public static DialogAction staticAction(ClickEvent event) {
        return new DialogAction(null, event);
    }
}
