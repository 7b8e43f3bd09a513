/*
 * Loads the stored rating for the service id passed in the Intent and shows it. On a success code,
 * attitude goes to simpleRatingBar1, quality to simpleRatingBar2 and the opinion text to tv_s.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import com.lc.rbb.R
import com.lc.rbb.api.ReluBPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.PingjiaResult
import com.willy.ratingbar.ScaleRatingBar
import com.zcx.helper.http.AsyCallBack

class PingjialActivity : BaseActivity(), OnClickListener {
    private var id = ""
    private val reluBPost = ReluBPost(object : AsyCallBack<PingjiaResult>() {
        public override fun onSuccess(toast: String, type: Int, result: PingjiaResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                findViewById<ScaleRatingBar>(R.id.simpleRatingBar1).setRating(result.data.attitude)
                findViewById<ScaleRatingBar>(R.id.simpleRatingBar2).setRating(result.data.quality)
                findViewById<TextView>(R.id.tv_s).text = result.data.opinion
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_pingjial)
        setTitleName("查看评价")
        // As in PingjiaActivity, a missing "id" extra makes the !! throw during onCreate.
        id = intent.getStringExtra("id")!!
        initView()
    }

    fun initView() {
        // The id must be set before execute so that the request carries it; onCreate reads it
        // before calling initView.
        reluBPost.service_id = id
        reluBPost.execute()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }
}
