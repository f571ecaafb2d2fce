/*
 * Row-kind codes for SubscriptionItemModel.type; JvmName fixes the Java facade class name.
 */
@file:JvmName("SubscriptionItemModelKt")

package com.lorlemex.bills.subscriptions.models

const val TYPE_HERO = 1
const val TYPE_HEADER = 2
const val TYPE_SUBSCRIPTION = 3
const val TYPE_NOTE = 4
