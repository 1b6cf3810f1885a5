/*
 * Contract for one row type in a multi-type adapter: it supplies a layout, claims items, and binds
 * them.
 */
package com.jalrevex.jingycf.base.commomBaseAdapter;

public interface ItemViewDelegate<T>
{

    // 布局文件
    int getItemViewLayoutId();

    // 判断是否执行相应代理规则
    boolean isForViewType(T item,int position);

    // 绑定数据
    void convert(ViewHolder holder, T t,int position);

}
