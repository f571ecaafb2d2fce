package com.lorlemex.stories.domain.model

import com.intuit.storieslib.model.StoryModel

/**
 * This data class contains following properties:
 * @property entryList The list of points(or entries) that are clearly represented on the x and y
 * axis.
 * @property xAxisValues This is a map for x values with string for example (0,2022), (1,1920)
 * @property yAxisValues List of y values in string format for example "1", "2"
 * @property maxXValue The x axis has its maximum value
 * @property maxYValue The y axis has its maximum value
 * @property minYValue The y axis has its minimum value
 * @property minXValue The x axis has its minimum value, for example, it can be 0.
 * @property isDragEnabled This option provides the ability to enable and disable chart draggable
 * functionality, default is false.
 * @property isScaleEnabled This enables the user to scale the chart if it is needed
 *                          By default, it is disabled
 *                          This is similar to DragEnabled
 * @property isXAxisEnabled This property is used to enable or disable X-axis on the graph. By
 * default, it is enabled.
 * @property titleValue Default value is Empty, if this string value is not empty, then the title
 * should be shown.
 * @property isTrajectoryIncreased This property will be used to check whether you are on track or
 * not, the default value is true.
 * @property trendingValue This property will be used to the percentage change for example: 2%, 3%
 * @property isTrajectorySame This property will be used to check whether you are on the same track
 * or not
 */
data class LineGraphModel(
    var entryList: MutableList<GraphEntry> = arrayListOf(),
    var xAxisValues: MutableMap<Int, String> = mutableMapOf(),
    var yAxisValues: List<String>? = ArrayList(),
    var maxXValue: Float = 0.0f,
    var maxYValue: Float = 0.0f,
    var minYValue: Float = 0.0f,
    var minXValue: Float = 0.0f,
    var isDragEnabled: Boolean = false,
    var isScaleEnabled: Boolean = false,
    var isXAxisEnabled: Boolean = true,
    var titleValue: String = "",
    var isTrajectoryIncreased: Boolean = true,
    var trendingValue: Int = 0,
    var isTrajectorySame: Boolean = false,
) : StoryModel()
