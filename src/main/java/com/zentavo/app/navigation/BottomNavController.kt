/*
 * Keeps the bottom navigation bar and the current tab in step. A tap goes through the listener
 * installed by setup into selectTab, which records the tab, highlights it and passes the tab's
 * route URL to onTabSelected. syncTabFromUrl only records the tab and moves the highlight, and
 * only when a loaded URL maps to a different tab. setup must run before taps reach the controller.
 */
package com.zentavo.app.navigation

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentavo.app.config.RouteConfig

/**
 * 底部导航管理：四 Tab 切换、选中状态联动、URL 变化时同步 Tab 高亮
 */
class BottomNavController(
    private val bottomNav: BottomNavigationView,
    private val onTabSelected: (AppTab, String) -> Unit
) {
    private var currentTab: AppTab = AppTab.HOME
    private var suppressCallback = false

    fun setup() {
        // 图标尺寸设为 0，仅显示文字
        bottomNav.itemIconSize = 0
        bottomNav.setOnItemSelectedListener { item ->
            if (suppressCallback) return@setOnItemSelectedListener true
            val tab = AppTab.fromMenuId(item.itemId) ?: return@setOnItemSelectedListener false
            selectTab(tab, fromUser = true)
            true
        }
    }

    fun getCurrentTab(): AppTab = currentTab

    fun selectTab(tab: AppTab, fromUser: Boolean = false) {
        currentTab = tab
        updateSelectionUi(tab)
        val url = RouteConfig.urlForTab(tab)
        onTabSelected(tab, url)
    }

    fun syncTabFromUrl(url: String?) {
        // A URL that maps to no tab leaves the state unchanged, and onTabSelected is never called
        // from this method.
        val tab = RouteConfig.tabForUrl(url) ?: return
        if (tab != currentTab) {
            currentTab = tab
            updateSelectionUi(tab)
        }
    }

    private fun updateSelectionUi(tab: AppTab) {
        // Setting selectedItemId fires the item-selected listener, so the flag makes that listener
        // return early; without it a programmatic highlight would re-enter selectTab and call
        // onTabSelected again.
        suppressCallback = true
        bottomNav.selectedItemId = tab.menuId
        suppressCallback = false
    }
}
