package com.intuit.beyond.library.common.viewmodels
