package com.torsano.player;

/**
 * Carries no target position, so one shared instance serves every use.
 */
public final class SeekCommand extends PlayerCommand {
    public static final SeekCommand instance = new SeekCommand();
}
