// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** A text with a style and appended siblings; getString() is the text and every sibling's. */
public abstract class TextComponent implements IFormattableTextComponent {
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    protected abstract String getText();

    protected abstract TextComponent copyText();

    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(getText());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public IFormattableTextComponent func_230532_e_() {
        TextComponent copy = copyText();
        copy.style = style;
        siblings.forEach(sibling -> copy.siblings.add(sibling.func_230532_e_()));
        return copy;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        style = style.withColor(formatting);
        return this;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier) {
        style = modifier.apply(style);
        return this;
    }

    @Override
    public String toString() {
        // Gives the plain text here; Minecraft's toString lists the text, siblings and style
        // instead.
        return getString();
    }
}
