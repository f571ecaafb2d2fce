/*
 * Runs four independent leaderboard requests and publishes each outcome to observers. Every
 * trigger method first posts a loading Result, then launches the matching data bridge call on the
 * injected dispatcher inside viewModelScope and posts the Result that call returns. Each
 * MutableLiveData is written only here and exposed read-only by its getter. Calls are not
 * serialized, so triggering one twice starts two coroutines and whichever posts last sets the
 * final value.
 */
package com.intuit.points.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.points.domain.usecase.databridge.LeaderboardQueryDataBridge
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultLoading
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * view model for joining a group and loading the leaderboard, group info and initials results
 */
@HiltViewModel
class LeaderboardViewModel @Inject constructor(
    private val leaderboardQueryDataBridge: LeaderboardQueryDataBridge,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val joinGroupResponse = MutableLiveData<Result<JoinGroupResponse>>()
    private val leaderboardData = MutableLiveData<Result<GroupLeaderboardEntity>>()
    private val initialsResponse = MutableLiveData<Result<String>>()
    private val groupInfoResponse = MutableLiveData<Result<GroupInfo>>()

    fun joinGroupResponse(): LiveData<Result<JoinGroupResponse>> = joinGroupResponse

    fun leaderboardData(): LiveData<Result<GroupLeaderboardEntity>> = leaderboardData

    fun initialResponse(): LiveData<Result<String>> = initialsResponse

    fun groupInfoResponse(): LiveData<Result<GroupInfo>> = groupInfoResponse

    fun joinGroup() {
        // postValue lets this run off the main thread, but if the bridge returns before the main
        // thread handles the pending post, observers may receive only the final Result and never
        // see the loading state.
        joinGroupResponse.postValue(ResultLoading())
        viewModelScope.launch(dispatcher) {
            // The bridge's Result, success or failure, is posted unchanged, and no exception
            // handling wraps the call.
            joinGroupResponse.postValue(leaderboardQueryDataBridge.joinGroup())
        }
    }

    fun getLeaderBoard() {
        leaderboardData.postValue(ResultLoading())
        viewModelScope.launch(dispatcher) {
            leaderboardData.postValue(leaderboardQueryDataBridge.getLeaderboard())
        }
    }

    fun setInitials(initials:String){
        initialsResponse.postValue(ResultLoading())
        viewModelScope.launch(dispatcher) {
            initialsResponse.postValue(leaderboardQueryDataBridge.setInitials(initials))
        }
    }

    fun getGroupInfo(){
        groupInfoResponse.postValue(ResultLoading())
        viewModelScope.launch(dispatcher) {
            groupInfoResponse.postValue(leaderboardQueryDataBridge.getGroupInfo())
        }
    }
}
