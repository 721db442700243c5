/*
 * Hosts the web pages in a WebView and decides from the device form factor whether the bottom
 * navigation bar is shown. onCreate sets things up in a fixed order: chrome mode, favorites store,
 * web view manager with its clients and bridge, error view, bottom navigation, back handling, and
 * finally the launch intent. Page events come back through WebViewCallbacks and drive the progress
 * bar, error view, page title and tab selection. Loads from the intent and error-view reload check
 * the network first and show the error view instead when it is down. showBottomNav is the shared
 * flag that guards every use of bottomNavController.
 */
package com.zentavo.app

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.zentavo.app.config.RouteConfig
import com.zentavo.app.databinding.ActivityMainBinding
import com.zentavo.app.favorites.FavoriteActivity
import com.zentavo.app.favorites.FavoriteRepository
import com.zentavo.app.navigation.AppTab
import com.zentavo.app.navigation.BottomNavController
import com.zentavo.app.share.ShareUtils
import com.zentavo.app.ui.AboutActivity
import com.zentavo.app.ui.ErrorView
import com.zentavo.app.utils.DeviceFormFactor
import com.zentavo.app.utils.NetworkUtils
import com.zentavo.app.utils.ToastUtils
import com.zentavo.app.wallpaper.ImageLongPressHandler
import com.zentavo.app.web.ZentavoChromeClient
import com.zentavo.app.web.ZentavoJsBridge
import com.zentavo.app.web.ZentavoWebViewClient
import com.zentavo.app.web.WebErrorType
import com.zentavo.app.web.WebViewCallbacks
import com.zentavo.app.web.WebViewManager

/**
 * 主界面：WebView 内嵌拾光页面（根据设备形态决定是否显示底部导航）。
 */
class MainActivity : AppCompatActivity(), WebViewCallbacks {

    private lateinit var binding: ActivityMainBinding
    private lateinit var bottomNavController: BottomNavController
    private lateinit var errorView: ErrorView
    private lateinit var webViewManager: WebViewManager
    private lateinit var webViewClient: ZentavoWebViewClient
    private lateinit var favoriteRepository: FavoriteRepository
    private lateinit var imageLongPressHandler: ImageLongPressHandler
    /**
     * Starts as the app name in onCreate and is replaced only by non-blank page titles; share and
     * favorite both use it.
     */
    private var currentTitle: String = ""
    /**
     * When false, bottomNavController is still built but setup is never called, so every caller
     * checks this flag first.
     */
    private var showBottomNav: Boolean = true

