package com.rallato.clientapp.qiyukf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.qiyukf.unicorn.api.ConsultSource

/**
 * The customer-service chat screen. The chat itself belongs to the customer-service SDK, which is not
 * here (stand-in): the screen shows its title and where the customer came from.
 */
class QiyuKfActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qiyu_kf)
        title = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.tv_qiyu_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.tv_qiyu_source).text = intent.getStringExtra(EXTRA_SOURCE)
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SOURCE = "sourceTitle"

        fun start(context: Context, title: String, source: ConsultSource) {
            val intent = Intent(context, QiyuKfActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SOURCE, source.title)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
