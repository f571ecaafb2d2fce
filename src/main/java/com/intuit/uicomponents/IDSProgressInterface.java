package com.intuit.uicomponents;

import androidx.annotation.IntRange;

/**
 * IDS Progress Bar Interface
 * Any IDS Element using progress bar will implement custom progress bar functions
 */

public interface IDSProgressInterface {

    /**
     * Set loading progress
     *
     * @param progress Set progress value between 0-100
     */
    void setLoadingProgress(@IntRange(from = 0, to = 100) int progress);

    /**
     * Returns current set progress
     *
     * @return current progress
     */
    int getLoadingProgress();
}
