// Stand-in for Minecraft's Util, with a busy wait for the example.
package net.minecraft;

public class Util {
    public static long m_137569_() { return System.nanoTime(); }

    public static void spin(long micros) {
        long end = m_137569_() + micros * 1000;
        while (m_137569_() < end) {
        }
    }
}
