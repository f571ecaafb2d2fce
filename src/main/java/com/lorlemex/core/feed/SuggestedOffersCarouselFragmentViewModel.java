/*
 * Supplies the suggested-offers list to the carousel fragment. build loads the list from the DAO,
 * and getNewestAdvice sorts the given list in place by its natural order before asking the DAO for
 * its unseen advice.
 */
package com.lorlemex.core.feed;

import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;

import java.util.Collections;
import java.util.List;

public class SuggestedOffersCarouselFragmentViewModel {

    List<AdviceDto> allAdviceList;
    AdviceDao adviceDao;

    public AdviceDao getAdviceDao() {
        // Falls back to the shared AdviceDao without caching it; setAdviceDao overrides it.
        if (adviceDao == null) {
            return AdviceDao.getInstance();
        }
        return adviceDao;
    }

    public void setAdviceDao(AdviceDao adviceDao) {
        this.adviceDao = adviceDao;
    }

    public void build() {
        allAdviceList =
                getAdviceDao().getAdviceToShowInSuggestedOffers();
    }

    public List<AdviceDto> getAdviceList()  {
        return allAdviceList;
    }

    public AdviceDto getNewestAdvice(List<AdviceDto> advices)  {
        AdviceDto newestAdvice = null;
        if (advices != null && !advices.isEmpty()) {
            Collections.sort(advices);
            newestAdvice = getAdviceDao().getUnseenAdvice(advices);
        }
        return newestAdvice;
    }

}
