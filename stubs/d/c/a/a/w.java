// Stand-in for the player's load control (plain).
package d.c.a.a;

import d.c.a.a.l1.n;

public class w {
    public w(n allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int afterRebufferMs, int targetBytes, boolean prioritizeTime) {}
}
