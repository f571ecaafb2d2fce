package com.lorlemex.data.util;

import com.intuit.service.Log;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dao.SuggestedFiDao;

import java.util.Date;
import java.util.List;

public class CardUtils {

   public static interface ConversationCard {
      public boolean wantsToShow();
   }
   
   /**
    * Decide which card to show.
    * @param cards The offerings of convo cards.
    * @return A <code>ConversationCard</code> object. If none should be
    * shown, returns null.
    */
   public static ConversationCard showCard(List<ConversationCard> cards) {
      ConversationCard answer = null;
      // Every card is asked and logged, even after a match. The first willing card wins, and an
      // empty list gives null.
      for (ConversationCard card : cards) {
         boolean wantsToShow = card.wantsToShow();
         Log.d("ConversationCards", card.getClass().getSimpleName()+" wantsToShow="+wantsToShow);
         if (wantsToShow) {
            if (answer == null) {
               // Answer is the first one in the list that wantsToShow.
               answer = card;
            }
         }
      }
      return answer;
   }
   
   public static void suggestedBrCardShown() {
      int suggestedBrCount = MintSharedPreferences.getSuggestedBrCount() + 1;
      // The stored count stays between 0 and 2. The third view counts as a decline, which resets
      // it and restarts the wait.
      if (suggestedBrCount >= 3) {
         // After three views, always pretend the user said no.
         suggestedBrCardResponse();
      } else {
         MintSharedPreferences.setSuggestedBrCount(suggestedBrCount);
      }
   }
   
   public static void suggestedBrCardResponse() {
      // User says no right now. Update timestamp and count.
      MintSharedPreferences.setLastSuggestedBrTime(System.currentTimeMillis());
      MintSharedPreferences.setSuggestedBrCount(0);
   }
   
   /**
    * The rate-the-app card shows until it has been seen in 3 sessions or answered (which stores 5):
    * MinRmaUpdatesFragment.MarkRmaViewed counts the sessions.
    */
   public static boolean showRmaCard() {
      return MintSharedPreferences.getRmaSeenCount() < 3;
   }

   /** As suggestedBrCardShown: the third session showing the card counts as a decline. */
   public static void suggestedFiCardShown() {
      int suggestedFiCount = MintSharedPreferences.getSuggestedFiCount() + 1;
      if (suggestedFiCount >= 3) {
         suggestedFiCardResponded();
      } else {
         MintSharedPreferences.setSuggestedFiCount(suggestedFiCount);
      }
   }

   public static void suggestedFiCardResponded() {
      MintSharedPreferences.setLastSuggestedFiTime(System.currentTimeMillis());
      MintSharedPreferences.setSuggestedFiCount(0);
   }

   /** As the suggested-bill card: shown when there is a detected institution and 7 days passed since the last answer. */
   public static boolean shouldShowSuggestedFiCard() {
      List<?> suggestedFis = SuggestedFiDao.getInstance().getAllDtos();
      if (suggestedFis == null || suggestedFis.isEmpty()) {
         return false;
      }
      long daysSinceLastPrompt = (new Date().getTime() - MintSharedPreferences.getLastSuggestedFiTime()) / 86400000L;
      return daysSinceLastPrompt >= 7L;
   }

   public static boolean shouldShowSuggestedBrCard() {
      boolean answer = false;
      if (BillReminderDao.getInstance().getBillsByType("SUGGESTED").size() == 0) {
         // No suggestions, so don't show the card.
         return false;
      }
      long lastPromptTimeMillis = MintSharedPreferences.getLastSuggestedBrTime();
      Date now = new Date();
      // Integer division truncates to whole days, so 6.9 days counts as 6 and the card stays
      // hidden.
      long daysSinceLastPrompt =
            (now.getTime() - lastPromptTimeMillis) / 86400000L;
      if (daysSinceLastPrompt >= 7L) {
         answer = true;
      }
      return answer;
   }
}
