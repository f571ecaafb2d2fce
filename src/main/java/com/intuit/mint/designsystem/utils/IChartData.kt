/*
 * Empty marker interface that any type can implement as chart data.
 */
package com.intuit.mint.designsystem.utils

interface IChartData {}
