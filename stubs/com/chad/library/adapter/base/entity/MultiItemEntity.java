// Stand-in for BaseQuickAdapter 2.x's MultiItemEntity, written for this project: a row that names its own type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
