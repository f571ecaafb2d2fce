/*
 * Splits a form's body fields into groups by groupId and sorts the groups by id. The editable
 * group becomes input field view models, and every other group is wrapped in a
 * LandingScreenUserInfoGroupViewModel. One scroll-card view model is added for each details entry.
 * In init, separateGroup must run before setUpBodyFields because setUpBodyFields reads the
 * editable group that separateGroup picks. Validation covers both the editable fields and the
 * non-editable groups, but updatePartnerApplication writes only the editable fields. The form's
 * message and subheader title are stored for later reading, and the title can be replaced.
 */
package com.intuit.beyond.library.prequal.viewmodel.form

import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.viewmodel.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextSliderViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTilesViewModel
import com.intuit.beyond.library.prequal.viewmodel.group.LandingScreenUserInfoGroupViewModel

class LandingScreenFormViewModel(form: Form?) : BaseFormViewModel(form) {
    /**
     * Holds view models for the editable group only. Unlike CustomizationFormViewModel, this class
     * also handles TILES, and it builds TEXT fields with reformatting off and helper text hidden.
     */
    val editableFieldViewModels = mutableListOf<PreQualBaseFieldViewModel>()
    private val unEditableGroupViewModels = mutableListOf<LandingScreenUserInfoGroupViewModel>()
    /**
     * If several groups are editable, the one that comes last after sorting wins.
     */
    private var editableGroup: List<Field>? = null
    val scrollCardsViewModels = mutableListOf<PreQualScrollCardsViewModel>()
    /**
     * Keyed by groupId. Each value is the same list object held in groupList, so both see the same
     * fields.
     */
    val groupMap: HashMap<Int, MutableList<Field>> = HashMap()
    private var message: List<Text>? = null
    private var userInfoTitle: String? = null

    init {
        separateGroup()
        setUpBodyFields()
        setUpAdditionalInfoViews(form?.details)
        message = form?.message
        userInfoTitle = form?.subHeader?.title?.value
    }
    fun separateGroup(){
        val groupList = mutableListOf<MutableList<Field>>()
        for (field in getBodyFields()) {
            val groupValue = field.groupId

            // A missing key starts a new group. groupList records the groups in the order their
            // ids first appear.
            var list = groupMap[groupValue]
            if (list == null) {
                list = mutableListOf<Field>()
                groupMap[groupValue] = list
                groupList.add(list)
            }
            list.add(field)
        }
        // Every field in a list shares one groupId, so sorting by the first field's id orders the
        // groups by id. For example, ids seen as 3, 1, 3, 2 give groups 1, 2, 3.
        if (groupList.size > 1) {
            groupList.sortBy { it[0].groupId }
        }

        for(list in groupList) {
            // The first field's isEditable decides for the whole group, and null or false counts
            // as not editable. Every list was created along with a field, so list[0] always
            // exists.
            if(list[0].isEditable == true){
                editableGroup = list
            }else {
                unEditableGroupViewModels.add(LandingScreenUserInfoGroupViewModel(list))
            }
        }
    }
    private fun getUserInputGroup() = editableGroup

    private fun setUpBodyFields() {
        // With no editable group, editableFieldViewModels stays empty.
        for (field in getUserInputGroup().orEmpty()) {
            field.inputType?.let {
                when (it) {
                    "SLIDER" ->
                        editableFieldViewModels.add(PreQualSliderFieldViewModel(field))
                    "TEXT" ->
                        editableFieldViewModels.add(
                            PreQualTextFieldViewModel(
                                textField = field,
                                shouldReformat = false,
                                hideHelperText = true
                            )
                        )
                    "TILES" -> editableFieldViewModels.add(
                        PreQualTilesViewModel(field)
                    )
                    "SEPARATOR" ->
                        editableFieldViewModels.add(PreQualSeparatorViewModel(field))
                    "DROPDOWN" ->
                        editableFieldViewModels.add(PreQualDropdownFieldViewModel(field))
                    "SLIDER_TEXT" -> editableFieldViewModels.add(
                        PreQualTextSliderViewModel(field)
                    )
                }
            }

        }
    }

    /**
     * Each card is built with shouldBePrimaryCount set to true. A null list adds no cards.
     */
    private fun setUpAdditionalInfoViews(additionalInfoList: List<AdditionalInfo>?) {
        additionalInfoList?.let {
            for (additionalInfo in it) {
                scrollCardsViewModels.add(
                    PreQualScrollCardsViewModel(
                        additionalInfo,
                        shouldBePrimaryCount = true
                    )
                )
            }
        }
    }

    /**
     * Declared nullable but always returns the internal list, which may be empty.
     */
    fun getUserInfoGroupViewModels(): List<LandingScreenUserInfoGroupViewModel>? = unEditableGroupViewModels

    fun allEditableFieldsValid(): Boolean {
        var isFieldValid = true
        // every field is validated, even after one has failed
        for (field in editableFieldViewModels) {
            // Calling isFieldInputValid first keeps every field validated. An empty list gives
            // true.
            isFieldValid = field.isFieldInputValid() && isFieldValid
        }
        return isFieldValid
    }

    fun allFieldsValid(): Boolean {
        var isFieldValid = allEditableFieldsValid()

        // Non-editable groups report through their isFieldInputValid property. With no editable
        // fields and no groups, the result is true.
        for (group in unEditableGroupViewModels) {
            isFieldValid = group.isFieldInputValid && isFieldValid
        }

        return isFieldValid
    }

    fun updatePartnerApplication() {
        // Only editable fields are written. Non-editable groups are validated in allFieldsValid
        // but not passed on here.
        for (field in editableFieldViewModels) {
            field.updatePartnerForm()
        }
    }

     fun getMessage(): List<Text>? {
        return message
    }

    fun getUserInfoTitle(): String? {
        return userInfoTitle
    }

    /**
     * Replaces the subheader title that was copied in init.
     */
    fun setUserInfoTitle(userInfoTitle: String?) {
        this.userInfoTitle = userInfoTitle
    }

}
