/*
 * Builds the toggle key mapping in its own selectivemining category, starting unbound
 * (InputConstants.UNKNOWN) so no key triggers it until the player assigns one.
 */
package elrinor;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

final class ToggleKey {
    static KeyMapping create() {
        KeyMapping.Category category = new KeyMapping.Category(
            Identifier.fromNamespaceAndPath("selectivemining", "main")
        );

        InputConstants.Key unknownKey = InputConstants.UNKNOWN;

        return new KeyMapping(
            "key.selectivemining.toggle",
            unknownKey.getType(),
            unknownKey.getValue(),
            category
        );
    }
}
