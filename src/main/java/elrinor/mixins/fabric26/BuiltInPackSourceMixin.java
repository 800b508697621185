/*
 * Offers the mod's own files as a built-in client resource pack so its language file gets loaded.
 * After loadPacks returns, the injected method searches the mod's root paths for
 * assets/selectivemining/lang/en_us.json and offers one Pack backed by the first root that has it.
 * That pack's metadata is built in code by LanguagePackMetadataResources rather than read from a
 * pack.mcmeta file. The Pack.Metadata itself is marked COMPATIBLE outright, and the resources
 * supplier reads assets straight from the chosen root.
 */
package elrinor.mixins.fabric26;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.SharedConstants;
import net.minecraft.client.resources.ClientPackSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackMetadataResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.metadata.MetadataSectionType;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.BuiltInPackSource;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.flag.FeatureFlagSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BuiltInPackSource.class)
abstract class BuiltInPackSourceMixin {
    @Inject(method = "loadPacks", at = @At("RETURN"))
    private void selectivemining$registerLanguagePack(Consumer<Pack> packs, CallbackInfo ci) {
        // Other BuiltInPackSource subclasses, such as the server's data pack source, also run this
        // injection, and they must not receive a resource pack. The cast through Object is needed
        // because the mixin class is not a ClientPackSource at compile time.
        if (!((Object) this instanceof ClientPackSource)) {
            return;
        }

        FabricLoader.getInstance()
                .getModContainer("selectivemining")
                .ifPresent(container -> {
                    for (Path root : container.getRootPaths()) {
                        Path languageFile = root.resolve("assets")
                                .resolve("selectivemining")
                                .resolve("lang")
                                .resolve("en_us.json");

                        // A mod can expose several root paths; roots without the language file are
                        // skipped.
                        if (!Files.isRegularFile(languageFile)) {
                            continue;
                        }

                        var location = new PackLocationInfo(
                                "selectivemining",
                                Component.literal("Selective Mining"),
                                PackSource.BUILT_IN,
                                Optional.empty()
                        );
                        Pack.Metadata metadata = new Pack.Metadata(
                                Component.literal("Selective Mining resources"),
                                PackCompatibility.COMPATIBLE,
                                FeatureFlagSet.of(),
                                List.of()
                        );
                        // The pack is not required, is placed at the top of the list and is not
                        // fixed there, so the player can move or disable it.
                        PackSelectionConfig selection = new PackSelectionConfig(false, Pack.Position.TOP, false);

                        packs.accept(new Pack(location,
                                new LanguagePackResourcesSupplier(root, new LanguagePackMetadataResources(location)),
                                metadata, selection));
                        // Stops after the first matching root so only one pack with this id is
                        // offered.
                        return;
                    }
                });
    }

    private record LanguagePackResourcesSupplier(Path root, PackMetadataResources metadata) implements Pack.ResourcesSupplier {
        @Override
        public PackMetadataResources openMetadata(PackLocationInfo location) {
            return metadata;
        }

        @Override
        public Stream<PackResources> openResources(PackLocationInfo location, Pack.Metadata metadata) {
            // Resources are read straight from the mod root, so assets/selectivemining/lang
            // resolves as it would in an ordinary pack.
            return Stream.of(new PathPackResources(location, root));
        }
    }

    private static final class LanguagePackMetadataResources implements PackMetadataResources {
        private final PackLocationInfo location;

        private LanguagePackMetadataResources(PackLocationInfo location) {
            this.location = location;
        }

        @Override
        public PackLocationInfo location() {
            return location;
        }

        @Override
        public IoSupplier<InputStream> getRootResource(String... pathSegments) {
            // No root-level files are exposed; the pack description and format come from
            // getMetadataSection instead.
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getMetadataSection(MetadataSectionType<T> type) throws IOException {
            // Only the client resource pack section is answered; any other metadata section type
            // reads as absent.
            if (!type.equals(PackMetadataSection.forPackType(PackType.CLIENT_RESOURCES))) {
                return null;
            }

            // Takes the running game's own client pack version range, so the declared format
            // matches whatever game version loads it.
            PackFormat format = SharedConstants.getCurrentVersion().packVersion(PackType.CLIENT_RESOURCES);
            return (T) new PackMetadataSection(Component.literal("Selective Mining resources"), format.minorRange());
        }

        @Override
        public void close() {
        }
    }
}
