// Stand-in for Minecraft's InputConstants: keys named like key.keyboard.g.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1, "key.keyboard.unknown");

    // Reads key.keyboard.<letter or digit>; any other name is unbound.
    public static Key getKey(String name) {
        return name.matches("key\\.keyboard\\..") ? Type.KEYSYM.getOrCreate(Character.toUpperCase(name.charAt(13))) : UNKNOWN;
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return value < 0 ? UNKNOWN : new Key(this, value, "key.keyboard." + Character.toLowerCase((char) value));
        }
    }

    public record Key(Type getType, int getValue, String getName) {
    }
}
