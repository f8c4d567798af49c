/*
 * Cache2 implementation whose only state is two insertion-ordered maps, created empty and never
 * reassigned because both fields are final.
 */
package com.torsano.content;

import java.util.LinkedHashMap;

public final class MemoryCache2 implements Cache2 {

    public final LinkedHashMap entries = new LinkedHashMap();

    public final LinkedHashMap keyed = new LinkedHashMap();

}
