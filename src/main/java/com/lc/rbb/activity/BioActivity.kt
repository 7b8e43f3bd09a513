/*
 * Shows the launching intent's "title" extra in tv_b. The extra is required, since !! throws when
 * it is missing.
 */
package com.lc.rbb.activity

import android.os.Bundle
import android.widget.TextView

import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity

class BioActivity : BaseActivity() {
    var title: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bio)
        setTitleName("个人简介")
        title = intent.getStringExtra("title")!!
        findViewById<TextView>(R.id.tv_b).setText(title)
    }

}
