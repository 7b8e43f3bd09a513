/*
 * Shows a fixed code on screen, and tapping tv_fz copies that code to the clipboard and confirms
 * with a short toast.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.utils.TextUtil

class TuiJianActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_tj)
        setTitleName("推荐有奖")

        (findViewById<TextView>(R.id.tv_fz)).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the tv_fz id is handled; any other view, or a null view, falls through with no
        // action.
        when (v?.id) {
            R.id.tv_fz -> {
                //复制到剪切板
                TextUtil.setClipData(context, "FDSGCX41")
                ToastUtils.showShort("复制成功")
            }
        }
    }
}
