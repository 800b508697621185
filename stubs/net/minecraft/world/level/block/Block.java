// Stand-in for Minecraft's Block, known by its name.
package net.minecraft.world.level.block;

public record Block(String name) {
}
