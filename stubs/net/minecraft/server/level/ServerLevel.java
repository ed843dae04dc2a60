// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    public final List<LevelChunk> chunks = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<LevelChunk.BoundTickingBlockEntity<?>> blockEntities = new ArrayList<>();
    public final long[] tickTimes = new long[100];

    public ServerLevel(String dimension) { super(dimension); }

    public void tick() {
        chunks.forEach(chunk -> tickChunk(chunk, 3));
        entities.forEach(this::tickNonPassenger);
        blockEntities.forEach(LevelChunk.BoundTickingBlockEntity::tick);
    }

    public void tickNonPassenger(Entity entity) { Util.spin(entity.micros()); }

    /**
     * randomTickSpeed is ignored here; the real method uses it for random block ticks.
     */
    public void tickChunk(LevelChunk chunk, int randomTickSpeed) { Util.spin(chunk.micros()); }
}
