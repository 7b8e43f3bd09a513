/*
 * Shows the user's profile screen and routes its entries to other activities. onCreate sets the
 * layout, registers click listeners, then starts personInfoGet. On a success code, its callback
 * fills the name and avatar and only then runs userPost. userPost's callback sets the real-name
 * label and the reputation title. onClick maps each view id to a screen through
 * startVerifyActivity, passing string extras where the target needs them.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lc.rbb.R
import com.lc.rbb.api.PersonInfoGet
import com.lc.rbb.api.UserPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PersonInfoResult
import com.lc.rbb.httpresult.UserResult
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack

import kotlinx.android.synthetic.main.acti_my.*

class MyActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_my)
        setTitleName("我的")
        initView()
        // Runs after setContentView because the callbacks write straight into the layout's views.
        personInfoGet.execute()
    }

    fun initView() {
        mine_avatar_img.setOnClickListener(this)

        llay_qb.setOnClickListener(this)
        llay_hj.setOnClickListener(this)

        llay_order.setOnClickListener(this)
        llay_fk.setOnClickListener(this)
        llay_zx.setOnClickListener(this)
        llay_pj.setOnClickListener(this)
        llay_ss.setOnClickListener(this)

        llay_tj.setOnClickListener(this)
        llay_fb.setOnClickListener(this)
        llay_wc.setOnClickListener(this)
        llay_sc.setOnClickListener(this)


    }

    // Built when the activity is constructed but not executed until onCreate; the callback runs
    // only on success.
    private val personInfoGet = PersonInfoGet(object : AsyCallBack<PersonInfoResult>() {
        override fun onSuccess(toast: String, type: Int, result: PersonInfoResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                tv_name.text = result.data.nickname
                // The avatar path from the response is appended to a fixed base URL, and
                // R.mipmap.app_logo is passed along with the target view.
                GlideLoader.getInstance().load(context, "http://app.sample-host.example/" + result.data.avatar,mine_avatar_img,R.mipmap.app_logo)
                // Chaining here means the user details load only after the profile request returns
                // HttpCodes.SUCCESS; a failed profile request leaves both labels unset.
                userPost.execute()
            }
        }
    })

    private val userPost = UserPost(object : AsyCallBack<UserResult>() {
        override fun onSuccess(toast: String, pos: Int, t: UserResult) {
            super.onSuccess(toast, pos, t)
            if (t.code == HttpCodes.SUCCESS) {

                // Only is_real == 0 gets the first label; every other value, such as 1 or 2, gets
                // the second.
                if (t.data.is_real == 0)
                    tv_rea.text = "未实名"
                else
                    tv_rea.text = "已实名"
                tv_xy.text = t.data.reputation.title
            }
        }
    })


    override fun onClick(v: View?) {
        when (v?.id) {
            // WebActivity receives the page title and address as the "title" and "url" extras.
            R.id.llay_hj -> startVerifyActivity(WebActivity::class.java, Intent().putExtra("title", "关于我们").putExtra("url",  "http://app.sample-host.example/index/index/page?id=44"))
            R.id.llay_ab -> startVerifyActivity(WebActivity::class.java, Intent().putExtra("title", "安全中心").putExtra("url",  "http://app.sample-host.example/index/index/page?id=30"))

            R.id.llay_fb -> startVerifyActivity(MySendActivity::class.java)
            R.id.llay_wc -> startVerifyActivity(MyFinishActivity::class.java)
            R.id.llay_sc -> startVerifyActivity(CollectActivity::class.java)
            R.id.llay_tj -> startVerifyActivity(TuiJianActivity::class.java)

            R.id.mine_avatar_img -> startVerifyActivity(SetActivity::class.java)

            // Both extras are strings: id "c" and status "1".
            R.id.llay_zx -> startVerifyActivity(KfActivity::class.java, Intent().putExtra("id", "c").putExtra("status", "1"))
            R.id.llay_ss -> startVerifyActivity(RedCopListActivity::class.java, Intent().putExtra("show", "0"))
            R.id.llay_qb -> startVerifyActivity(MyMoneyActivity::class.java)

            // These entries open the same activity with no extras, so the target cannot tell which
            // entry was tapped.
            R.id.llay_order -> startVerifyActivity(OrderGetlpActivity::class.java)
            R.id.llay_fk -> startVerifyActivity(OrderGetlpActivity::class.java)
            R.id.llay_pj -> startVerifyActivity(OrderGetlpActivity::class.java)
            R.id.llay_wc -> startVerifyActivity(OrderGetlpActivity::class.java)
            R.id.llay_sc -> startVerifyActivity(MyShenSuActivity::class.java)

        }


    }
}
