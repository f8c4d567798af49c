/*
 * Defines a stateless PlayerCommand exposed through one shared static instance.
 */
package com.torsano.player;

public final class PauseCommand extends PlayerCommand {
    public static final PauseCommand instance = new PauseCommand();
}
