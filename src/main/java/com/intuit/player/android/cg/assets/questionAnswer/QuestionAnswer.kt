/*
 * Builds the question-and-answer screen: initView inflates the question_answer layout and hydrate
 * fills its slots. Each optional child asset is rendered with its own text style into its matching
 * view, and absent children are skipped by the safe calls.
 */
package com.intuit.player.android.cg.assets.questionAnswer

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.intuit.player.android.AssetContext
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.action.ActionRoles
import com.intuit.player.android.cg.assets.text.Text
import com.intuit.player.android.extensions.into

//region QuestionAnswer
class QuestionAnswer(assetContext: AssetContext) : QuestionAnswerAsset(assetContext) {
    /**
     * View.inflate with a root attaches the inflated layout to the new FrameLayout and returns
     * that FrameLayout, so findViewById in hydrate searches beneath it.
     */
    override fun initView(): View = View.inflate(context, R.layout.question_answer, FrameLayout(context))

    override fun View.hydrate() {
        header?.render(Text.Styles.header).into(findViewById(R.id.question_answer_header))
        title?.render(Text.Styles.title).into(findViewById(R.id.question_answer_title))
        subtitle?.render(Text.Styles.subtitle).into(findViewById(R.id.question_answer_subtitle))
        // The tip layout is inflated into the tip container first, so tip_content exists before
        // the tip is rendered into it.
        tip?.also {
            View.inflate(context, R.layout.tip, findViewById<FrameLayout>(R.id.question_answer_tip))
            it.render(R.style.Text_Tip).into(findViewById(R.id.tip_content))
        }
        primaryInfo?.render(R.style.Text_PrimaryInfo).into(findViewById(R.id.question_answer_primaryInfo))
        fields?.render(R.style.Text_Fields).into(findViewById(R.id.question_answer_fields))
        additionalInfo?.render(R.style.Text_AdditionalInfo).into(findViewById(R.id.question_answer_additionalInfo))
        // Actions are ordered by role, and each is rendered with its role's style before the list
        // goes into the actions LinearLayout.
        with(ActionRoles) { actions.sortedByRole() }.map {
            it.render(it.role.style)
        }.into(findViewById<LinearLayout>(R.id.question_answer_actions))
        footer?.render(Text.Styles.footer).into(findViewById(R.id.question_answer_footer))
    }
}
//endregion
