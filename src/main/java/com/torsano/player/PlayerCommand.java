/*
 * Abstract base with no members, extended by the play, pause, seek and stop commands.
 */
package com.torsano.player;

public abstract class PlayerCommand {
}
