/*
 * Mutable parameters for handleAction: an action code, a tag set and an alias flag.
 */
package com.nq.nqclient.push;

import java.util.Set;

/**
 * 标签操作参数
 */
public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public boolean isAliasAction;
}
