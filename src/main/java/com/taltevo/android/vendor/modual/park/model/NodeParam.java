/*
 * Holds the nodeType from a workflow node's parameter JSON; it has a getter but no setter.
 */
package com.taltevo.android.vendor.modual.park.model;

/**
 * The parameter JSON of a workflow node: which kind of page the node opens.
 */
public class NodeParam {

    private String nodeType;

    public String getNodeType() {
        return nodeType;
    }
}
