/*
 * Serializable base entity that carries one public int flag.
 */
package com.cytalin.instantmessage.base.base;

import java.io.Serializable;

/**
 * 基本实体类
 *
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public int flag;
}
