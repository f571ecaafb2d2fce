package com.lorlemex.data.service.rest;

import com.lorlemex.data.util.MintSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds next-step links, each with an href, method and relation. Lookups match the relation
 * case-insensitively.
 */
public class NextStates {
  private List<NextState> nextStates;

  public List<NextState> getNextStates() {
    return nextStates;
  }


  public void setNextStates(List<NextState> nextStates) {
    this.nextStates = nextStates;

  }

  /**
   * The list is created on first add. Until add or set is called, nextStates is null and every
   * reader treats it as empty.
   */
  public void addNextState(String nextHref, String nextMethod, String nextRelation) {
    NextState nextState = new NextState();
    nextState.setNextHref(nextHref);
    nextState.setNextMethod(nextMethod);
    nextState.setNextRelation(nextRelation);
    if (nextStates == null) {
      nextStates = new ArrayList<NextState>();
    }
    nextStates.add(nextState);
  }

  /**
   * Verify if a given relation exists in the state
   *
   * @param relation The relation to be found
   * @return true or false depending if the relation exists or not
   */
  public boolean hasStateWithRelation(String relation) {
    // relation must be non-null once the list has entries. A stored state with a null relation
    // never matches.
    if (nextStates == null || nextStates.size() == 0) return false;
    for (NextState nextState : nextStates) {
      if (relation.equalsIgnoreCase(nextState.getNextRelation())) return true;
    }
    return false;
  }

  /**
   * Get the next state with the given relation
   *
   * @param relation The relation to be found
   * @return the next state with the given relation
   */
  public NextState getNextStateByRelation(String relation) {
    // If several states share a relation, the first added wins.
    if (nextStates == null || nextStates.size() == 0) {
      return null;
    }
    for (NextState nextState : nextStates) {
      if (relation.equalsIgnoreCase(nextState.getNextRelation())) {
        return nextState;
      }
    }
    return null;
  }

  /**
   * Get next state to take emphasis on the method depending on the CM status
   *
   * @param status The current CM status
   * @return the next method to take
   */
  public NextState getNextStateForCMStatus(CreditMonitorService.CreditMonitorStatus status) {
    // A null status throws. Any status without a case here, such as NEW_REPORT_AVAILABLE, returns
    // null.
    switch (status) {

      case USER_NOT_REGISTERED:
        // registerUserForVendor is preferred, and getCreditProfileRegistration is the fallback.
        NextState userNotRegState = getNextStateByRelation("registerUserForVendor");
        if (userNotRegState == null) {
          userNotRegState = getNextStateByRelation("getCreditProfileRegistration");
        }
        return userNotRegState;
      case USER_DATA_PERSISTED:

        // all good
        return getNextStateByRelation("waitingOnKnowledgeChallengeQuestions");
      case USER_LOCKED_OUT:
        return getNextStateByRelation("getStatus");
      case USER_CREDENTIALS_COLLISION:

        // User already exists, lets update and try again
        NextState userExistingState = getNextStateByRelation("updateCreditProfileRegistration");

        if (userExistingState == null) {
          userExistingState = getNextStateByRelation("getCreditProfileRegistration");
        }

        return userExistingState;
      case CHALLENGE_QUESTIONS_WAITING:

        // Only wait on the challenge questions, fall back to getStatus or self
        NextState lS = getNextStateByRelation("waitingOnKnowledgeChallengeQuestions");
        NextState gS = getNextStateByRelation("getStatus");
        if(lS != null){
          return lS;
        }else if(gS != null){
          return gS;
        }else{
          return getNextStateByRelation("self");
        }
      case CHALLENGE_QUESTIONS_REQUESTED:
        return getNextStateByRelation("waitingOnKnowledgeChallengeQuestions");

      case CHALLENGE_QUESTIONS_RECEIVED:
        NextState kC = getNextStateByRelation("validateKnowledgeChallengeAnswers");
        if (kC == null) {
          kC = getNextStateByRelation("getKnowledgeChallengeQuestions");
        }
        return kC;
      case CHALLENGE_VALIDATION_WAITING:

        // Only wait on the challenge responses validation, fall back to getStatus, or self
        NextState lSC = getNextStateByRelation("waitingOnAnswerValidation");
        NextState gSC = getNextStateByRelation("getStatus");
        if(lSC != null){
          return lSC;
        }else if(gSC != null){
          return gSC;
        }else{
          return getNextStateByRelation("self");
        }
      case CHALLENGE_VALIDATION_RECEIVED:

        // Validation challenge is either correct or wrong
        return getNextStateByRelation("getStatus");
      case CHALLENGE_VALIDATION_FAILED:
        // After a failed validation the questions are fetched again. If that link is absent,
        // registration is the fallback.
        NextState vFailed = getNextStateByRelation("getKnowledgeChallengeQuestions");
        if (vFailed == null) {
          vFailed = getNextStateByRelation("getCreditProfileRegistration");
        }
        return vFailed;
      case REGISTRATION_COMPLETED:
        return getNextStateByRelation("getCreditReportStatus");
      case CREDIT_REPORT_RECEIVED:
        NextState creditReportReceived;

        // A pullNewCreditReport link only records NEW_REPORT_AVAILABLE in preferences. The state
        // returned is still getCreditReport, which may be null.
        NextState newReport = getNextStateByRelation("pullNewCreditReport");
        if (newReport != null) {
          MintSharedPreferences.setCreditMonitorStatus(CreditMonitorService.CreditMonitorStatus.NEW_REPORT_AVAILABLE.toString());
        }
        creditReportReceived = getNextStateByRelation("getCreditReport");

        return creditReportReceived;
      case CREDIT_REPORT_WAITING:

        //Next would be to try a to pull a report or retrieve status, this status won't tell us anything,
        return getNextStateByRelation("getCreditReportStatus");
      case CREDIT_REPORT_ERROR:

        //Try pulling again the credit report
        return getNextStateByRelation("updateCreditReport");
      case SERVICE_UNAVAILABLE_EXCEPTION_RETRY:
        // Same fallback pair as CHALLENGE_VALIDATION_FAILED.
        NextState retryExMethod = getNextStateByRelation("getKnowledgeChallengeQuestions");
        if (retryExMethod == null) {
          retryExMethod = getNextStateByRelation("getCreditProfileRegistration");
        }
        return retryExMethod;
    }

    return null;
  }

  /*
   Helps to know the number of states this component has
   */
  public int size() {
    // A list that was never set counts as 0.
    return nextStates != null ? nextStates.size() : 0;
  }

  /**
   * This is a non-static inner class, so each NextState keeps a reference to its NextStates and
   * needs one to be created.
   */
  public class NextState {

    private String nextHref;
    private String nextMethod;
    private String nextRelation;

    public String getNextHref() {
      return nextHref;
    }

    public void setNextHref(String nextHref) {
      this.nextHref = nextHref;
    }

    public String getNextMethod() {
      return nextMethod;
    }

    public void setNextMethod(String nextMethod) {
      this.nextMethod = nextMethod;
    }

    public String getNextRelation() {
      return nextRelation;
    }

    public void setNextRelation(String nextRelation) {
      this.nextRelation = nextRelation;
    }
  }

}
