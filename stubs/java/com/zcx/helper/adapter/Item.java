// Stand-in for the private com.zcx.helper library: plain base class of list item beans.
package com.zcx.helper.adapter;

public class Item {
}
