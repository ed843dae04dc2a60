// Stand-in for Forge's ForgeRegistries, which here is the block entity types' registry.
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistries extends HashMap<Object, ResourceLocation> {
    public static final ForgeRegistries BLOCK_ENTITIES = new ForgeRegistries();

    public ResourceLocation getKey(Object type) { return get(type); }
}
