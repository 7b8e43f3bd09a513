/*
 * Shows the detail of one complaint filed against an order, loaded once per screen by an
 * asynchronous `IndeDetailPost` request. onCreate reads the "id" extra and sends the request, then
 * sets up a three-column image grid. The request callback fills every view: complaint fields only
 * when a complaint is present, and order fields whenever the code is SUCCESS. The complaint images
 * go both into the grid adapter and into `picList`, so a tap on a thumbnail opens the image
 * browser on the same list.
 */
package com.lc.rbb.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.rbb.R
import com.lc.rbb.adapter.ImageListAdapter
import com.lc.rbb.api.IndeDetailPost
import com.lc.rbb.base.BaseActivity
import com.lc.rbb.config.HttpCodes
import com.lc.rbb.httpresult.IndeDetailResult
import com.lc.rbb.utils.DateTimeUtils
import com.lc.rbb.utils.ImageUtils
import com.lc.rbb.utils.TextUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.zcx.helper.glide.GlideLoader
import com.zcx.helper.http.AsyCallBack

class MyShesDetailActivity : BaseActivity() , View.OnClickListener {
    /**
     * Holds the "id" extra. It is sent as the request id and is also passed on when `tv_lo` opens
     * the order screen.
     */
    private var cid = ""
    private lateinit var imageAdapter1:ImageListAdapter
    /**
     * Keeps the same URLs as the grid adapter so `startImageBrowse` can page through them. It is
     * cleared before each refill, so a repeated response does not add duplicates.
     */
    private var picList :ArrayList<String> = arrayListOf()

    private val indeDetailPost = IndeDetailPost(object : AsyCallBack<IndeDetailResult>(){
        override fun onSuccess(toast: String, pos: Int, result: IndeDetailResult?) {
          // A null result fails this safe-call check, so nothing is shown. Past this point,
          // `result` is treated as non-null.
          if (result?.code == HttpCodes.SUCCESS){
              // The complaint views are filled only inside this block. The order views further
              // down are filled even when `complaint` is null.
              if (result.data.complaint !=null){
                  // Compares the ids as text, so ids of different numeric types can still match.
                  // For example, if `user_id` 12 and `provide.id` 12 match, `tv_p1` gets the
                  // provider's nickname and `tv_p2` the seeker's; otherwise the order is swapped.
                  if (result.data.complaint.user_id.toString() == result.data.provide.id.toString()){
                      findViewById<TextView>(R.id.tv_p1).text = result.data.provide.nickname
                      findViewById<TextView>(R.id.tv_p2).text = result.data.seek.nickname
                  }else{
                      findViewById<TextView>(R.id.tv_p1).text = result.data.seek.nickname
                      findViewById<TextView>(R.id.tv_p2).text = result.data.provide.nickname
                  }

                  findViewById<TextView>(R.id.tv_1).text = result.data.complaint.id.toString()
                  findViewById<TextView>(R.id.tv_time).text =
                      DateTimeUtils.getFormatedDateTime(result.data.complaint.createtime)
                  findViewById<TextView>(R.id.tv_lx).text = result.data.complaint.grievance_title
                  // With an empty or null `imgs`, the grid keeps the empty list it was given in
                  // onCreate, and `picList` stays as it was.
                  if (!TextUtils.isEmpty(result.data.complaint.imgs)){
                      imageAdapter1.setNewInstance(TextUtil.getStrToList(result.data.complaint.imgs))
                      picList.clear()
                      picList.addAll(TextUtil.getStrToList(result.data.complaint.imgs))
                  }
                  findViewById<TextView>(R.id.tv_l).text = result.data.complaint.content
                  findViewById<TextView>(R.id.tv_t).text = result.data.service_type
                  // Status "0" shows the first label and hides `tv_r`. Any other value, null
                  // included, shows `tv_r` and the second label.
                  if ("0" ==result.data.complaint.status){
                      findViewById<TextView>(R.id.tv_p).text = "处理中"

                      findViewById<TextView>(R.id.tv_r).visibility = View.GONE
                  }else{
                      findViewById<TextView>(R.id.tv_r).visibility = View.VISIBLE
                      // When `reason` is empty, `tv_r` is made visible but keeps whatever text the
                      // layout gives it.
                      if (!TextUtils.isEmpty(result.data.complaint.reason)){
                          findViewById<TextView>(R.id.tv_r).text = "处理结果: "+ result.data.complaint.reason
                      }
                      findViewById<TextView>(R.id.tv_p).text = "处理完成"
                  }
              }

              findViewById<TextView>(R.id.tv_e).text = result.data.title
              findViewById<TextView>(R.id.con).text = result.data.content
              findViewById<TextView>(R.id.tv_j).text = result.data.money.toString()
              findViewById<TextView>(R.id.tv_bt).text =result.data.order_no

              // Only the first entry of group_images is shown, if there is one.
              GlideLoader.getInstance().load(context, ImageUtils.getImageUrl( TextUtil.getStrToList(result.data.group_images).firstOrNull() ?: ""),
                  findViewById<RoundedImageView>(R.id.riv_hot_pic),  R.mipmap.ic_add_image);
              // The end time goes through `getFormatedDateTime4`, which is a different formatter
              // from the one used for `createtime` above.
              findViewById<TextView>(R.id.tv_end).text =
                  DateTimeUtils.getFormatedDateTime4(result.data.end_time)
              findViewById<TextView>(R.id.tv_addr).text = result.data.address
          }
        }

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acti_ssd_detail)
        setTitleName("申诉单详情")
        // The `!!` throws if the activity is started without an "id" string extra.
        cid = intent.getStringExtra("id")!!
        indeDetailPost.id = cid
        // The response arrives later through the callback above, which then fills the views.
        indeDetailPost.execute()
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 3)
        imageAdapter1 = ImageListAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycler).adapter = imageAdapter1
        // Opens the browser at the tapped index of `picList`, which holds the same entries as the
        // adapter.
        imageAdapter1.setOnItemClickListener { adapter, view, position ->
            startImageBrowse(picList,position)
        }
        findViewById<TextView>(R.id.tv_lo).setOnClickListener (this)
    }



    override fun onClick(v: View?) {
        when(v?.id){

            R.id.tv_lo->{
                // Sends the same `cid` under the "id" key that this screen was opened with.
                startVerifyActivity(OrderDetailActivity::class.java, Intent().putExtra("id", cid))
            }
        }
    }



}