    /**
     * Starts at zero, so the first back press that reaches the exit branch is always more than
     * 2000 ms later and shows the toast.
     */
    private var lastBackPressTime = 0L

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts; the result is handed to imageLongPressHandler, which
     * setupWebView assigns.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        imageLongPressHandler.onPermissionResult(granted)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentTitle = getString(R.string.app_name)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Decided before setupWebView because WebViewManager receives this flag in its
        // constructor.
        showBottomNav = DeviceFormFactor.shouldShowBottomNav(this)
        applyChromeMode(showBottomNav)
        favoriteRepository = FavoriteRepository(this)
        setupWebView()
        setupErrorView()
        setupBottomNav()
        setupBackPress()
        // Runs last because it may use webViewManager, errorView and bottomNavController, which
        // the earlier setup calls assign.
        handleIntent(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val shouldShow = DeviceFormFactor.shouldShowBottomNav(this)
        // A change in the form-factor decision recreates the activity so the nav bar and
        // WebViewManager are rebuilt with the new flag; otherwise only the constraints are
        // reapplied.
        if (shouldShow != showBottomNav) {
            recreate()
        } else {
            applyChromeMode(shouldShow)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onDestroy() {
        // The check avoids touching the lateinit property if setupWebView never assigned it.
        if (::webViewManager.isInitialized) {
            webViewManager.destroy()
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The item title follows whether the current URL is stored; invalidateOptionsMenu after a
        // finished page or a toggle re-runs this.
        val favorite = favoriteRepository.isFavorite(webViewManager.currentUrl())
        menu.findItem(R.id.action_favorite).setTitle(if (favorite) R.string.menu_unfavorite else R.string.menu_favorite)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> ShareUtils.sharePage(this, currentTitle, webViewManager.currentUrl())
            R.id.action_favorite -> toggleFavorite()
            R.id.action_favorites -> startActivity(Intent(this, FavoriteActivity::class.java))
            R.id.action_about -> startActivity(Intent(this, AboutActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun toggleFavorite() {
        val url = webViewManager.currentUrl()
        // Nothing is stored while no page URL is known.
        if (url.isNullOrBlank()) return
        // toggle returns true when the entry was added, choosing the toast text; the menu is then
        // invalidated so the title flips.
        val added = favoriteRepository.toggle(currentTitle, url)
        ToastUtils.show(this, getString(if (added) R.string.favorite_added else R.string.favorite_removed))
        invalidateOptionsMenu()
    }

    override fun onPageStarted(url: String?) {
        errorView.hide()
        binding.progressBar.visibility = View.VISIBLE
        // Tab selection is synced with the starting URL and again in onPageFinished with the
        // finished URL.
        if (showBottomNav) {
            bottomNavController.syncTabFromUrl(url)
        }
    }

    override fun onPageFinished(url: String?) {
        binding.progressBar.visibility = View.GONE
        invalidateOptionsMenu()
        if (showBottomNav) {
            bottomNavController.syncTabFromUrl(url)
        }
    }

    override fun onReceivedTitle(title: String?) {
        if (!title.isNullOrBlank()) {
            currentTitle = title
        }
    }

    override fun onProgressChanged(progress: Int) {
        // Visible only while loading is partway: 45 shows the bar at 45, while 0 or 100 hides it.
        binding.progressBar.visibility = if (progress in 1..99) View.VISIBLE else View.GONE
        binding.progressBar.progress = progress
    }

    /**
     * The description is ignored; the error view is chosen by type alone.
     */
    override fun onMainFrameError(errorType: WebErrorType, description: String?) {
        binding.progressBar.visibility = View.GONE
        errorView.show(errorType)
    }

    override fun onSslError() {
        onMainFrameError(WebErrorType.SSL, null)
    }

    private fun applyChromeMode(showNav: Boolean) {
        showBottomNav = showNav
        binding.bottomNav.visibility = if (showNav) View.VISIBLE else View.GONE
        constrainContentAboveBottomNav(showNav)
    }

    /**
     * Moves the bottom anchor of the web container and error view: above the nav bar when shown,
     * to the parent bottom otherwise. The other constraint is cleared so only one bottom anchor
     * remains, and reassigning layoutParams applies the change.
     */
    private fun constrainContentAboveBottomNav(showNav: Boolean) {
        val contentViews = listOf(binding.webContainer, binding.errorView.root)
        contentViews.forEach { view ->
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            if (showNav) {
                params.bottomToTop = binding.bottomNav.id
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            view.layoutParams = params
        }
    }

    private fun setupWebView() {
        webViewManager = WebViewManager(this, binding.webContainer, showBottomNav)
        webViewClient = ZentavoWebViewClient(this, this)
        val chromeClient = ZentavoChromeClient(this)
        val jsBridge = ZentavoJsBridge(
            onShareRequested = {
                ShareUtils.sharePage(this, currentTitle, webViewManager.currentUrl())
            }
        )
        webViewManager.setup(webViewClient, chromeClient, jsBridge)
        imageLongPressHandler = ImageLongPressHandler(
            webViewProvider = { webViewManager.webView },
            scope = lifecycleScope,
            permissionLauncher = storagePermissionLauncher
        )
        imageLongPressHandler.attach()
    }

    private fun setupBottomNav() {
        bottomNavController = BottomNavController(binding.bottomNav) { tab, url ->
            loadPage(url, tab)
        }
        // In this mode the tab callback is never wired up by setup, so pages load through goHome
        // and loadExternalUrl instead.
        if (!showBottomNav) {
            binding.bottomNav.visibility = View.GONE
            return
        }
        bottomNavController.setup()
        bottomNavController.selectTab(AppTab.HOME)
    }

    private fun setupErrorView() {
        errorView = ErrorView(binding.errorView.root)
        // Reload re-checks the network; see reloadCurrentPage.
        errorView.onReload = {
            reloadCurrentPage()
        }
        errorView.onBackHome = {
            errorView.hide()
            goHome()
        }
    }

    private fun setupBackPress() {
        // The callback is always enabled, so every back press goes through handleBackNavigation.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation()
                }
            }
        )
    }

    private fun handleIntent(intent: Intent?) {
        val targetUrl = intent?.getStringExtra(EXTRA_URL)
        if (!targetUrl.isNullOrBlank()) {
            loadExternalUrl(targetUrl)
        } else if (::webViewManager.isInitialized && webViewManager.currentUrl().isNullOrBlank()) {
            goHome()
        }
    }

    private fun goHome() {
        if (showBottomNav) {
            bottomNavController.selectTab(AppTab.HOME)
        } else {
            loadPage(RouteConfig.urlForTab(AppTab.HOME), AppTab.HOME)
        }
    }

    /**
     * Only the URL is used; the tab argument is ignored.
     */
    private fun loadPage(url: String, @Suppress("UNUSED_PARAMETER") tab: AppTab) {
        errorView.hide()
        if (!NetworkUtils.isNetworkAvailable(this)) {
            errorView.show(WebErrorType.NO_NETWORK)
            return
        }
        webViewManager.loadUrl(url)
    }

    /**
     * Same as loadPage, but also syncs the tab at once instead of waiting for onPageStarted.
     */
    private fun loadExternalUrl(url: String) {
        errorView.hide()
        if (!NetworkUtils.isNetworkAvailable(this)) {
            errorView.show(WebErrorType.NO_NETWORK)
            return
        }
        webViewManager.loadUrl(url)
        if (showBottomNav) {
            bottomNavController.syncTabFromUrl(url)
        }
    }

    private fun reloadCurrentPage() {
        val currentUrl = webViewManager.currentUrl()
        // The network is checked before hiding the error view, so an offline reload keeps the
        // error screen up with the no-network state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            errorView.show(WebErrorType.NO_NETWORK)
            return
        }
        errorView.hide()
        // With no page yet there is nothing to reload, so the home page is loaded instead.
        if (currentUrl.isNullOrBlank()) {
            goHome()
        } else {
            webViewManager.reload()
        }
    }

    private fun handleBackNavigation() {
        // Priority order: close a visible error and go home, then step back in web history, then
        // return to the home tab, and only then the double-press exit.
        when {
            errorView.isVisible -> {
                errorView.hide()
                goHome()
            }
            webViewManager.canGoBack() -> webViewManager.goBack()
            showBottomNav && bottomNavController.getCurrentTab() != AppTab.HOME -> {
                bottomNavController.selectTab(AppTab.HOME)
            }
            else -> {
                // 两次返回间隔小于 2 秒则退出
                val now = System.currentTimeMillis()
                // Example: a press at 10000 ms shows the toast and stores 10000; one at 11500
                // gives 1500 < 2000 and finishes; one at 12500 instead shows the toast again and
                // stores 12500.
                if (now - lastBackPressTime < 2000L) {
                    finish()
                } else {
                    lastBackPressTime = now
                    ToastUtils.show(this, getString(R.string.press_back_again_to_exit))
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra key whose non-blank value handleIntent loads as an external URL.
         */
        const val EXTRA_URL = "extra_url"
    }
}
