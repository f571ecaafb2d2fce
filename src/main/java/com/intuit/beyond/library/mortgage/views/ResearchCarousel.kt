/*
 * Builds a titled research carousel from a ResearchList: a layout is inflated, its swipeable card
 * list and row of dots are set up from the list's items, and the title and subtitle views get the
 * list's text assets. The carousel and the dots are wired both ways, so tapping a dot scrolls to
 * its card and landing on a card selects its dot. A companion object supplies a fixed sample list
 * of four article cards plus a closing image card.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.applyDefaultOptions
import com.intuit.beyond.library.carousel.setCardScale
import com.intuit.beyond.library.carousel.setSidePadding
import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.ResearchItem
import com.intuit.beyond.library.mortgage.objects.ResearchList
import com.intuit.beyond.library.mortgage.objects.assets.ImageAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageMetaData
import com.intuit.beyond.library.mortgage.objects.assets.Modifier
import com.intuit.beyond.library.mortgage.objects.assets.TextAsset
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.safeLet
import com.yarolegovich.discretescrollview.DiscreteScrollView

class ResearchCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                                 researchList: ResearchList? = null) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var carousel: DiscreteScrollView? = null
    private var dotsLayout: TabLayout? = null

    /**
     * The layout must be inflated before the lookups, and both fields must be assigned before
     * initCarousel reads them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.mortgage_research_carousel, this, true)
        carousel = findViewById(R.id.research_carousel)
        dotsLayout = findViewById(R.id.carousel_dots)
        initCarousel(researchList?.researchItems)
        findViewById<PreQualTextView>(R.id.title)?.let {
            MortgageUtils.applyAssetFormatting(it, researchList?.titleAsset)
        }
        findViewById<PreQualTextView>(R.id.subtitle)?.let {
            MortgageUtils.applyAssetFormatting(it, researchList?.subtitleAsset)
        }

    }

    /**
     * Configures the card list, gives it an adapter holding the items, and builds one dot per
     * item.
     */
    private fun initCarousel(researchItems: List<ResearchItem>?) {
        // The carousel, the dots layout and the items are handed to safeLet together with the
        // setup block.
        safeLet(carousel, dotsLayout, researchItems) { mCarousel, dots, items ->
            applyDefaultOptions(mCarousel)
            // Horizontal side padding is 0 and the scale value is 40, per the argument order used
            // here.
            setSidePadding(mCarousel, 0f, 40f)
            setCardScale(mCarousel, 1f)
            // The adapter receives its data and is notified before it is attached to the carousel.
            with(ResearchAdapter()) {
                setViewData(items)
                notifyDataSetChanged()
                mCarousel.adapter = this
            }
            // Clearing first means a repeated setup does not leave extra dots behind.
            dots.removeAllTabs()
            // The range 1..size yields one tab per item; for an empty list the range is empty and
            // no dots are added.
            for (i in 1..items.size){
                dots.addTab(dots.newTab())
            }
            dots.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to the first card.
                    mCarousel.smoothScrollToPosition(tab?.position ?: 0)
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
            // getTabAt returns null for a position without a dot, so the safe call skips selection
            // instead of failing.
            mCarousel.addOnItemChangedListener { _: RecyclerView.ViewHolder?, position: Int ->
                dots.getTabAt(position)?.select()
            }
        }
    }

    companion object {

        @JvmStatic
        fun getMockData(): ResearchList {
            val headline = getMockTextAsset("Still doing your research?")
            val subtitle = getMockTextAsset("Get up to speed on refinancing basics.")

            // The fifth card has no title or body text, only a call-to-action and an image.
            val researchItems = listOf(
                ResearchItem(
                    getMockTextAsset("Blog 1"),
                    getMockTextAsset("Example article text…"),
                    getMockCtaAsset("Read more")
                ),
                ResearchItem(
                    getMockTextAsset("Blog 2"),
                    getMockTextAsset("Example article text…"),
                    getMockCtaAsset("Read more")
                ),
                ResearchItem(
                    getMockTextAsset("Blog 3"),
                    getMockTextAsset("Example article text…"),
                    getMockCtaAsset("Read more")
                ),
                ResearchItem(
                    getMockTextAsset("Blog 4"),
                    getMockTextAsset("Example article text…"),
                    getMockCtaAsset("Read more")
                ),
                ResearchItem(
                    null,
                    null,
                    getMockCtaAsset("See all articles"),
                    getMockImageAsset("https://assets.example/images/US/card/10000/10000/seeAllArticles.svg")
                )
            )
            return ResearchList(researchItems, headline, subtitle)
        }

        private fun getMockTextAsset(value: String) : TextAsset {
            // Every mock text asset shares the same id and type, and only the displayed value
            // differs.
            return TextAsset("mockText", "text", null, value)
        }

        /**
         * The call-to-action is a text asset with a single link modifier whose url defaults to
         * null, which is what every call here uses.
         */
        private fun getMockCtaAsset(value: String? = null, url: String? = null) : TextAsset {
            return TextAsset("mockCta", "text", null, value, listOf(Modifier(type = "link", metaData = ImageMetaData(url = url))))
        }

        private fun getMockImageAsset(url: String) : ImageAsset {
            return ImageAsset("mockImage", "image", metaData = ImageMetaData(url = url))
        }
    }
}
