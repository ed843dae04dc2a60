// Stand-in for Minecraft's LevelChunk and its block entity ticker.
package net.minecraft.world.level.chunk;

import net.minecraft.Util;
import net.minecraft.world.level.block.entity.BlockEntity;

public record LevelChunk(long micros) {
    public record BoundTickingBlockEntity<T extends BlockEntity>(T f_156428_) {
        public void tick() { Util.spin(f_156428_.micros()); }
    }
}
