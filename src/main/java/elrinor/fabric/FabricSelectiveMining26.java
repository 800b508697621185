/*
 * Fabric client entry point; calling getToggleKey forces SelectiveMining's static initialization,
 * which creates the key mapping early.
 */
package elrinor.fabric;

import net.fabricmc.api.ClientModInitializer;

import elrinor.SelectiveMining;

public class FabricSelectiveMining26 implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SelectiveMining.getToggleKey();
    }
}
