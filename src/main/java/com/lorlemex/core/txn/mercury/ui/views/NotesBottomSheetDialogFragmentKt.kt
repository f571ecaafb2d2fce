package com.lorlemex.core.txn.mercury.ui.views
