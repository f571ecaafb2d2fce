/*
 * Splits a landing form's body fields into groups by groupId and sorts the groups. One editable
 * group becomes user input, and each other group becomes a read-only user-info group view model.
 * The editable group's fields become field view models by input type, and each detail entry
 * becomes a scroll card with its background removed. init must run separateGroup before
 * setUpBodyFields, because the second reads the group the first picks. allFieldsValid combines
 * field and group validity, and updatePartnerApplication writes back only the editable fields.
 */
package com.intuit.beyond.library.prequal.viewmodels.form

import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextSliderViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel
import com.intuit.beyond.library.prequal.viewmodels.group.LandingScreenUserInfoGroupViewModel

class PreQualLandingFormViewModel(
    form: Form?
) : BaseFormViewModel(form) {

    val editableFieldViewModels: MutableList<PreQualBaseFieldViewModel> = mutableListOf()
    private var editableGroup: List<Field>? = null
    private val unEditableGroupViewModels : MutableList<LandingScreenUserInfoGroupViewModel> = mutableListOf()
    val scrollCardsViewModels: MutableList<PreQualScrollCardsViewModel> = mutableListOf()
    /**
     * Each value here is the same list object held in listOfGroupedLists, so adding a field
     * through either one shows in both.
     */
    val groupMap = HashMap<Int, MutableList<Field>>()
    val message = form?.message
    var userInfoTitle: String? = form?.subHeader?.title?.value
    init {
        separateGroup()
        setUpBodyFields()
        setUpAdditionalInfoViews(form?.details)
    }

    private fun separateGroup() {
        // Step 1 - Group fields by groupId
        val fieldList = bodyFields
        val listOfGroupedLists = mutableListOf<List<Field>>()
        if (fieldList != null) {
            for (field in fieldList) {
                val groupId = field.groupId
                // The first field with a new groupId creates that group's list, and later fields
                // with the same id join it. For example, ids 2, 1, 2 give the lists [2, 2] and
                // [1].
                var groupedList = groupMap[groupId]
                if (groupedList == null) {
                    groupedList = mutableListOf()
                    groupMap[groupId] = groupedList
                    listOfGroupedLists.add(groupedList)
                }
                groupedList.add(field)
            }
        }

        // Step 2 - Sort groups by groupId
        if (listOfGroupedLists.size > 1) {
            // Sorts by each group's first field, since every member shares its id, so groups 2 and
            // 1 end up ordered 1, 2. Each list holds at least one field, so it[0] always exists.
            listOfGroupedLists.sortBy { it[0].groupId }
        }

        // Step 3 - Split into the editable group and non-editable group view models
        for (list in listOfGroupedLists) {
            // Only the first field's isEditable decides for the whole group. If several groups are
            // editable, the last one in sorted order wins.
            if (list[0].isEditable) {
                editableGroup = list
            } else {
                unEditableGroupViewModels.add(LandingScreenUserInfoGroupViewModel(list))
            }
        }
    }

    private fun getUserInputGroup(): List<Field>? {
        return editableGroup
    }

    private fun setUpBodyFields() {
        for (field in getUserInputGroup().orEmpty()) {
            field.inputType?.let {
                when (it) {
                    "TEXT" -> editableFieldViewModels.add(PreQualTextFieldViewModel(field, false, true))
                    "TILES" -> editableFieldViewModels.add(PreQualTilesViewModel(field))
                    "SLIDER" -> editableFieldViewModels.add(PreQualSliderFieldViewModel(field))
                    "DROPDOWN" -> editableFieldViewModels.add(PreQualDropdownFieldViewModel(field))
                    "SLIDER_TEXT" -> editableFieldViewModels.add(PreQualTextSliderViewModel(field))
                    "SEPARATOR" -> editableFieldViewModels.add(PreQualSeparatorViewModel(field))
                    else -> {}
                }
            }
        }
    }

    private fun setUpAdditionalInfoViews(additionalInfoList: List<AdditionalInfo>?) {
        additionalInfoList?.forEach {
            scrollCardsViewModels.add(PreQualScrollCardsViewModel(it, isMortgageApplicationActivity = false, shouldRemoveBackground = true))
        }
    }

    fun getUserInfoGroupViewModels(): List<LandingScreenUserInfoGroupViewModel>? = unEditableGroupViewModels

    fun allEditableFieldsValid(): Boolean {
        var isCompleted = true

        for (field in editableFieldViewModels) {
            isCompleted = field.isFieldInputValid() && isCompleted
        }
        return isCompleted
    }

    fun allFieldsValid(): Boolean {
        var isCompleted = allEditableFieldsValid()

        for (group in unEditableGroupViewModels) {
            // Read-only groups expose their validity as a property. Every group is visited, and
            // with no groups the result is the editable fields' result.
            isCompleted = group.isFieldInputValid && isCompleted
        }
        return isCompleted
    }

    fun updatePartnerApplication() {
        for (field in editableFieldViewModels) {
            field.updatePartnerForm()
        }
    }
}
