/*
 * Shows one message's title, formatted time and body. initView picks MsgSysPost when the "type"
 * extra is "1" and MsgTradePost otherwise. The request id comes from the "id" int extra. Both
 * callbacks fill the same three TextViews.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lc.rbb.R
import com.lc.rbb.api.MsgSysPost
import com.lc.rbb.api.MsgTradePost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.utils.DateTimeUtils
import com.zcx.helper.http.AsyCallBack

class ImDetActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_im_det)
        setTitleName("消息详情")
        initView()
    }

    fun initView() {
        // A missing extra compares as null, which is not "1", so it takes the MsgTradePost branch.
        if (intent.getStringExtra("type") == "1") {

            val post = MsgSysPost(object : AsyCallBack<MsgSysPost.ResData>() {
                override fun onSuccess(toast: String?, type: Int, t: MsgSysPost.ResData?) {
                    super.onSuccess(toast, type, t)
                    // The !! throws if the callback gets a null result.
                    findViewById<TextView>(R.id.tv_title).text = t!!.data.title
                    findViewById<TextView>(R.id.tv_time).text = DateTimeUtils.getFormatedDateTimes1(t.data.createtime)
                    findViewById<TextView>(R.id.tv_des).text = t.data.des

                }
            })
            // The int extra is sent as text: 42 becomes "42", and a missing extra gives "0".
            post.id = intent.getIntExtra("id", 0).toString()
            post.execute()
        } else {
            val post = MsgTradePost(object : AsyCallBack<MsgTradePost.ResData>() {
                override fun onSuccess(toast: String?, type: Int, t: MsgTradePost.ResData?) {
                    super.onSuccess(toast, type, t)
                    findViewById<TextView>(R.id.tv_title).text = t!!.data.title
                    findViewById<TextView>(R.id.tv_time).text =
                        DateTimeUtils.getFormatedDateTimes1(t.data.createtime)
                    findViewById<TextView>(R.id.tv_des).text = t.data.des
                }
            })
            post.id = intent.getIntExtra("id", 0).toString()
            post.execute()
        }
    }

    override fun onClick(view: View?) {
    }
}
