package ru.obsavel.android.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.kino.ui.WebViewLinkClient

/**
 * Shows one web page, such as a card payment form: the extras "title" (the screen title) and "url"
 * (the page). Links are handled by WebViewLinkClient, which closes the screen on the payment's
 * success page.
 */
class WebviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // A missing title extra leaves the title null.
        title = intent.getStringExtra("title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView.webViewClient = WebViewLinkClient(this, webView)
        // Without a url extra, the WebView loads nothing.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    /**
     * Up closes this screen rather than opening a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
