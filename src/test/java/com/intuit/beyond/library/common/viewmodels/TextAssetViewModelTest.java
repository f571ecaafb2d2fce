package com.intuit.beyond.library.common.viewmodels;

import static org.junit.Assert.assertEquals;

import com.intuit.beyond.library.common.models.assets.TextAsset;

import org.junit.Test;

/**
 * An asset's text is shown as written: letters that happen to spell "null" inside a word stay.
 */
public class TextAssetViewModelTest {

    @Test
    public void textWithNullInsideAWordIsShownWhole() {
        TextAsset asset = new TextAsset("fee-note", "text", null, "The annulled fee is not nullable", null, null, null);

        assertEquals("The annulled fee is not nullable", new TextAssetViewModel(asset, null).getValue());
    }
}
