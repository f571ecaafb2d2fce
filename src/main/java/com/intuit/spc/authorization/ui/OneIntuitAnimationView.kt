/*
 * Builds an animated header of product logo "planets". configure turns integer indices into logo
 * and name resources and builds one planet view per item, then waits for layout passes before it
 * measures anything. Once the planet container has been sized to the planets' measured widths, it
 * computes expanded and collapsed x positions, header heights and expand-button offsets. It then
 * either jumps straight to the collapsed end state or runs an intro that scales and slides the
 * planets in, moves the group to the top, collapses it, notifies the listener and fades in the
 * listener's content. Afterwards the expand button toggles between the two states, and a timer
 * blocks taps while an animation runs; all timings are frame counts converted at 30 frames per
 * second.
 */
package com.intuit.spc.authorization.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat.create
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem
import java.util.Locale

/**
 * Several methods resize the parent of the inflated root and start transitions on that parent's
 * parent, so both must exist as ViewGroups by the time layout callbacks run.
 */
class OneIntuitAnimationView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val rootViewGroup: ViewGroup
    private val planetContainer: RelativeLayout
    private val intuitLogoImageView: ImageView
    private val taglineTextView: TextView
    private val expandButton: Button
    /**
     * The expanded gap sets both the container width and the expanded x positions. The collapsed
     * value is the step between small logos in the collapsed row.
     */
    private val planetSpacingExpandedPx: Int
    private val planetSpacingCollapsedPx: Int
    private val planetViews: MutableList<PlanetView> = ArrayList()
    /**
     * Holds one x coordinate per planet, at the same index as planetViews. This list and the
     * collapsed one are filled once, after the container's layout.
     */
    private val logoExpandedXPositions: MutableList<Float> = ArrayList()
    private val logoCollapsedXPositions: MutableList<Float> = ArrayList()
    /**
     * Read by index together with productNames when planet views are built.
     */
    private val logoResourceIds: MutableList<Int> = ArrayList()
    private val productNames: MutableList<String> = ArrayList()

    /**
     * Edge length of a planet logo in its small form: 28dp with one planet, 22dp otherwise. It is
     * set in configureVariableDimensions and feeds the collapsed positions and the intro scale.
     */
    private var logoSmallSizePx = 0
    private var planetContainerWidth = 0
    private var expandButtonCollapsedY = 0f
    private var expandButtonExpandedY = 0f
    private var shouldSkipAnimation = false
    private var primaryPlanetView: PlanetView? = null
    private var isSinglePlanet = false
    private var singleProductNameResourceId = 0
    /**
     * Stays true for 30 frames after each accepted tap, so repeated taps are ignored until the
     * toggle animators have run.
     */
    private var isExpandAnimationInProgress = false

    private var listener: Listener? = null

    /**
     * Flipped by the expand button. The intro sets it back to false when it collapses the header
     * itself.
     */
    private var isExpanded = false

    /**
     * Both header heights are measured in configureLogoHeight and then applied to the parent of
     * rootViewGroup during transitions and content fade-in.
     */
    private var expandedHeaderHeightPx = 0

    private var collapsedHeaderHeightPx = 0

    init {
        // The inflated content stays INVISIBLE until showFinalState or startAnimation makes it
        // visible, so nothing shows before the positions are set.
        inflate(context, R.layout.one_intuit_animation_view, this)
        rootViewGroup = findViewById(R.id.oneIntuitAnimationRoot)
        planetContainer = findViewById(R.id.planetStackView)
        intuitLogoImageView = findViewById(R.id.intuitLogoImageView)
        taglineTextView = findViewById(R.id.taglineTextView)
        expandButton = findViewById(R.id.expandButton)
        // Converted once here: 14dp between expanded planets and a 12dp gap between collapsed
        // ones.
        planetSpacingExpandedPx = CommonUtil.dp2px(context, 14f)
        planetSpacingCollapsedPx = CommonUtil.dp2px(context, 12f)
        rootViewGroup.visibility = INVISIBLE
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Each int is used as an ordinal into the enum values, so an index outside that range throws
     * ArrayIndexOutOfBoundsException. A null or empty array leaves the lists empty, and
     * configureLogoResources then rejects that. With exactly one item, the single-name drawable id
     * is also stored.
     */
    private fun initLogoResourceIdsAndProductNames(logoItems: IntArray?) {
        if (logoItems != null && logoItems.isNotEmpty()) {
            val allLogoItems = OneIntuitAccountLogoItem.values()
            if (logoItems.size == 1) { // Only one logo item
                val accountLogoItem = allLogoItems[logoItems[0]]
                singleProductNameResourceId = resourceIdForSinglePlanetName(accountLogoItem)
                productNames.add(productNameForLogoItem(accountLogoItem))
            }
            for (logoItem in logoItems) {
                val accountLogoItem = allLogoItems[logoItem]
                logoResourceIds.add(resourceIdForLogoItem(accountLogoItem))
                productNames.add(productNameForLogoItem(accountLogoItem))
            }
        }
    }

    private fun resourceIdForLogoItem(logoItem: OneIntuitAccountLogoItem): Int {
        return when (logoItem) {
            OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX -> R.drawable.ic_authclient_turbotax
            OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS -> R.drawable.ic_authclient_quickbooks
            OneIntuitAccountLogoItem.LOGO_ITEM_MINT -> R.drawable.ic_authclient_mint
            OneIntuitAccountLogoItem.LOGO_ITEM_PROCONNECT -> R.drawable.ic_authclient_proconnect
            OneIntuitAccountLogoItem.LOGO_ITEM_TSHEETS -> R.drawable.ic_authclient_tsheets
        }
    }

    /**
     * The returned name becomes the label text or the accessibility description. The first case
     * returns a different name when the default locale is French (Canada).
     */
    private fun productNameForLogoItem(logoItem: OneIntuitAccountLogoItem): String {
        return when (logoItem) {
            OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX ->
                if (Locale.getDefault() == Locale("fr", "CA")) "turboimpot" else "turbotax"
            OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS -> "quickbooks"
            OneIntuitAccountLogoItem.LOGO_ITEM_MINT -> "mint"
            OneIntuitAccountLogoItem.LOGO_ITEM_PROCONNECT -> "proconnect"
            OneIntuitAccountLogoItem.LOGO_ITEM_TSHEETS -> "tsheets"
        }
    }

    /**
     * Returns a drawable that shows the product name as an image. It is used only when a single
     * planet is shown.
     */
    private fun resourceIdForSinglePlanetName(logoItem: OneIntuitAccountLogoItem): Int {
        return when (logoItem) {
            OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX -> R.drawable.ic_authclient_turbotax_single_name
            OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS -> R.drawable.ic_authclient_quickbooks_single_name
            OneIntuitAccountLogoItem.LOGO_ITEM_MINT -> R.drawable.ic_authclient_mint_single_name
            OneIntuitAccountLogoItem.LOGO_ITEM_PROCONNECT -> R.drawable.ic_authclient_proconnect_single_name
            OneIntuitAccountLogoItem.LOGO_ITEM_TSHEETS -> R.drawable.ic_authclient_quickbooks_single_name
        }
    }

    @JvmOverloads
    fun configure(logoItems: IntArray, applicationDisplayName: String, skipAnimation: Boolean, showPlanetsOnly: Boolean = false) {
        isSinglePlanet = logoItems.size == 1
        shouldSkipAnimation = skipAnimation
        configureLogoResources(logoItems)
        configureTagline(applicationDisplayName)
        configureVariableDimensions()
        configurePlanetViews()
        onViewNextLayoutDone(rootViewGroup, object : LayoutListener {
            override fun onNextLayoutDone() {
                configurePlanetContainer()
            }
        })
        // GONE is applied before the deferred layout callbacks run, so the later measurements of
        // the top logo happen after it is hidden.
        if (showPlanetsOnly) {
            intuitLogoImageView.visibility = GONE
        }
    }

    private fun configureLogoResources(logoItems: IntArray) {
        initLogoResourceIdsAndProductNames(logoItems)
        // Rejecting an empty result here keeps configurePlanetViews from reaching planetViews[0]
        // with no planets.
        if (logoResourceIds.size == 0) {
            throw RuntimeException("OneIntuitAnimationView: Must have at least one logo item in the activity bundle under key ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS.")
        }
    }

    private fun configureTagline(applicationDisplayName: String) {
        if (isSinglePlanet) {
            // Only the single-planet case gets a formatted tagline. With several planets, the text
            // from the layout stays as it is.
            taglineTextView.text = String.format(resources.getString(R.string.sign_up_title_single_product), applicationDisplayName)
        }
    }

    private fun configureVariableDimensions() {
        // A lone planet uses a larger small size, which changes the collapsed positions and the
        // final intro scale.
        val logoSmallSizeDp = if (isSinglePlanet) 28f else 22f
        logoSmallSizePx = CommonUtil.dp2px(context, logoSmallSizeDp)
    }

    private fun configurePlanetViews() {
        // Planets are created in input order, and index 0 becomes the primary planet that leads
        // the intro.
        logoResourceIds.forEachIndexed { index, logoResourceId ->
            val planetView: PlanetView = if (isSinglePlanet) {
                SinglePlanetView(context, logoResourceId, singleProductNameResourceId, productNames[index])
            } else {
                DefaultPlanetView(context, logoResourceId, productNames[index])
            }
            planetContainer.addView(planetView.rootLayout)
            planetViews.add(planetView)
        }
        // configureLogoResources has already thrown if the list would be empty, so index 0 exists
        // here.
        primaryPlanetView = planetViews[0]
    }

    /**
     * Runs after the first layout, when each planet's rootLayout has a measured width. The
     * container width is the sum of the planet widths plus one expanded gap between each pair of
     * neighbours. For example, widths 150, 160 and 140 with 28px gaps give 2*28 + 450 = 506px. A
     * single logo also gets a fixed height of 30dp.
     */
    private fun configurePlanetContainer() {
        val isSingleLogo = logoResourceIds.size == 1
        val planetContainerParams = planetContainer.layoutParams
        var planetViewsWidth = planetSpacingExpandedPx * (planetViews.size - 1)
        planetViewsWidth += planetViews.sumBy { it.rootLayout.width }

        planetContainerWidth = planetViewsWidth
        planetContainerParams.width = planetContainerWidth
        if (isSingleLogo) {
            planetContainerParams.height = CommonUtil.dp2px(context, 30f)
        }
        planetContainer.layoutParams = planetContainerParams
        // Positions are derived only after the container has re-laid out at the new size, because
        // they read its width and height.
        onViewNextLayoutDone(planetContainer, object : LayoutListener {
            override fun onNextLayoutDone() {
                onPlanetContainerLayoutDone()
            }
        })
    }

    /**
     * The order matters: collapsed positions need planetContainerWidth, initial positions read
     * both position lists, and the button offsets read heights and y values from this same layout
     * pass.
     */
    private fun onPlanetContainerLayoutDone() {
        configurePlanetsExpandedXPositions()
        configurePlanetsCollapsedXPositions()
        configurePlanetsInitialPositions()
        configureLogoHeight()
        configureExpandButton()
        if (shouldSkipAnimation) {
            showFinalState()
            // With the intro skipped, the enlarged touch area is set here. Otherwise it is set
            // when the content fade or a toggle transition ends.
            setExpandButtonTouchDelegate()
        } else {
            startAnimation()
        }
    }

    private fun setExpandButtonTouchDelegate() {
        // The enlarged rect is installed on the button's grandparent. Posting the work waits for
        // pending layout, so the hit rect reflects the button's current position.
        val delegateView = expandButton.parent.parent as View
        delegateView.post {
            // Make the touch area slightly larger
            val outsetRect = Rect()
            expandButton.getHitRect(outsetRect)
            val delegateOutsetPx = CommonUtil.dp2px(context, 15f)
            outsetRect.left -= delegateOutsetPx
            outsetRect.top -= delegateOutsetPx
            outsetRect.right += delegateOutsetPx
            outsetRect.bottom += delegateOutsetPx
            delegateView.touchDelegate = TouchDelegate(outsetRect, expandButton)
        }
    }

    /**
     * Expanded positions are cumulative: each planet starts after the previous planet's width plus
     * the gap. For example, widths 150 and 160 with a 28px gap give 0, 178 and 366.
     */
    private fun configurePlanetsExpandedXPositions() {
        logoExpandedXPositions.add(0f)
        for (i in 1 until planetViews.size) {
            val planetView = planetViews[i - 1]
            logoExpandedXPositions.add(logoExpandedXPositions[i - 1] + planetView.rootLayout.width + planetSpacingExpandedPx)
        }
    }

    private fun configurePlanetsCollapsedXPositions() {
        // This is the total width of the collapsed row, all small logos plus the gaps between
        // them. With 3 planets, 44px logos and 24px gaps it is 3*44 + 2*24 = 180.
        val collapseEndX: Float = ((planetViews.size * logoSmallSizePx) + ((planetViews.size - 1) * CommonUtil.dp2px(context, 12f))).toFloat()
        // Centers the row in the container, taking the integer half of the width first. With a
        // width of 600 the start is 300 - 90 = 210, which gives positions 210, 278 and 346.
        val collapseStartX = planetContainerWidth / 2 - collapseEndX / 2
        for (i in planetViews.indices) {
            logoCollapsedXPositions.add(collapseStartX + i * (logoSmallSizePx + planetSpacingCollapsedPx))
        }
    }

    private fun configurePlanetsInitialPositions() {
        // For the intro, every planet is shifted by the same amount so the expanded row begins
        // where a centered small logo would sit. The slide animators later move each planet to its
        // expanded x. Both halves are integer divisions.
        val initialCenterX = (planetContainerWidth / 2 - logoSmallSizePx / 2).toFloat()
        for (i in planetViews.indices) {
            val planetView = planetViews[i]
            if (shouldSkipAnimation) {
                planetView.rootLayout.x = logoCollapsedXPositions[i]
            } else {
                planetView.rootLayout.x = logoExpandedXPositions[i] + initialCenterX
            }
        }
    }

    /**
     * Uses measured heights: the collapsed height adds a 20dp offset above and below the planet
     * row, and the expanded height adds the tagline plus another 20dp. For example, with 40px per
     * 20dp, heights 60 + 60 + 80 = 200, and a 50px tagline gives 290.
     */
    private fun configureLogoHeight() {
        val planetIconTopOffset = CommonUtil.dp2px(context, 20f)
        collapsedHeaderHeightPx = intuitLogoImageView.height + planetContainer.height + planetIconTopOffset * 2
        expandedHeaderHeightPx = collapsedHeaderHeightPx + taglineTextView.height + CommonUtil.dp2px(context, 20f)
    }

    private fun configureExpandButton() {
        // Both y targets are measured from the top logo. The collapsed target centers the button
        // on the planet row, and the expanded target centers it on the tagline.
        expandButtonCollapsedY = calculateRelativeOffsetToAlignYCenterToTargetView(planetContainer, intuitLogoImageView, expandButton)
        expandButtonExpandedY = calculateRelativeOffsetToAlignYCenterToTargetView(taglineTextView, intuitLogoImageView, expandButton)
        adjustExpandButtonToStayOnScreen()
        expandButton.setOnClickListener { v -> onExpandButtonTapped() }
    }

    /**
     * Treats the width of rootViewGroup as the screen width and keeps the button's right edge at
     * least 15dp inside it. For example, a right edge at 700, a width of 720 and 15dp = 30px give
     * a limit of 690, so leftMargin drops by 10.
     */
    private fun adjustExpandButtonToStayOnScreen() {
        val expandButtonMaxX = expandButton.x + expandButton.width
        val screenWidth = rootViewGroup.width
        val maxDistanceToScreenEdge = (screenWidth - CommonUtil.dp2px(context, 15f)).toFloat()
        if (expandButtonMaxX > maxDistanceToScreenEdge) {
            // Expand button will be offscreen, so adjust its layout margin so that it will stay onscreen
            val buttonLayout = expandButton.layoutParams as LayoutParams
            buttonLayout.leftMargin -= (expandButtonMaxX - maxDistanceToScreenEdge).toInt()
            expandButton.layoutParams = buttonLayout
        }
    }

    /**
     * Jumps to the collapsed end state with no motion. A lone planet stays at its expanded x with
     * its name showing, while several planets take their collapsed x with names hidden.
     */
    private fun showFinalState() {
        (rootViewGroup as RelativeLayout).gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        val planetContainerParent = rootViewGroup.parent as ViewGroup
        // The collapsed height comes from configureLogoHeight, which has already run in
        // onPlanetContainerLayoutDone.
        setViewLayoutHeight(planetContainerParent, collapsedHeaderHeightPx)
        onViewNextLayoutDone(rootViewGroup, object : LayoutListener {
            override fun onNextLayoutDone() {
                for (i in planetViews.indices) {
                    val planetView = planetViews[i]
                    if (planetViews.size == 1) {
                        planetView.rootLayout.x = logoExpandedXPositions[i]
                    } else {
                        planetView.rootLayout.x = logoCollapsedXPositions[i]
                        planetView.nameView.alpha = 0f
                    }
                }
                taglineTextView.alpha = 0f
                expandButton.y = expandButtonCollapsedY
                // A rotation of -180 marks the button as collapsed and matches the end rotation of
                // animateCollapse, so the first tap flips it back to 0.
                expandButton.rotation = -180.toFloat()
                rootViewGroup.visibility = VISIBLE
            }
        })
    }

    /**
     * Everything starts at alpha 0 with the button GONE, and separate fade animators bring each
     * part in. Only indices 1 and 2 get slide animators, so with one planet only the primary
     * planet moves, and planets past index 2 get no intro animation.
     */
    private fun startAnimation() {
        rootViewGroup.visibility = VISIBLE
        intuitLogoImageView.alpha = 0f
        taglineTextView.alpha = 0f
        expandButton.alpha = 0f
        for (planetView in planetViews) {
            planetView.logoImageView.alpha = 0f
            planetView.nameView.alpha = 0f
        }
        expandButton.visibility = GONE
        // The button is parked at the tagline's center, measured from rootViewGroup, before it
        // fades in. configureExpandButton measures its targets from the top logo instead.
        expandButton.y = calculateRelativeOffsetToAlignYCenterToTargetView(taglineTextView, rootViewGroup, expandButton)
        startPrimaryPlanetAnimation()
        if (planetViews.size == 3) {
            startPlanetSlideInAnimationType2(planetViews[1])
            startPlanetSlideInAnimationType3(planetViews[2])
        } else if (planetViews.size == 2) {
            startPlanetSlideInAnimationType2(planetViews[1])
        }
        fadeInOneIntuitLogo()
        fadeInOneIntuitTagline()
        // 76 frames is 2533ms at 30fps; adding the shared 125ms offset gives 2658ms. That is after
        // the primary slide, which ends at 57 frames plus 125ms.
        val primaryPlanetFinalSlideLeftMillis = frames2millis(76) + 125L
        postDelayed({
            fadeInExpandButton()
            startEntireLogoSlideUpAnimation()
        }, primaryPlanetFinalSlideLeftMillis)
    }

    /**
     * 30 frames is 1000ms, a little longer than the 25 frames of delay plus duration that the
     * toggle animators take.
     */
    private fun startExpandAnimationCompleteTimer() {
        val expandAnimationDuration = frames2millis(30)
        isExpandAnimationInProgress = true
        postDelayed({ isExpandAnimationInProgress = false }, expandAnimationDuration)
    }

    /**
     * Planets slide back to their expanded x while the names fade in from frame 17. The button
     * moves to the tagline and rotates to 0, and the tagline fades in. With performTransition
     * true, a ChangeBounds on the grandparent of rootViewGroup animates the header height, and the
     * touch area is rebuilt when it ends because the button has moved.
     */
    private fun animateExpand(performTransition: Boolean) {
        if (planetViews.size > 1) {
            for (i in planetViews.indices) {
                val planetView = planetViews[i]
                val planetFadeInAnimator = ObjectAnimator.ofFloat(planetView.nameView, "alpha", 0f, 1f)
                planetFadeInAnimator.duration = frames2millis(13)
                planetFadeInAnimator.startDelay = frames2millis(17)
                planetFadeInAnimator.start()
                val planetSlideLeftAnimator = ObjectAnimator.ofFloat(planetView.rootLayout,
                    "x", planetView.rootLayout.x, logoExpandedXPositions[i])
                planetSlideLeftAnimator.duration = frames2millis(20)
                // Each planet uses the interpolator at its own index, and that array has three
                // entries, so this loop handles at most three planets.
                planetSlideLeftAnimator.interpolator = PLANET_SLIDE_INTERPOLATORS[i]
                planetSlideLeftAnimator.start()
            }
        }
        val buttonSlideUpAnimator = ObjectAnimator.ofFloat(expandButton, "y", expandButton.y, expandButtonExpandedY)
        buttonSlideUpAnimator.duration = frames2millis(20)
        buttonSlideUpAnimator.startDelay = frames2millis(5)
        buttonSlideUpAnimator.interpolator = create(0.5f, 0f, 0.25f, 1f)
        buttonSlideUpAnimator.start()
        val buttonFlipAnimator = ObjectAnimator.ofFloat(expandButton, "rotation", expandButton.rotation, 0f)
        buttonFlipAnimator.duration = frames2millis(20)
        buttonFlipAnimator.startDelay = frames2millis(5)
        buttonFlipAnimator.interpolator = create(0.25f, 0f, 0.25f, 1f)
        buttonFlipAnimator.start()
        val expandButtonFadeInAnimator = ObjectAnimator.ofFloat(taglineTextView, "alpha", 0f, 1f)
        expandButtonFadeInAnimator.duration = frames2millis(13)
        expandButtonFadeInAnimator.startDelay = frames2millis(17)
        expandButtonFadeInAnimator.start()
        if (performTransition) {
            val logoContainerAutoTransition = ChangeBounds()
            logoContainerAutoTransition.duration = frames2millis(20)
            logoContainerAutoTransition.startDelay = frames2millis(5)
            logoContainerAutoTransition.interpolator = create(0.5f, 0f, 0.25f, 1f)
            logoContainerAutoTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    setExpandButtonTouchDelegate()
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
            val headerView = rootViewGroup.parent.parent as ViewGroup
            // beginDelayedTransition must be called before the height change so that ChangeBounds
            // captures the start bounds and animates to the new layout.
            TransitionManager.beginDelayedTransition(headerView, logoContainerAutoTransition)
            val planetContainerParent = rootViewGroup.parent as ViewGroup
            setViewLayoutHeight(planetContainerParent, expandedHeaderHeightPx)
        }
    }

    /**
     * Names fade out first, and after a 10-frame delay the planets slide to their collapsed x. The
     * intro calls this with false, and fadeInContent then handles the header height.
     */
    internal fun animateCollapse(performTransition: Boolean) {
        if (planetViews.size > 1) {
            for (i in planetViews.indices) {
                val planetView = planetViews[i]
                val planetFadeOutAnimator = ObjectAnimator.ofFloat(planetView.nameView, "alpha", 1f, 0f)
                planetFadeOutAnimator.duration = frames2millis(13)
                planetFadeOutAnimator.start()
                val planetSlideInAnimator = ObjectAnimator.ofFloat(planetView.rootLayout,
                    "x", planetView.rootLayout.x, logoCollapsedXPositions[i])
                planetSlideInAnimator.duration = frames2millis(20)
                planetSlideInAnimator.startDelay = frames2millis(10)
                planetSlideInAnimator.interpolator = PLANET_SLIDE_INTERPOLATORS[i]
                planetSlideInAnimator.start()
            }
        }
        val buttonSlideDownAnimator = ObjectAnimator.ofFloat(expandButton, "y", expandButton.y, expandButtonCollapsedY)
        buttonSlideDownAnimator.duration = frames2millis(20)
        buttonSlideDownAnimator.startDelay = frames2millis(5)
        buttonSlideDownAnimator.interpolator = create(0.5f, 0f, 0.25f, 1f)
        buttonSlideDownAnimator.start()
        val buttonFlipAnimator = ObjectAnimator.ofFloat(expandButton, "rotation", expandButton.rotation, -180.toFloat())
        buttonFlipAnimator.duration = frames2millis(20)
        buttonFlipAnimator.startDelay = frames2millis(5)
        buttonFlipAnimator.interpolator = create(0.25f, 0f, 0.25f, 1f)
        buttonFlipAnimator.start()
        val expandButtonFadeOutAnimator = ObjectAnimator.ofFloat(taglineTextView, "alpha", 1f, 0f)
        expandButtonFadeOutAnimator.duration = frames2millis(13)
        expandButtonFadeOutAnimator.start()
        if (performTransition) {
            val logoContainerAutoTransition = ChangeBounds()
            logoContainerAutoTransition.duration = frames2millis(20)
            logoContainerAutoTransition.startDelay = frames2millis(5)
            logoContainerAutoTransition.interpolator = create(0.5f, 0f, 0.25f, 1f)
            logoContainerAutoTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    setExpandButtonTouchDelegate()
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
            val headerView = rootViewGroup.parent.parent as ViewGroup
            TransitionManager.beginDelayedTransition(headerView, logoContainerAutoTransition)
            val planetContainerParent = rootViewGroup.parent as ViewGroup
            setViewLayoutHeight(planetContainerParent, collapsedHeaderHeightPx)
        }
    }

    /**
     * State flips before the animation starts, so isExpanded describes the target state. A tap
     * during the timer is dropped without any change.
     */
    private fun onExpandButtonTapped() {
        if (!isExpandAnimationInProgress) {
            isExpanded = !isExpanded
            startExpandAnimationCompleteTimer()
            if (isExpanded) {
                animateExpand(true)
            } else {
                animateCollapse(true)
            }
        }
    }

    /**
     * The three scale steps share one AnimationSet, each with its own interpolator. Because the
     * set multiplies their scales, the end scale is (77.5dp/small) * (71/77.5) * (small/71dp),
     * which is about 1 apart from rounding. The logo therefore grows to 77.5dp, dips to 71dp and
     * settles at its unscaled size, and fillAfter keeps that last transform.
     */
    private fun startPrimaryPlanetAnimation() {
        // Incrementally scale up logo to target scale.
        val planetTargetScaleMinPx = CommonUtil.dp2px(context, 77.5f)
        val planetSize1 = planetTargetScaleMinPx / logoSmallSizePx.toFloat()
        val logoRenderScaleNew = logoSmallSizePx.toFloat() / CommonUtil.dp2px(context, 71f)
        val animationSet = AnimationSet(false)
        animationSet.fillAfter = true
        // The pivot is half the parent's width and height, because it is given as
        // RELATIVE_TO_PARENT.
        val planetScaleUpAnimation = ScaleAnimation(0f, planetSize1, 0f, planetSize1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
        planetScaleUpAnimation.duration = frames2millis(7)
        planetScaleUpAnimation.startOffset = 125L
        planetScaleUpAnimation.interpolator = create(0.68f, 0.01f, 0.01f, 1f)
        planetScaleUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The logo becomes visible only when the scale-up actually starts, after the 125ms
                // offset.
                primaryPlanetView!!.logoImageView.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Bounce logo down undershooting the target scale.
        val planetSize2 = 71.0f / 77.5f
        val planetScaleDownAnimation2 = ScaleAnimation(1f, planetSize2, 1f, planetSize2, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
        planetScaleDownAnimation2.duration = frames2millis(10)
        // Each step's startOffset is the previous step's offset plus its duration, so the steps
        // run over 0-7, 7-17 and 17-26 frames after the 125ms offset.
        planetScaleDownAnimation2.startOffset = frames2millis(7) + 125L
        planetScaleDownAnimation2.interpolator = create(0.2f, 0.1f, 0.85f, 0.1f)
        // Incrementally scale down logo to target logo scale.
        val planetScaleDownAnimation3 = ScaleAnimation(1f, logoRenderScaleNew, 1f, logoRenderScaleNew, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
        planetScaleDownAnimation3.duration = frames2millis(9)
        planetScaleDownAnimation3.startOffset = frames2millis(17) + 125L
        planetScaleDownAnimation3.interpolator = create(0.2f, 0.1f, 0.25f, 1f)

        // Add animation steps to set.
        animationSet.addAnimation(planetScaleUpAnimation)
        animationSet.addAnimation(planetScaleDownAnimation2)
        animationSet.addAnimation(planetScaleDownAnimation3)
        primaryPlanetView!!.rootLayout.startAnimation(animationSet)
        createFadeAnimator(primaryPlanetView!!.nameView, 0f, 1f, frames2millis(20), frames2millis(40) + 125L).start()
        val planetSlideLeftAnimator = ObjectAnimator.ofFloat(primaryPlanetView!!.rootLayout,
            "x", primaryPlanetView!!.rootLayout.x, logoExpandedXPositions[0])
        planetSlideLeftAnimator.duration = frames2millis(33)
        planetSlideLeftAnimator.startDelay = frames2millis(24) + 125L
        planetSlideLeftAnimator.interpolator = create(0.7f, 0f, 0f, 1f)
        planetSlideLeftAnimator.start()
    }

    /**
     * Drives the planet at index 1 toward logoExpandedXPositions[1]. It starts 3 frames after the
     * primary slide and ends at 60 frames, against the primary planet's 57.
     */
    private fun startPlanetSlideInAnimationType2(planetView: PlanetView) {
        createFadeAnimator(planetView.logoImageView, 0f, 1f, frames2millis(20), frames2millis(40) + 125L).start()
        createFadeAnimator(planetView.nameView, 0f, 1f, frames2millis(15), frames2millis(46) + 125L).start()
        val planetSlideLeftAnimator = ObjectAnimator.ofFloat(planetView.rootLayout,
            "x", planetView.rootLayout.x, logoExpandedXPositions[1])
        planetSlideLeftAnimator.duration = frames2millis(33)
        planetSlideLeftAnimator.startDelay = frames2millis(27) + 125L
        planetSlideLeftAnimator.interpolator = create(0.2f, 0f, 0.5f, 1f)
        planetSlideLeftAnimator.start()
    }

    /**
     * Drives the planet at index 2, starting at frame 37 with a shorter 26-frame slide. It ends at
     * 63 frames, so the three planets land in turn.
     */
    private fun startPlanetSlideInAnimationType3(planetView: PlanetView) {
        createFadeAnimator(planetView.logoImageView, 0f, 1f, frames2millis(14), frames2millis(49) + 125L).start()
        createFadeAnimator(planetView.nameView, 0f, 1f, frames2millis(13), frames2millis(50) + 125L).start()
        val planetSlideLeftAnimator = ObjectAnimator.ofFloat(planetView.rootLayout,
            "x", planetView.rootLayout.x, logoExpandedXPositions[2])
        planetSlideLeftAnimator.duration = frames2millis(26)
        planetSlideLeftAnimator.startDelay = frames2millis(37) + 125L
        planetSlideLeftAnimator.interpolator = create(0.5f, 0f, 0.25f, 1f)
        planetSlideLeftAnimator.start()
    }

    /**
     * The logo and tagline fade in together over frames 50 to 68 after the 125ms offset.
     */
    private fun fadeInOneIntuitLogo() = createFadeAnimator(intuitLogoImageView, 0f, 1f, frames2millis(18), frames2millis(50) + 125L).start()

    private fun fadeInOneIntuitTagline() = createFadeAnimator(taglineTextView, 0f, 1f, frames2millis(18), frames2millis(50) + 125L).start()

    /**
     * Setting gravity to top inside a delayed ChangeBounds moves the whole group from centered to
     * the top.
     */
    private fun startEntireLogoSlideUpAnimation() {
        val logoContainerAutoTransition = ChangeBounds()
        logoContainerAutoTransition.duration = frames2millis(30)
        logoContainerAutoTransition.interpolator = create(0.25f, 0f, 0f, 1f)
        logoContainerAutoTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                // The header is first set to its expanded height. fadeInContent shrinks it to the
                // collapsed height once the content has moved up.
                setViewLayoutHeight(rootViewGroup.parent as ViewGroup, expandedHeaderHeightPx)

                // Collapse the header without a bounds transition.
                isExpanded = false
                animateCollapse(false)

                // Inform the listener that the animation has completed
                if (listener != null) {
                    // The 30-frame delay covers the 10-frame delay plus 20-frame slide that
                    // animateCollapse has just started.
                    postDelayed({
                        listener?.onAnimationComplete()
                    }, frames2millis(30))
                }

                fadeInContent()
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
        TransitionManager.beginDelayedTransition(rootViewGroup, logoContainerAutoTransition)
        (rootViewGroup as RelativeLayout).gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    }

    /**
     * The fade starts 25 frames after the 2658ms point and lasts 40 frames. VISIBLE must be set
     * first because startAnimation left the button GONE.
     */
    private fun fadeInExpandButton() {
        expandButton.visibility = VISIBLE
        val expandButtonFadeInAnimator = ObjectAnimator.ofFloat(expandButton, "alpha", 0f, 1f)
        expandButtonFadeInAnimator.duration = frames2millis(40)
        expandButtonFadeInAnimator.startDelay = frames2millis(25)
        expandButtonFadeInAnimator.start()
    }

    /**
     * Does nothing without a listener. The content fades in and moves up by the difference between
     * the header heights while the header is still expanded. When the move ends, the translation
     * is cleared and the header is set to the collapsed height, so the content stays where it
     * appeared. For example, heights 290 and 200 move the content up 90px.
     */
    internal fun fadeInContent() {
        if (listener != null) {
            val contentView: View = listener!!.contentView
            val backButtonView = listener!!.backButtonView

            val contentFadeInAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f)
            contentFadeInAnimator.duration = frames2millis(25)
            contentFadeInAnimator.startDelay = frames2millis(10)
            contentFadeInAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The content is made visible when the fade begins, after its 10-frame delay.
                    contentView.visibility = VISIBLE
                }
                override fun onAnimationEnd(animation: Animator) {
                    setExpandButtonTouchDelegate()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            contentFadeInAnimator.start()

            val contentTranslateUpAnimator = ObjectAnimator.ofFloat(
                contentView,
                "translationY",
                0f, -(expandedHeaderHeightPx - collapsedHeaderHeightPx).toFloat()
            )
            contentTranslateUpAnimator.duration = frames2millis(20)
            contentTranslateUpAnimator.startDelay = frames2millis(5)
            contentTranslateUpAnimator.interpolator = create(0.5f, 0f, 0.25f, 1f)
            contentTranslateUpAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    contentView.translationY = 0f
                    setViewLayoutHeight(rootViewGroup.parent as ViewGroup, collapsedHeaderHeightPx)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            contentTranslateUpAnimator.start()

            val backButtonFadeInAnimator = ObjectAnimator.ofFloat(backButtonView, "alpha", 0f, 1f)
            backButtonFadeInAnimator.duration = frames2millis(20)
            backButtonFadeInAnimator.start()
        }
    }

    /**
     * Inflates one planet layout with no parent. Subclasses choose the layout and supply nameView,
     * which the animations fade, and rootLayout is the part that is positioned by x and added to
     * the container.
     */
    private abstract class PlanetView internal constructor(context: Context, @LayoutRes layoutResourceId: Int, @DrawableRes logoDrawableId: Int) {

        val rootView: View = View.inflate(context, layoutResourceId, null)
        val rootLayout: ConstraintLayout = rootView.findViewById(R.id.rootLayout)
        val logoImageView: ImageView = rootView.findViewById(R.id.logoImageView)
        abstract val nameView: View

        init {
            logoImageView.setImageResource(logoDrawableId)
        }
    }

    /**
     * The text-label planet, used when more than one planet is shown.
     */
    private inner class DefaultPlanetView constructor(context: Context, @DrawableRes logoDrawableId: Int, name: String?) : PlanetView(context, R.layout.one_intuit_planet_view, logoDrawableId) {

        private val nameTextView: TextView = rootView.findViewById(R.id.nameTextView)

        override val nameView: View
            get() = nameTextView

        init {
            nameTextView.text = name
            rootView.findViewById<View>(R.id.logoImageView).contentDescription = name
            adjustIfScreenSizeTooNarrow()
        }

        private fun adjustIfScreenSizeTooNarrow() {
            val displaySize = context.resources.displayMetrics.widthPixels.toFloat()
            // Displays narrower than 500 pixels get a 19sp label, since setTextSize(float) uses sp
            // units.
            if (displaySize < 500) {
                nameTextView.textSize = 19f
            }
        }
    }

    /**
     * Used when exactly one planet is shown. The name is drawn as an image, and the text is kept
     * only as the accessibility description.
     */
    private inner class SinglePlanetView constructor(context: Context, @DrawableRes logoDrawableId: Int, @DrawableRes nameDrawableId: Int, name: String?) : PlanetView(context, R.layout.one_intuit_planet_view_single, logoDrawableId) {
        private val nameImageView: ImageView = rootView.findViewById(R.id.nameImageView)

        override val nameView: View
            get() = nameImageView

        init {
            nameImageView.setImageResource(nameDrawableId)
            nameImageView.contentDescription = name
            rootView.findViewById<View>(R.id.logoImageView).contentDescription = name
        }
    }

    /**
     * The callback passed to onViewNextLayoutDone.
     */
    private interface LayoutListener {
        fun onNextLayoutDone()
    }

    /**
     * Supplied by the host: fadeInContent fades in contentView and backButtonView, and
     * onAnimationComplete is posted after the intro. The skipped-intro path calls none of these.
     */
    interface Listener {
        val contentView: View
        val backButtonView: View?
        fun onAnimationComplete()
    }

    companion object {
        // Each index in this list is the interpolator used to slide the planet at the same index.
        private val PLANET_SLIDE_INTERPOLATORS = arrayOf<Interpolator>(
                create(0.2f, 0f, 0.1f, 1f),
                create(0.1f, 0f, 0.1f, 1f),
                create(0.25f, 0f, 0.1f, 1f)
        )

        // Calls the listener once, after the view's next global layout.
        private fun onViewNextLayoutDone(view: View, layoutListener: LayoutListener) {
            // The listener removes itself before calling back, so each registration fires on one
            // layout pass only.
            view.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    layoutListener.onNextLayoutDone()
                }
            })
        }

        // Get view's position relative to another view.
        private fun calculateRelativeOffsetToAlignYCenterToTargetView(targetView: View, relativeToView: View, view: View): Float {
            // Returns the y that centers view on targetView, measured from the top of
            // relativeToView. For example, a target at y 100 with height 40, a relative view at y
            // 20 and a view height of 24 give 80 + 20 - 12 = 88. Heights are halved with integer
            // division.
            val viewRelativeYPosition = targetView.y - relativeToView.y
            val targetViewYCenter = targetView.height / 2
            val yCenterOffset = viewRelativeYPosition + targetViewYCenter
            val yOffsetToAlignCenter = yCenterOffset - view.height / 2
            return yOffsetToAlignCenter.toFloat()
        }

        /**
         * Reassigning layoutParams requests a new layout, and that new layout is what the
         * ChangeBounds transitions animate.
         */
        internal fun setViewLayoutHeight(view: View, height: Int) {
            val viewLayout = view.layoutParams
            viewLayout.height = height
            view.layoutParams = viewLayout
        }

        private fun createFadeAnimator(view: View, startAlpha: Float, endAlpha: Float, duration: Long, startDelay: Long): ObjectAnimator {
            val fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha)
            fadeAnimator.duration = duration
            fadeAnimator.startDelay = startDelay
            return fadeAnimator
        }

        /**
         * Converts at 30 frames per second, truncating to Long. For example, 20 frames becomes
         * 666ms.
         */
        internal fun frames2millis(frames: Int): Long {
            return (frames / 30f * 1000).toLong()
        }
    }
}
