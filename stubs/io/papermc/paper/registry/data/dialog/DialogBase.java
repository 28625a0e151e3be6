// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.body.DialogBody;

import java.util.List;

import net.kyori.adventure.text.Component;

/** A dialog's title and body; it is its own builder. */
public final class DialogBase {
    public final Component title;
    public List<DialogBody> body = List.of();

    private DialogBase(Component title) {
        this.title = title;
    }

    public static DialogBase builder(Component title) {
        return new DialogBase(title);
    }

    public DialogBase body(List<DialogBody> body) {
        this.body = body;
        return this;
    }

    public DialogBase build() {
        return this;
    }
}
