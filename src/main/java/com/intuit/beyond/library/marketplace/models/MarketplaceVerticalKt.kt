/*
 * Display names for each vertical. JvmName sets the Java class name to MarketplaceVerticalKt
 * rather than one derived from the file name.
 */
@file:JvmName("MarketplaceVerticalKt")

package com.intuit.beyond.library.marketplace.models

const val VERTICAL_CREDIT_CARD = "Credit cards"
const val VERTICAL_PERSONAL_LOANS = "Personal loans"
const val VERTICAL_INVESTMENTS = "Investments"
const val VERTICAL_SAVINGS = "Savings"
const val VERTICAL_HOME_LOANS = "Home loans"
const val VERTICAL_INSURANCE = "Insurance"
const val VERTICAL_STUDENT_LOANS = "Student loans"
const val VERTICAL_AUTO_LOANS = "Auto loans"
