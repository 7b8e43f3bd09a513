/*
 * Shows an HTML string passed in the launching intent inside a WebView, with the screen title
 * taken from the same intent. onCreate turns off scroll bars and zoom buttons, sets caching,
 * wide-viewport and column layout, and then passes the "content" extra to loadWeb. loadWeb
 * stretches fixed-size elements to the screen width and loads the result as inline data with no
 * base URL. The pause and resume overrides keep the WebView's timers in step with the activity's
 * lifecycle.
 */
package com.lc.rbb.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity

class WebActivity1 : BaseActivity() {

    private var title = ""
    private var weburl = ""
    private var webContent = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_layout)
        // Calling toString on a missing extra gives the text "null", so a missing title shows that
        // word instead of failing.
        title = intent.getStringExtra("title").toString()
        setTitleName(title)
        //设置 滚动条的有无，可以去掉垂直或者水平的滚动
        findViewById<WebView>(R.id.web_webView).isVerticalScrollBarEnabled = false
        findViewById<WebView>(R.id.web_webView).isHorizontalScrollBarEnabled = false
        val webSettings : WebSettings= findViewById<WebView>(R.id.web_webView).getSettings();
        //去除缩放的按钮
        webSettings.builtInZoomControls = false
        // 渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) //优先使用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = 0
        }
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)//用于设置webview放大
        webSettings.loadWithOverviewMode = true
        // Text is drawn at 120 percent of its normal size.
        webSettings.textZoom = 120
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        findViewById<WebView>(R.id.web_webView).webViewClient = WebViewClient()

        // A missing "content" extra throws a NullPointerException here, so onCreate does not
        // finish.
        webContent = intent.getStringExtra("content")!!
        loadWeb(webContent)
    }


    override fun onBack(view: View) {
        finish()
    }

    private fun loadWeb(url: String) {
        //由于我们的h5页面不是自适应的，所以我们需要在data中用标签矫正，使得页面适应屏幕
        var d: String = Html.fromHtml(url).toString()
        // For example, width="640" becomes width="100%" and height="480" becomes height="auto";
        // only quoted all-digit values are rewritten.
        d = Regex("width=\"\\d+\"").replace(d, "width=\"100%\"")
        d = Regex("height=\"\\d+\"").replace(d, "height=\"auto\"")
        findViewById<WebView>(R.id.web_webView).loadDataWithBaseURL(null, d, "text/html", "UTF-8", null)
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            // pauseTimers acts on every WebView in the process, not just this one, so onResume
            // must call resumeTimers to restart them.
            findViewById<WebView>(R.id.web_webView).pauseTimers()
            findViewById<WebView>(R.id.web_webView).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            findViewById<WebView>(R.id.web_webView).resumeTimers()
            findViewById<WebView>(R.id.web_webView).onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
