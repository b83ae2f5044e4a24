/*
 * Turns a flat list of nodes into a tree ordered for display. getSortedNodes first links parents
 * and children by comparing ids, then picks the roots and walks each subtree depth-first, so each
 * node sits directly after its parent and before its later siblings. filterVisibleNode then keeps
 * only the entries that should currently show, based on each node's root and parent-expanded
 * state.
 */
package com.cytalin.unificationmanagement.library.customview.treeview.utils;

import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 将用户数据转为list集合
 */
public class TreeHelper {

    /**
     * 传入数据，得到排好序的list
     *
     * @param datas           数据list
     * @param defaultExpandLv 默认展开的等级
     */
    public static List<? extends Node> getSortedNodes(List<? extends Node> datas, int defaultExpandLv) throws IllegalArgumentException, IllegalAccessException {
        // Fresh list, so the caller's input list is neither reordered nor cleared by later use of
        // the result.
        List<Node> result = new ArrayList<>();

        // Linking changes the input nodes themselves (children lists and parent references) before
        // the roots are picked out.
        List<? extends Node> nodes = getRootNodes(convetData2Node(datas));

        for (Node node : nodes) {
            addNode(result, node, defaultExpandLv, 1);
        }

        return result;
    }

    /**
     * 过滤出可显示的Node
     *
     * @param nodes
     */
    public static List<? extends Node> filterVisibleNode(List<? extends Node> nodes) {
        List<Node> result = new ArrayList<>();

        for (Node node : nodes) {
            // Keeps list order, so the visible list stays in the same depth-first order as the
            // input.
            if (node.isRoot() || node.isParentExpand()) {
                result.add(node);
            }
        }

        return result;
    }

    /**
     * 在源数据的Node之间建立父子关系
     *
     * @param datas
     */
    private static List<? extends Node> convetData2Node(List<? extends Node> datas) throws IllegalArgumentException, IllegalAccessException {
        List<? extends Node> nodes = datas;
        Node node;
        Node n;

        // Compares each unordered pair once (i < j) and checks both directions, so the order of
        // the input does not matter for linking; n nodes take n(n-1)/2 comparisons.
        for (int i = 0; i < nodes.size(); i++) {
            node = nodes.get(i);

            for (int j = i + 1; j < nodes.size(); j++) {
                n = nodes.get(j);

                // 是父子关系
                if (node.getId().equals(n.getpId())) {
                    // Children end up in input-list order: those before the parent are added
                    // during their own outer pass, which comes first, and those after it during
                    // the parent's pass.
                    node.getChildrenNode().add(n);
                    n.setParent(node);
                } else if (n.getId().equals(node.getpId())) {
                    n.getChildrenNode().add(node);
                    node.setParent(n);
                }
            }
        }

        return nodes;
    }

    /**
     * 获取所有的根节点
     *
     * @param nodes
     */
    private static List<? extends Node> getRootNodes(List<? extends Node> nodes) {
        List<Node> root = new ArrayList<>();

        for (Node node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }

        return root;
    }

    /**
     * 把一个节点及其所有子节点依次存入
     *
     * @param result
     * @param node
     * @param defaultExpandLv
     * @param currentLv
     */
    private static void addNode(List<Node> result, Node node, int defaultExpandLv,
                                int currentLv) {

        // Pre-order: the node goes in before its children, e.g. root A with children B, C and B's
        // child D gives A, B, D, C.
        result.add(node);

        if (node.isLeaf()) {
            return;
        }

        // Recurses in children-list order.
        for (int i = 0; i < node.getChildrenNode().size(); i++) {
            addNode(result, (Node) node.getChildrenNode().get(i), defaultExpandLv,
                    currentLv + 1);
        }
    }
}
