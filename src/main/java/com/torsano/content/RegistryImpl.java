/*
 * Registry implementation backed by one insertion-ordered map that starts empty.
 */
package com.torsano.content;

import java.util.LinkedHashMap;

public final class RegistryImpl implements Registry {

    public final LinkedHashMap entries = new LinkedHashMap();

}
