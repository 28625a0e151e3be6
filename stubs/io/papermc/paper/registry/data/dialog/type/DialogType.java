// Stand-in for the Paper server API: only the members the plugin calls.
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

import java.util.List;

/** A notice (one button) or a multi-action dialog; it is its own builder. */
public final class DialogType {
    public final List<ActionButton> buttons;
    public ActionButton exit;
    public int columns = 2;

    private DialogType(List<ActionButton> buttons, ActionButton exit) {
        this.buttons = buttons;
        this.exit = exit;
    }

    public static DialogType notice(ActionButton button) {
        return new DialogType(List.of(), button);
    }

    public static DialogType multiAction(List<ActionButton> buttons) {
        return new DialogType(buttons, null);
    }

    public DialogType columns(int columns) {
        this.columns = columns;
        return this;
    }

    public DialogType exitAction(ActionButton exit) {
        this.exit = exit;
        return this;
    }

    public DialogType build() {
        return this;
    }
}
