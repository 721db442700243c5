/*
 * Shows the about screen. The toolbar's navigation button closes it, and a version line is filled
 * in. Three buttons each reopen MainActivity with a fixed page URL in EXTRA_URL, so pages are
 * shown by the main screen rather than here.
 */
package com.zentavo.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zentavo.app.MainActivity
import com.zentavo.app.R
import com.zentavo.app.config.AppConfig
import com.zentavo.app.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.versionText.text = getString(R.string.about_version, "0.1.0")

        binding.btnPrivacy.setOnClickListener {
            openUrl(AppConfig.PRIVACY_URL)
        }
        binding.btnTerms.setOnClickListener {
            openUrl(AppConfig.TERMS_URL)
        }
        binding.btnAbout.setOnClickListener {
            openUrl(AppConfig.ABOUT_URL)
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra(MainActivity.EXTRA_URL, url)
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is brought
            // forward, activities above it (this one included) are finished, and the intent
            // arrives through onNewIntent instead of creating a second instance.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
    }
}
