package app.relic;

import d.c.a.a.p0;

/**
 * Playback controls bound to a player; App unbinds it when the player is released.
 */
public class PlaybackController {
    public p0 player;

    public void setPlayer(p0 player) {
        this.player = player;
    }
}
