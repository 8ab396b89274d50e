/*
 * Orders InitConfig entries by their sort value, highest first. The toolbar list reference it
 * keeps plays no part in the comparison.
 */
package com.elvano.sdk.platform.module.toolbar;

import com.elvano.sdk.platform.module.base.response.InitConfig;

import java.util.Comparator;

/**
 * InitConfig对象比较器
 */
class InitConfigSortComparator implements Comparator<InitConfig>{

    final ToolbarListView toolbarList;

    InitConfigSortComparator(ToolbarListView list) {
        this.toolbarList = list;
    }

    /**
     * For a with sort 5 and b with sort 9 this returns 4, placing b first.
     */
    @Override
    public int compare(InitConfig a, InitConfig b) {
        //按照sort字段的值从大到小排序
        return b.getSort() - a.getSort();
    }
}
