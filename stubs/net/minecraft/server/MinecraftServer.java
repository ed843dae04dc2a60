// Stand-in for Minecraft's server, ticking in the order the mod relies on.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final long[] f_129748_ = new long[100];
    public final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public int m_129921_() { return tickCount; }

    /**
     * Keyed by dimension name, null for an unknown one; Forge's getTickTime takes a ResourceKey of
     * Level.
     */
    public long[] getTickTime(String dimension) {
        ServerLevel level = levels.get(dimension);
        return level == null ? null : level.tickTimes;
    }

    public void tick() throws ReflectiveOperationException {
        long start = Util.m_137569_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCount++;
        for (ServerLevel level : levels.values()) {
            long levelStart = Util.m_137569_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, level));
            level.tickTimes[tickCount % 100] = Util.m_137569_() - levelStart;
        }
        f_129748_[tickCount % 100] = Util.m_137569_() - start;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
