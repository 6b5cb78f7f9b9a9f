/*
 * Holds four view ids, each from its own ViewIdGenerator.generateId call when the class loads.
 */
package com.bramelio.plugin.constant;

import com.bramelio.plugin.utils.ViewIdGenerator;

/**
 * 动态生成的视图id
 */
public final class IdRes {

    /**
     * Static fields initialize in declaration order.
     */
    public static final int idFirst = ViewIdGenerator.generateId();

    public static final int idSecond = ViewIdGenerator.generateId();

    public static final int idThird = ViewIdGenerator.generateId();

    public static final int idFourth = ViewIdGenerator.generateId();
}
