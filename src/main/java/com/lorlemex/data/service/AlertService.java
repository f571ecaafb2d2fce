/*
 * Sends alert dismissals and viewed markers to the server and keeps the local alert store in step
 * with dismissals. Each public method builds a list of alert ids in its own format and posts it,
 * with the login tokens, to an endpoint under the delegate's base URL, ignoring the response.
 */
package com.lorlemex.data.service;

import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;

import java.util.List;
import java.util.Map;

/**
 * The Class AlertService.
 */
public class AlertService {

        /**
         * Delete alerts.
         * 
         * @param ids
         *                the ids
         */
        public static void deleteAlerts(List<Long> ids) {
                // A null or empty list makes no request and deletes nothing. Otherwise ids [3, 5]
                // are sent as "3 5 ", space-separated with a trailing space, and are removed from
                // the AlertDao only after the request call returns.
                if (ids != null && ids.size() > 0) {
                        Map<String, String> args = WebService.getLoginTokens();
                        StringBuffer sb = new StringBuffer();
                        for (Long id : ids) {
                                sb.append(id + " ");
                        }
                        args.put("alertIds", sb.toString());
                        WebService.makeRequest(
                                        App.getDelegate().getBaseUrl() + "mobileDismissAlert.xevent", args, false);
                        AlertDao.getInstance().deleteIds(ids);
                }
        }

        /**
         * Mark alerts viewed.
         * 
         * @param ids
         *                the ids
         */
        private static void markAlertsViewed(String ids) {
                Map<String, String> args = WebService.getLoginTokens();
                args.put("alertIds", ids);
                WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileAlertsViewed.xevent", args, false);
        }

        /**
         * Mark alerts viewed.
         */
        public static void markAlertsViewed() {
                // Marks every locally stored alert, joining ids with a trailing comma, so ids 3
                // and 5 become "3,5,".
                List<AbstractDtoRef<AlertDto>> dtoRefs = AlertDao.getInstance().getAllRefs();
                StringBuilder idList = new StringBuilder();
                for (AbstractDtoRef<AlertDto> dto : dtoRefs) {
                        idList.append(dto.getId() + ",");
                }
                markAlertsViewed(idList.toString());
        }

        /**
         * Mark alerts viewed.
         * 
         * @param ids
         *                the ids
         */
        public static void markAlertsViewed(long[] ids) {
                // A null array throws on ids.length, and an empty one makes no request.
                long[] copy = new long[ids.length];
                int i = 0;
                for (long id : ids) {
                        copy[i++] = id;
                }
                if (copy.length > 0) {
                        markAlertsViewed(DataUtils.longsToQueryString(copy));
                }
        }

}
