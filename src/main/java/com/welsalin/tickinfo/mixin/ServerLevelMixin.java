/*
 * Times entity ticks and chunk ticks in a server level while recording, using a stamp at each
 * method's head and the difference at its return. Entity times sum in EntityTimeMap for the
 * current Info.world, keyed by the string of m_7755_(). Chunk times add into that world's single
 * ChunkTimeMap counter, which onWorldTick resets to 0 at each tick start.
 */
package com.welsalin.tickinfo.mixin;

import com.welsalin.tickinfo.Info;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    @Inject(method = "tickNonPassenger", at = @At("HEAD"))
    public void tickNonPassengerHead(Entity entity, CallbackInfo ci) {
        if (Info.recording) {
            // Reuses Info.t as the start stamp; the return hook sets it back to 0, so pack later
            // begins its sum from zero.
            Info.t = Util.m_137569_();
        }
    }

    @Inject(method = "tickNonPassenger", at = @At("RETURN"))
    public void tickNonPassengerReturn(Entity entity, CallbackInfo ci) {
        if (Info.recording) {
            // Entities that give the same string share one entry, e.g. two taking 400 and 600
            // become a single 1000.
            String s = entity.m_7755_().getString();
            Map<String, Long> map = Info.EntityTimeMap.get(Info.world);
            map.put(s, (map.containsKey(s) ? map.get(s) : 0L) + Util.m_137569_() - Info.t);
            Info.t = 0;
        }
    }

    @Inject(method = "tickChunk", at = @At("HEAD"))
    public void tickChunkHead(LevelChunk pLevelChunk, int pRandomTickSpeed, CallbackInfo ci) {
        if (Info.recording) {
            Info.chunkStart = Util.m_137569_();
        }
    }

    @Inject(method = "tickChunk", at = @At("RETURN"))
    public void tickChunkReturn(LevelChunk pLevelChunk, int pRandomTickSpeed, CallbackInfo ci) {
        if (Info.recording) {
            // Every chunk tick adds to one counter per world, so the printed Chunk Event value is
            // the sum over all chunks ticked in that world.
            Info.ChunkTimeMap.put(Info.world, Info.ChunkTimeMap.get(Info.world) + Util.m_137569_() - Info.chunkStart);
        }
    }

}
