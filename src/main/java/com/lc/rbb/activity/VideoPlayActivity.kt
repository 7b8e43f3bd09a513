/*
 * Plays the video from the "url" extra in a JzvdStd player under a transparent title bar, starting
 * playback once preloading is done. Back presses go to Jzvd first, and all players are released in
 * onPause and onDestroy.
 */
package com.lc.rbb.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity
import com.zcx.helper.glide.GlideUtils

class VideoPlayActivity : BaseActivity(), View.OnClickListener {

    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)

        initView()
    }

    fun initView() {
        findViewById<LinearLayout>(R.id.base_title_layout).setBackgroundColor(Color.TRANSPARENT)
        findViewById<ImageView>(R.id.base_title_left_img).setImageResource(R.mipmap.icon_base_title_white)
        // The !! makes the "url" extra required.
        url = intent.getStringExtra("url")!!
        if (url?.isEmpty()!!) {
            finish()
        }
        findViewById<JzvdStd>(R.id.jz_video_1).setUp(url, " ")
        GlideUtils.loadImage(context, "", findViewById<JzvdStd>(R.id.jz_video_1).posterImageView);
        findViewById<JzvdStd>(R.id.jz_video_1).startVideoAfterPreloading()
    }
    override fun onClick(v: View?) {

    }


    override fun onBackPressed() {
        // backPress returns true when the player handled the press itself, such as leaving
        // fullscreen, so the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing in onPause stops playback as soon as the screen is left, not only when it is
        // destroyed.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }
}
