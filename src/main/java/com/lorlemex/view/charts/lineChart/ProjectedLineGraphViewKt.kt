package com.lorlemex.view.charts.lineChart
