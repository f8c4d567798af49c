package com.torsano.player;

/**
 * Stateless command with one shared instance.
 */
public final class StopCommand extends PlayerCommand {
    public static final StopCommand instance = new StopCommand();
}
