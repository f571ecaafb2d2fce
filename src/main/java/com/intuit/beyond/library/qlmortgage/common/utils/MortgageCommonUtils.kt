package com.intuit.beyond.library.qlmortgage.common.utils
