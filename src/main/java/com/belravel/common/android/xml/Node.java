/*
 * Wraps a DOM element so feed code can walk children and read text, attributes and integers
 * without null checks: an absent element is held as null, and every reader then returns "" or an
 * empty list. The name lookups all filter getChildren by tag, so each call rescans the children.
 */
package com.belravel.common.android.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * One element of a feed document (card pages, sources, stories). A child or attribute the element lacks reads as
 * empty: "" for text, an empty node for a child, the default for a number.
 */
public class Node {
    private final Element element;

    public Node(Element element) {
        this.element = element;
    }

    public String getName() {
        return element == null ? "" : element.getTagName();
    }

    public String getText() {
        return element == null ? "" : element.getTextContent().trim();
    }

    public List<Node> getChildren() {
        List<Node> children = new ArrayList<>();
        if (element == null) return children;
        NodeList list = element.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            // Only element nodes count; text and comment nodes between tags, such as indentation,
            // are skipped.
            if (list.item(i) instanceof Element) children.add(new Node((Element) list.item(i)));
        }
        return children;
    }

    public List<Node> getChildrenWithName(String name) {
        List<Node> children = new ArrayList<>();
        for (Node child : getChildren()) {
            if (child.getName().equals(name)) children.add(child);
        }
        return children;
    }

    public boolean hasChildWithName(String name) {
        return !getChildrenWithName(name).isEmpty();
    }

    public Node getChildWithName(String name) {
        List<Node> children = getChildrenWithName(name);
        // The first match wins; with none, a node over null lets calls chain, so
        // getChildWithName("a").getTextForChild("b") gives "" rather than failing.
        return children.isEmpty() ? new Node(null) : children.get(0);
    }

    public String getTextForChild(String name) {
        return getChildWithName(name).getText();
    }

    public int getIntChildWithName(String name, int defaultValue) {
        try {
            // The text is already trimmed, so " 12 " parses to 12; an absent child ("") or "1.5"
            // falls to the default.
            return Integer.parseInt(getTextForChild(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getAttributeWithName(String name) {
        if (element == null) return "";
        NamedNodeMap attributes = element.getAttributes();
        return attributes.getNamedItem(name) == null ? "" : attributes.getNamedItem(name).getNodeValue();
    }
}
