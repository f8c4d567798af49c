/*
 * Set2 implementation backed by an insertion-ordered set that starts empty.
 */
package com.torsano.content;

import java.util.LinkedHashSet;

public final class SetImpl implements Set2 {

    public final LinkedHashSet items = new LinkedHashSet();

}
