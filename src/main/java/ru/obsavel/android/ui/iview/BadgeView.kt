/*
 * Shows a colored label card for a label key, looked up in the labels map of the config held by
 * SessionManager. In init, inject() runs once outside edit mode and wraps the SessionManager from
 * the Hilt view component in a DelegatingAdapter stored as badgeMap; then the badge layout is
 * inflated. setBadge later unwraps that adapter to reach SessionManager. Binding is lazy, so it is
 * created on first use, after inflation.
 */
package ru.obsavel.android.ui.iview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import hilt.ComponentHolder

import dagger.hilt.android.internal.managers.g

import app.adapter.DelegatingAdapter

import app.di.ViewComponentImpl

import storage.SessionManager

import oj.BadgeBinding

import pk.EntryPoint

import app.adapter.DelegatingAdapter as StringUtil

import ru.obsavel.android.dao.model.kino.labels.BadgeInfo
import ru.tv1.kino.R

class BadgeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ComponentHolder {
    /**
     * Bound lazily to this view, which already holds the inflated badge layout once init has
     * finished.
     */
    private val binding: BadgeBinding by lazy { BadgeBinding.bind(this) }

    lateinit var badgeMap: StringUtil
    private var injected = false
    private var componentManager: g? = null

    fun setBadge(label: String?) {
        // A null or unknown label gives null here, which hides the card.
        val badgeInfo: BadgeInfo? =
            ((badgeMap as DelegatingAdapter).delegate as SessionManager).getConfig().labels[label]
        if (badgeInfo != null) {
            binding.card.setVisibility(VISIBLE)
            // The label's color must be non-null and in a form Color.parseColor accepts, or this
            // call throws.
            binding.card.setCardBackgroundColor(
                Color.parseColor(
                    badgeInfo
                        .color!!
                )
            )
            binding.nameText.setText(badgeInfo.name)
        } else {
            binding.card.setVisibility(GONE)
        }
    }

    private fun inject() {
        // In the layout editor nothing is injected, so badgeMap stays unset there.
        if (!isInEditMode && !injected) {
            injected = true
            val component: ViewComponentImpl = generatedComponent() as EntryPoint as ViewComponentImpl
            badgeMap = DelegatingAdapter(component.singletonComponent.sessionManagerProvider.get() as SessionManager)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        inject()
        inflate(context, R.layout.badge, this)
    }

    override fun generatedComponent(): Any {
        // The manager is created on first call and reused afterwards.
        if (componentManager == null) {
            componentManager = g(this)
        }
        return componentManager!!.generatedComponent()
    }
}
