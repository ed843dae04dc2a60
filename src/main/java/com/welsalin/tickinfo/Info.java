/*
 * Holds the static state shared by the command handler, the tick listeners and the mixins for a
 * single one-tick recording. It keeps the arm and recording flags, per-world maps of summed times
 * keyed by world label and then by name, the start stamps the mixins use, and the command source
 * that receives the report. get() fills the four totals from the server's per-tick time arrays.
 */
package com.welsalin.tickinfo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

@SuppressWarnings("all")
public class Info {
    public static long totalTime = 0;
    public static long worldTime = 0;
    public static long netherTime = 0;
    public static long endTime = 0;
    public static String world = "";
    /**
     * Shared scratch value: ServerLevelMixin stores an entity's start stamp here and TickInfo.pack
     * uses it as a running sum, so each of them sets it back to 0 when done.
     */
    public static long t = 0;
    public static final Map<String, Map<String, Long>> EntityTimeMap = new HashMap<>();
    public static long blockStart = 0;
    public static final Map<String, Map<String, Long>> BlockTimeMap = new HashMap<>();
    public static long chunkStart = 0;
    public static final Map<String, Long> ChunkTimeMap = new HashMap<>();
    public static boolean startRecord = false;
    public static boolean recording = false;
    public static CommandSourceStack source;

    public static void get() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        totalTime = server.f_129748_[server.m_129921_() % 100];
        // Each read takes the slot at m_129921_() modulo 100, and a level whose getTickTime is
        // null reports 0.
        worldTime = server.getTickTime(Level.f_46428_) == null ? 0 : server.getTickTime(Level.f_46428_)[server.m_129921_() % 100];
        netherTime = server.getTickTime(Level.f_46429_) == null ? 0 : server.getTickTime(Level.f_46429_)[server.m_129921_() % 100];
        endTime = server.getTickTime(Level.f_46430_) == null ? 0 : server.getTickTime(Level.f_46430_)[server.m_129921_() % 100];
    }

}
