// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.action.DialogAction;

import net.kyori.adventure.text.Component;

/** A dialog button; it is its own builder. */
public final class ActionButton {
    public final Component label;
    public DialogAction action;

    private ActionButton(Component label) {
        this.label = label;
    }

    public static ActionButton builder(Component label) {
        return new ActionButton(label);
    }

    public ActionButton width(int width) {
        return this;
    }

    public ActionButton action(DialogAction action) {
        this.action = action;
        return this;
    }

    public ActionButton build() {
        return this;
    }
}
