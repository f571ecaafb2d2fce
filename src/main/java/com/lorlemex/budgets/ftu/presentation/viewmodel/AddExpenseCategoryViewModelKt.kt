package com.lorlemex.budgets.ftu.presentation.viewmodel
