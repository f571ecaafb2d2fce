/*
 * retrieveCreditScoreDependencies reads the latest stored credit report and credit-monitor status,
 * fills three fields, then notifies observers with no argument. The getters return values from the
 * last such call, or false and 0 before any call. The setters only assign fields and do not
 * notify.
 */
package com.lorlemex.core.overview;

import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.rest.CreditMonitorService.CreditMonitorStatus;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Observable;

/**
 * Collects credit-score state from the latest credit report and the stored credit-monitor status,
 * and tells its observers once it has.
 */
public class SuggestedOfferConfigHelper extends Observable {

  private boolean userHasCreditScore;
  private boolean userNotRegisteredForCS;
  private int creditScore;

  public String getAuthId() {
    return MintSharedPreferences.getAuthId();
  }

  public void retrieveCreditScoreDependencies() {
    CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
    String stringStatus = MintSharedPreferences.getCreditMonitorStatus();
    CreditMonitorStatus status = CreditMonitorStatus.fromString(stringStatus);

    // With no report the score is -1; a report score of 0 or below leaves the has-score flag
    // false.
    setCreditScore(creditReportDto != null ? creditReportDto.getScore() : -1);
    setUserHasCreditScore(creditReportDto != null && creditReportDto.getScore() > 0);
    setUserNotRegisteredForCS(status == CreditMonitorStatus.USER_NOT_REGISTERED);
    // notifyObservers notifies only after setChanged, so both calls are needed on every refresh.
    setChanged();
    notifyObservers();
  }

  public boolean isUserHasCreditScore() {
    return userHasCreditScore;
  }

  public boolean isUserNotRegisteredForCS() {
    return userNotRegisteredForCS;
  }

  public int getCreditScore() {
    return creditScore;
  }

  public void setUserHasCreditScore(boolean userHasCreditScore) {
    this.userHasCreditScore = userHasCreditScore;
  }

  public void setUserNotRegisteredForCS(boolean userNotRegisteredForCS) {
    this.userNotRegisteredForCS = userNotRegisteredForCS;
  }

  public void setCreditScore(int creditScore) {
    this.creditScore = creditScore;
  }
}
