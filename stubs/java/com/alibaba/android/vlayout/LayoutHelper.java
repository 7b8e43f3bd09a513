// Stand-in for vlayout's LayoutHelper (com.alibaba.android.vlayout): the type an adapter hands back
// to say how its items are laid out. No layout is done here.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
