// Stand-in for Minecraft's PackRepository.
package net.minecraft.server.packs.repository;

import java.util.*;

public class PackRepository {
    private final BuiltInPackSource source;
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<Pack> selected = new ArrayList<>();

    public PackRepository(BuiltInPackSource source) {
        this.source = source;
    }

    /**
     * Minecraft rebuilds the selected list on reload, but this stub leaves selected packs
     * untouched.
     */
    public void reload() {
        available.clear();
        source.loadPacks(pack -> available.put(pack.getId(), pack));
    }

    public Collection<Pack> getAvailablePacks() {
        return available.values();
    }

    public List<Pack> getSelectedPacks() {
        return selected;
    }

    // False when the pack is unknown or already selected.
    public boolean addPack(String id) {
        Pack pack = available.get(id);
        if (pack == null || selected.contains(pack)) {
            return false;
        }
        return selected.add(pack);
    }
}
