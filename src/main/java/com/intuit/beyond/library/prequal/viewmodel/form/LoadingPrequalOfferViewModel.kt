/*
 * Reads the loading-screen states, and the image sources of the form's first image, out of the
 * form once in init, then returns states by index for the sequence of loading screens.
 */
package com.intuit.beyond.library.prequal.viewmodel.form

import android.util.Log

import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.LoadingScreenState

class LoadingPrequalOfferViewModel (form: Form?) : BaseFormViewModel(form) {
    var imageSources: List<ImageSource>? = null
    private var loadingScreenStatesList: List<LoadingScreenState>? = null
    /**
     * Set during init to the state count, or to 0 when the form or its states are null.
     */
    var totalNumberOfScreens: Int? = 0
    init {
        setUpBodyFields(form)
    }

    private fun setUpBodyFields(form: Form?) {
        try {
            loadingScreenStatesList = form?.loadingScreenStates
            totalNumberOfScreens = loadingScreenStatesList?.size ?: 0
            imageSources = form?.images?.firstOrNull()?.imageSources
        }catch(ex:Exception)
        {
            // The exception's message is logged. Any assignments made before the throw are kept.
            ex.message.let{ Log.e("IntuitLogTag","exception in setUpBodyFields $it")}
        }
    }

    /**
     * Returns null for a negative or out-of-range index, or when no states were loaded. For
     * example, with 3 states, index 3 gives null.
     */
    fun getLoadingScreenState(index: Int) = loadingScreenStatesList?.getOrNull(index)

}
