/*
 * Times each ticking block entity while recording by taking a stamp at the head of the wrapper's
 * tick. At its return, the elapsed time is added to the current world's BlockTimeMap under the
 * string that m_135815_ gives for the type's registry key. Info.world, set by onWorldTick, decides
 * which world's map receives the time.
 */
package com.welsalin.tickinfo.mixin;

import com.welsalin.tickinfo.Info;

import java.util.Map;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.level.chunk.LevelChunk$BoundTickingBlockEntity")
public class LevelChunkMixin<T extends BlockEntity> {
    @Final
    @Shadow
    private T f_156428_;

    @Inject(method = "tick", at = @At("HEAD"))
    public void tickHead(CallbackInfo ci) {
        if (Info.recording) {
            Info.blockStart = Util.m_137569_();
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    public void tickReturn(CallbackInfo ci) {
        if (Info.recording) {
            // The key comes from the registry entry of the type returned by m_58903_; types
            // without a key are timed but not recorded, and blockStart is reset either way.
            ResourceLocation id = ForgeRegistries.BLOCK_ENTITIES.getKey(this.f_156428_.m_58903_());
            if (id != null) {
                String s = id.m_135815_();
                Map<String, Long> map = Info.BlockTimeMap.get(Info.world);
                map.put(s, (map.containsKey(s) ? map.get(s) : 0L) + Util.m_137569_() - Info.blockStart);
            }
            Info.blockStart = 0;
        }
    }
}
