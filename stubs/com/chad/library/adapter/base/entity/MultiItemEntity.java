/* Stand-in for BRVAH's MultiItemEntity (com.chad.library, served only as an AAR): a list item that names its view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
