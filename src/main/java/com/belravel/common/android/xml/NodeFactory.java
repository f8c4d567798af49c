/*
 * Parses a whole XML string, encoded as UTF-8 bytes, with a default DOM builder and wraps its root
 * element in a Node; any builder or parse failure becomes an IllegalArgumentException carrying the
 * cause.
 */
package com.belravel.common.android.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/** Parses a feed document into its root Node. */
public final class NodeFactory {
    private NodeFactory() {
    }

    public static Node nodeFromString(String xml) {
        try {
            return new Node(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML document: " + e.getMessage(), e);
        }
    }
}
