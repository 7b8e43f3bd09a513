/*
 * Loads the "url" extra into a WebView under the "title" extra as page title. JavaScript, wide
 * viewport and overview mode are on, text zoom is 120, and the cache is tried first. The WebView's
 * timers and state are paused and resumed with the activity. loadWeb is a separate route that
 * renders an HTML string with fixed sizes rewritten.
 */
package com.lc.rbb.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lc.rbb.R
import com.lc.rbb.base.BaseActivity

class WebActivity : BaseActivity() {

    private var title: String = ""
    private var weburl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_layout)

        // toString on a missing extra gives the text "null", which then becomes the title.
        title = intent.getStringExtra("title").toString()
        weburl = intent.getStringExtra("url").toString()
        setTitleName(title)

        val webUrl = intent.getStringExtra("url")
        // The !! makes the "url" extra required, even though weburl above would tolerate its
        // absence.
        Log.e("url: ", webUrl!!)
        findViewById<WebView>(R.id.web_webView)!!.isVerticalScrollBarEnabled = false //取消滚动条
        findViewById<WebView>(R.id.web_webView)!!.isHorizontalScrollBarEnabled = false //取消滚动条
        val webSettings: WebSettings = findViewById<WebView>(R.id.web_webView)!!.settings
        webSettings.setBuiltInZoomControls(false)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources; the mode exists only from API 21.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings.setBuiltInZoomControls(false)

        webSettings.setUseWideViewPort(true)

        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)

        webSettings.setLoadWithOverviewMode(true) //自适应屏幕

        // Renders text at 120 percent of its normal size.
        webSettings.setTextZoom(120)

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        findViewById<WebView>(R.id.web_webView).setWebViewClient(WebViewClient())
        findViewById<WebView>(R.id.web_webView)!!.loadUrl(weburl)
    }

    override fun onBack(view: View) {
        finish()
    }

    private fun loadWeb(url: String) {
        // fromHtml turns the string into plain text, decoding entities such as &lt; back into
        // markup; the regexes then turn width="640" into width="100%" and height="480" into
        // height="auto".
        var content = Html.fromHtml(url).toString()
        content = content.replace("width=\"\\d+\"".toRegex(), "width=\"100%\"")
        content = content.replace("height=\"\\d+\"".toRegex(), "height=\"auto\"")
        findViewById<WebView>(R.id.web_webView)!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    public override fun onPause() {
        super.onPause()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            // pauseTimers pauses the timers of every WebView in the process, not only this one, so
            // onResume undoes it with resumeTimers.
            findViewById<WebView>(R.id.web_webView)!!.pauseTimers()
            findViewById<WebView>(R.id.web_webView)!!.onPause()
        }
    }

    public override fun onResume() {
        super.onResume()
        if (findViewById<WebView>(R.id.web_webView) != null) {
            findViewById<WebView>(R.id.web_webView)!!.resumeTimers();
            findViewById<WebView>(R.id.web_webView)!!.onResume();
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
}
