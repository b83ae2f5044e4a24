package com.cytalin.unificationapilibrary.im.organ.entity;

import com.cytalin.unificationmanagement.library.customview.treeview.entity.Node;

/**
 * 组织架构节点: a department (type "1") or a user (type "2") of the organisation tree. The tree
 * fields (id, pId, type, children, expand state) belong to Node; this adds what a row shows.
 */
public class OrganEntity extends Node {
    /**
     * These fields hold row text only. Anything that places the row in the tree must go through
     * Node's fields, not these.
     */
    private String name;
    private String photo;
    private String userId;
    private String userName;
    private String organName;
    private String identityId;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrganName() {
        return organName;
    }

    public String getIdentityId() {
        return identityId;
    }
}
