// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.network.chat.TextComponent;

public record Entity(String name, long micros) {
    /**
     * Plain stored name, unlike Minecraft's display name.
     */
    public TextComponent m_7755_() { return new TextComponent(name); }
}
