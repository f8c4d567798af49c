package com.torsano.ui.pager.pages;

/**
 * Empty final class that declares no members and holds no state.
 */
public final class Snapshot {
}
