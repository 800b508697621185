// Stand-in for Minecraft's KeyMapping: a bindable key that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final Category category;
    private InputConstants.Key key;
    private int clickCount;
    private boolean down;

    /**
     * Unlike Minecraft's constructor, which adds each mapping to a static map by name, this
     * registers nothing.
     */
    public KeyMapping(String name, InputConstants.Type type, int value, Category category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(value);
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public record Category(Identifier id) {
        public String label() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
