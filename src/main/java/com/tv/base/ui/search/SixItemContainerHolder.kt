/*
 * Builds one search-result tile. The constructor inflates the tile and a focus shadow off the main
 * thread, then binds them on the main thread and hands them to the shared container base class.
 * Focus changes flow through changFocus, which scales the container, shows or hides the shadow,
 * and switches the tile between an expanded focused layout and a compact unfocused one. addView
 * and removeView re-anchor the shadow's ConstraintLayout constraints, first to the tile's root and
 * later to the container's first child.
 */
package com.tv.base.ui.search

import anim.FocusAnim
import app.clean2.MainHandler
import app.ui.binding.VodItemBinding
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.leanback.widget.VerticalGridView
import com.tormevex.base.R
import com.tormevex.base.data.search.BaseItemInfo
import com.tv.base.ui.BaseItemContainerViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SixItemContainerHolder(
    viewGroup: ViewGroup,
    container: VerticalGridView,
    scope: CoroutineScope,
    val outer: IOuterShadow? = null
) : BaseItemContainerViewHolder<SixItemViewHolder, BaseItemInfo>(viewGroup, container) {

    init {
        // Inflation runs on Dispatchers.IO. Binding, listeners and view insertion happen only
        // after switching back to Main, since views must be changed on the UI thread.
        scope.launch(Dispatchers.IO){
            val shadowView = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_shadow, viewGroup, false)
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_vod_six, viewGroup, false)
            withContext(Dispatchers.Main) {
                // If the inflated layout has no data binding, bind returns null and nothing after
                // this is set up: no holder, shadow or view is added.
                DataBindingUtil.bind<VodItemBinding?>(itemView)?.let { binding ->
                    binding.iconView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                        val bg = binding.iconView.drawable
                        val eBinding = binding.episodeBinding
                        // On each relayout of the icon, the episode badge background follows the
                        // image. No drawable clears it; otherwise a focused container gets
                        // bg_episode and an unfocused one gets bg_episode_corner, matching the
                        // choices in changFocus.
                        if (bg == null){
                            eBinding.rootLayout.background = null
                        }else if (mContainer.hasFocus()){
                            eBinding.rootLayout.setBackgroundResource(R.drawable.bg_episode)
                        }else{
                            eBinding.rootLayout.setBackgroundResource(R.drawable.bg_episode_corner)
                        }
                    }
                    val holder = SixItemViewHolder(binding)
                    // The holder and shadow go to the base class before addView, because addView
                    // anchors the shadow to this holder's root view.
                    initContentVH(holder)
                    initShadow(shadowView)
                    holder.binding.bindItem(mItemData)
                    holder.binding.executePendingBindings()
                    addView()
                    // Applies the focus state the parent has once the async setup finishes, since
                    // it may already be focused.
                    changFocus(viewGroup.hasFocus())
                }
            }
        }
    }

    override fun addShadow() {
        super.addShadow()
    }

    override fun addView() {
        super.addView()
        // The shadow is re-anchored only when it sits in a ConstraintLayout; other layout params
        // leave it where the base class placed it.
        if (mShadowView?.layoutParams is ConstraintLayout.LayoutParams){
            val shadowLp = mShadowView?.layoutParams as ConstraintLayout.LayoutParams
            val anchorView = (mViewHolder as? SixItemViewHolder)?.binding?.root

            if (anchorView != null && anchorView.visibility == View.VISIBLE){
                // Height 0 with both top and bottom constraints means match-constraints, so the
                // shadow stretches between the anchor's top and bottom edges. A hidden or missing
                // anchor keeps the old constraints.
                shadowLp.height = 0
                shadowLp.topToTop = anchorView.id
                shadowLp.bottomToBottom = anchorView.id
                mShadowView?.layoutParams = shadowLp
            }
        }
    }

    override fun changFocus(focus: Boolean) {
        super.changFocus(focus)
        changFocus(this, focus)
        val shadow = mShadowView
        // With no outer provider, the focused shadow is made visible but gets a null background.
        val focusDrawable = outer?.getShadowFocusDrawable()

        if (shadow != null) {
            if (focus) {
                shadow.visibility = ViewGroup.VISIBLE
                shadow.background = focusDrawable
            } else {
                shadow.visibility = ViewGroup.INVISIBLE
                shadow.background = null
            }
        }
    }

    override fun removeView() {
        // Before the base class removes the view, the shadow's constraints move off the tile. Its
        // top goes to the parent (id 0 is ConstraintLayout's parent id) and its bottom to the
        // container's first child.
        if (mShadowView?.layoutParams is ConstraintLayout.LayoutParams) {
            val shadowLp = mShadowView?.layoutParams as ConstraintLayout.LayoutParams
            shadowLp.height = 0
            shadowLp.topToTop = 0
            shadowLp.bottomToBottom = mContainer.getChildAt(0).id
            mShadowView?.layoutParams = shadowLp
        }
        super.removeView()
    }

    private fun changFocus(holder: SixItemContainerHolder, focus: Boolean) {
        FocusAnim.scale(1.08f, 4, holder.mContainer, focus)
        // Page-type items keep their current look regardless of focus
        if (holder.mViewHolder?.binding?.titleBinding?.itemInfo?.isPageType() == true) return
        if (focus) {
            holder.mViewHolder?.binding?.let { binding ->
                binding.titleBinding.apply {
                    infoLayout.visibility = View.VISIBLE
                    playButtonView.visibility = View.VISIBLE

                    val name = nameView
                    // The marquee scrolls only once the view is selected, which happens after a
                    // delay below.
                    name.ellipsize = TextUtils.TruncateAt.MARQUEE
                    // Speed up the marquee through TextView's private Marquee instance
                    run marquee@{
                        try {
                            val mMarqueeClz = Class.forName("android.widget.TextView\$Marquee")
                            val klass = name.javaClass
                            // mMarquee is declared on TextView itself, so for a subclass the
                            // lookup walks up the superclasses. If TextView is never reached, the
                            // block exits without changing the speed, and a missing field throws
                            // into the catch below.
                            val mMarqueeField = if (klass == TextView::class.java) {
                                klass.getDeclaredField("mMarquee")
                            } else {
                                var superClass = klass.superclass
                                while (superClass != null && superClass != TextView::class.java) {
                                    superClass = superClass.superclass
                                }
                                superClass?.getDeclaredField("mMarquee") ?: return@marquee
                            }
                            mMarqueeField.isAccessible = true
                            var mMarquee = mMarqueeField.get(name)
                            // TextView creates its Marquee lazily, so one is built here through
                            // its private constructor to let the speed be set before scrolling
                            // starts.
                            if (mMarquee == null) {
                                val constructor = mMarqueeClz.getDeclaredConstructor(TextView::class.java).apply {
                                    isAccessible = true
                                }
                                mMarqueeField.set(name, constructor.newInstance(name))
                                mMarquee = mMarqueeField.get(name)
                            }
                            if (mMarquee != null) {
                                val scrollUnit = mMarquee.javaClass.getDeclaredField("mPixelsPerMs").apply {
                                    isAccessible = true
                                }
                                val orgSpeed = scrollUnit.get(mMarquee) as Float
                                // Example: at density 2.0 this gives 30 × 2 / 1000 × 2 = 0.12
                                // pixels per millisecond.
                                val newSpeed =
                                    (30f * name.context.resources.displayMetrics.density / 1000f) * 2f
                                scrollUnit.set(mMarquee, newSpeed)
                                Log.i("setMarqueeSpeed", "orgSpeed: $orgSpeed ,newSpeed: $newSpeed", null)
                            }
                        } catch (e: Exception) {
                            // Any reflection failure only prints the stack trace; the name still
                            // scrolls at the default speed.
                            e.printStackTrace()
                        }
                    }
                    // Selecting the name starts the marquee, so scrolling begins one second after
                    // the tile gains focus.
                    MainHandler.postDelayed({ nameView.isSelected = true }, 1000L)

                    val desc = itemInfo?.desc
                    if (desc.isNullOrEmpty()) {
                        descView.visibility = View.GONE
                    } else {
                        descView.visibility = View.VISIBLE
                    }
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                binding.iconBinding.apply {
                    // The icon shows only when apkInfo is set; INVISIBLE rather than GONE keeps
                    // its space in the layout.
                    if (apkInfo != null) {
                        iconImageView.visibility = View.VISIBLE
                    } else {
                        iconImageView.visibility = View.INVISIBLE
                    }
                }
                binding.episodeBinding.apply {
                    (rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        // Focused tiles use spacing as the badge's top margin, while unfocused
                        // ones use mTopMargin.
                        it.topMargin = spacing.toInt()
                    }
                    rootLayout.setBackgroundResource(R.drawable.bg_episode)
                    // The badge appears when scoreVisibility() returns 0 (the value of
                    // View.VISIBLE) or a count string exists. The score takes priority, so an item
                    // with both shows only the score.
                    if ((mItemInfo?.scoreVisibility() == 0) || !mItemInfo?.countStr.isNullOrEmpty()) {
                        rootLayout.visibility = View.VISIBLE
                        if (mItemInfo?.scoreVisibility() == 0) {
                            scoreView.visibility = View.VISIBLE
                            countView.visibility = View.GONE
                        } else {
                            scoreView.visibility = View.GONE
                            countView.visibility = View.VISIBLE
                        }
                    } else {
                        rootLayout.visibility = View.INVISIBLE
                    }
                }
            }
        } else {
            holder.mViewHolder?.binding?.let { binding ->
                binding.titleBinding.apply {
                    // Unfocused tiles collapse to a single normal-weight line ending in an
                    // ellipsis, with the description, play button and icon removed.
                    infoLayout.visibility = View.VISIBLE
                    descView.visibility = View.GONE
                    nameView.ellipsize = TextUtils.TruncateAt.END
                    nameView.isSelected = false
                    playButtonView.visibility = View.GONE
                    nameView.setSingleLine()
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                binding.iconBinding.apply {
                    iconImageView.visibility = View.GONE
                }
                binding.episodeBinding.apply {
                    (rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.topMargin = mTopMargin.toInt()
                    }
                    rootLayout.setBackgroundResource(R.drawable.bg_episode_corner)
                    // Unlike the focused branch, the unfocused badge shows only for a visible
                    // score; an item with just a count string gets an invisible badge.
                    if (mItemInfo?.scoreVisibility() == 0){
                        rootLayout.visibility = View.VISIBLE
                        if (mItemInfo?.scoreVisibility() == 0) {
                            scoreView.visibility = View.VISIBLE
                            countView.visibility = View.GONE
                        } else {
                            scoreView.visibility = View.GONE
                            countView.visibility = View.VISIBLE
                        }
                    }else{
                        rootLayout.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }
}
