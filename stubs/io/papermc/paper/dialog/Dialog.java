// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.dialog;

import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.kyori.adventure.dialog.DialogLike;

/** A dialog screen; it is its own builder. */
public final class Dialog implements DialogLike {
    public DialogBase base;
    public DialogType type;

    public static Dialog create(Consumer<Dialog> builder) {
        Dialog dialog = new Dialog();
        builder.accept(dialog);
        return dialog;
    }

    public Dialog empty() {
        return this;
    }

    public Dialog base(DialogBase base) {
        this.base = base;
        return this;
    }

    public Dialog type(DialogType type) {
        this.type = type;
        return this;
    }

    /** Its buttons in order, the exit button last. */
    public List<ActionButton> buttons() {
        List<ActionButton> buttons = new ArrayList<>(type.buttons);
        if (type.exit != null) buttons.add(type.exit);
        return buttons;
    }
}
