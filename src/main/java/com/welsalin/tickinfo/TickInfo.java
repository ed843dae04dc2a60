/*
 * Registers the tickinfo command and the Forge listeners that drive a one-tick timing report.
 * Running the command stores its source and arms startRecord. The next server tick start turns
 * recording on, each world tick start clears that world's entries, and the mixins then fill them.
 * At the server tick end, recording is turned off and the report is sent. onServerStarted must
 * create the per-world entries before any recording, because the other handlers look them up
 * without null checks.
 */
package com.welsalin.tickinfo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(value = "tickinfo")
public class TickInfo {
    public TickInfo() {
        // Registering this instance lets the @SubscribeEvent methods below receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (!Info.recording) return;
        if (event.phase == TickEvent.Phase.START) {
            // Every dimension other than these three keys shares the "other" entries, so their
            // times are summed together.
            if (event.world.m_46472_() == Level.f_46428_) {
                Info.world = "overWorld";
            } else if (event.world.m_46472_() == Level.f_46429_) {
                Info.world = "nether";
            } else if (event.world.m_46472_() == Level.f_46430_) {
                Info.world = "end";
            } else {
                Info.world = "other";
            }
            // Clearing at the start of each world's tick keeps only that tick's entity, block and
            // chunk times; the maps must exist, so this relies on onServerStarted having run.
            Info.EntityTimeMap.get(Info.world).clear();
            Info.BlockTimeMap.get(Info.world).clear();
            Info.ChunkTimeMap.put(Info.world, 0L);
        }
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            // Arming is turned into recording at a tick start so the measurement covers one whole
            // server tick; the flags go from startRecord to recording and then back off.
            if (Info.startRecord) {
                Info.startRecord = false;
                Info.recording = true;
            }
        }
        if (event.phase == TickEvent.Phase.END && Info.recording) {
            // Recording is cleared before the report is built, so no further timings land in the
            // maps while they are being read.
            Info.recording = false;
            Info.get();
            // Stored times are divided by 1000 and labelled us, e.g. 2500000 prints as 2500.0us;
            // Other has no total because get() reads only three levels.
            String report = "Tick time : " + Info.totalTime / 1000.0F + "us\n" +
                    "  OverWorld : " + Info.worldTime / 1000.0F + "us\n" +
                    packWorld("overWorld") +
                    "  Nether : " + Info.netherTime / 1000.0F + "us\n" +
                    packWorld("nether") +
                    "  End : " + Info.endTime / 1000.0F + "us\n" +
                    packWorld("end") +
                    "  Other : " + "\n" +
                    packWorld("other");
            Info.source.m_81354_(new TextComponent(report), false);
        }
    }

    /**
     * Sums every entry of the world's map into Info.t for the type total but lists a name only
     * above 1000, e.g. entries of 500 and 3000 give a total of 3.5us and only the 3000 line, shown
     * as 3.0us.
     */
    private StringBuilder pack(String world, Map<String, Map<String, Long>> map, String type) {
        StringBuilder total = new StringBuilder();
        StringBuilder detail = new StringBuilder();
        map.get(world).forEach((s, d) -> {
            Info.t += d;
            if (d > 1000) {
                detail.append("        ").append(s).append(" : ").append(d / 1000.0F).append("us\n");
            }
        });
        total.append(type).append(" : ").append(Info.t / 1000.0F).append("us\n");
        Info.t = 0;
        total.append(detail);
        return total;
    }

    private StringBuilder packWorld(String world) {
        StringBuilder info = new StringBuilder();
        // ChunkTimeMap.get is unboxed here, so the label must have been put by onServerStarted.
        info.append("    Chunk Event : ").append(Info.ChunkTimeMap.get(world) / 1000.0F).append("us\n");
        info.append(pack(world, Info.EntityTimeMap, "    Entity"));
        info.append(pack(world, Info.BlockTimeMap, "    Block"));
        return info;
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("tickinfo").executes(commandContext -> {
            // Only the latest caller's source is kept, so a second run before the report replaces
            // the first.
            Info.source = commandContext.getSource();
            Info.startRecord = true;
            return 0;
        }));
    }

    @SuppressWarnings("unused")
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // One inner map or zero counter per label that onWorldTick can assign; these four keys are
        // the only ones the handlers and mixins look up.
        Info.EntityTimeMap.put("overWorld", new HashMap<>());
        Info.EntityTimeMap.put("nether", new HashMap<>());
        Info.EntityTimeMap.put("end", new HashMap<>());
        Info.EntityTimeMap.put("other", new HashMap<>());
        Info.BlockTimeMap.put("overWorld", new HashMap<>());
        Info.BlockTimeMap.put("nether", new HashMap<>());
        Info.BlockTimeMap.put("end", new HashMap<>());
        Info.BlockTimeMap.put("other", new HashMap<>());
        Info.ChunkTimeMap.put("overWorld", 0L);
        Info.ChunkTimeMap.put("nether", 0L);
        Info.ChunkTimeMap.put("end", 0L);
        Info.ChunkTimeMap.put("other", 0L);
    }
}
