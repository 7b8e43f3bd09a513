// Stand-in for vlayout's LinearLayoutHelper (com.alibaba.android.vlayout.layout): names a plain
// top-to-bottom list.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
