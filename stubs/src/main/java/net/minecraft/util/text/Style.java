// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/**
 * Keeps only color, hover and click; Minecraft's Style also holds bold, italic, underline, font
 * and insertion.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null);

    private final TextFormatting color;
    private final HoverEvent hoverEvent;
    private final ClickEvent clickEvent;

    private Style(TextFormatting color, HoverEvent hoverEvent, ClickEvent clickEvent) {
        this.color = color;
        this.hoverEvent = hoverEvent;
        this.clickEvent = clickEvent;
    }

    public TextFormatting getColor() {
        return color;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withColor(TextFormatting color) {
        return new Style(color, hoverEvent, clickEvent);
    }

    public Style func_240716_a_(HoverEvent hoverEvent) {
        return new Style(color, hoverEvent, clickEvent);
    }

    public Style func_240715_a_(ClickEvent clickEvent) {
        return new Style(color, hoverEvent, clickEvent);
    }
}
