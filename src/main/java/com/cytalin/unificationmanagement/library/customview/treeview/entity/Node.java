package com.cytalin.unificationmanagement.library.customview.treeview.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the organisation tree: id, parent id (pId) and type ("1" organisation, "2" user) come
 * from the server; parent, children and expand/selection state are built by TreeHelper and the
 * adapter (transient, so they are never (de)serialised).
 */
public class Node {

    private String id;
    private String pId;
    private String type;

    private transient Node parent;
    private transient List<Node> childrenNode = new ArrayList<>();
    private transient boolean isExpand = false;
    private transient boolean isSelected = false;

    public Node() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildrenNode() {
        // Re-created when null, so callers always get a list they can add to.
        if (childrenNode == null) {
            childrenNode = new ArrayList<>();
        }
        return childrenNode;
    }

    public boolean isRoot() {
        // Decided by the parent link, not by pId.
        return parent == null;
    }

    public boolean isParentExpand() {
        // False for a root.
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        return getChildrenNode().isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node collapses its whole subtree.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Expanding does not expand children; collapsing recurses through the subtree.
        if (!isExpand) {
            for (Node child : getChildrenNode()) {
                child.setExpand(false);
            }
        }
    }

    public int getLevel() {
        // Root is 0; a user under two organisations is level 2. Parent links must not form a cycle
        // or this never ends.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
