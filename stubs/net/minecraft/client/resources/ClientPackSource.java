// Stand-in for Minecraft's ClientPackSource.
package net.minecraft.client.resources;

import net.minecraft.server.packs.repository.BuiltInPackSource;

public class ClientPackSource extends BuiltInPackSource {
}
