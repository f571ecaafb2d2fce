package com.intuit.widget.oneintuitcontactuswidget.common.analytics
