package com.lorlemex.insights.data.service.exception

/**
 * PlacementId is mandatory for the Insights module; it is passed to the backend as a query param.
 */

class PlacementIdNotPassedException(message: String) : Exception(message)
