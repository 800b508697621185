// Stand-in for the Fabric loader's Mixin property service.
package net.fabricmc.loader.launch;

import java.util.*;

import org.spongepowered.asm.service.*;

/**
 * Keeps Mixin's global properties in this map, keyed by the name given to resolveKey.
 */
@SuppressWarnings("unchecked")
public class GlobalProperties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
        return (T) get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        put(key, value);
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(getOrDefault(key, defaultValue), null);
    }
}
