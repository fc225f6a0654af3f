// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util.text;

/** No language files here: the component renders as its key. */
public class TranslationTextComponent extends TextComponent {
    private final String key;

    public TranslationTextComponent(String key) {
        this.key = key;
    }

    @Override
    protected String getText() {
        return key;
    }

    @Override
    protected TextComponent copyText() {
        return new TranslationTextComponent(key);
    }
}
