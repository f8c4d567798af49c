/*
 * Defines a stateless PlayerCommand exposed through a shared static instance.
 */
package com.torsano.player;

public final class PlayCommand extends PlayerCommand {
    public static final PlayCommand instance = new PlayCommand();
}
