/*
 * Declares a response type with no properties and a constructor that takes no arguments.
 */
package com.lorlemex.data.mintlive.model

class CrmResponseModel
