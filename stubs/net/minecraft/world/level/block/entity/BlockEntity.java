// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

public record BlockEntity(Object type, long micros) {
    public Object m_58903_() { return type; }
}
