/*
 * A one-method callback that carries a position, a type name and an untyped object.
 */
package com.lc.rbb.interfaces;

/**
 * 选择器选中回调：type 为选择器类型名，object 为选中的条目或日期
 */
public interface OnItemViewClickCallBack {

    void onItemViewClickCallBack(int position, String type, Object object);
}
