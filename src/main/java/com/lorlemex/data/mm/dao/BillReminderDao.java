/*
 * Maps bill reminders between JSON, DTOs and a fifteen-column database row, and answers queries
 * over the full reminder list. getInstance returns the DAO that getDao finds for this class, or
 * creates one on the PFM factory and registers it. fillFromJson fills a DTO from incoming JSON,
 * and copyDto moves fields between DTOs. bindDto writes the columns by index and fillFromCursor
 * reads them back in the same order. getUpcomingBRs, getBillsByType and doesBrExist each scan the
 * list from getAllDtos, while billsDueNextTwoMonths checks a list the caller passes in.
 */
package com.lorlemex.data.mm.dao;

import com.lorlemex.data.db.BillReminderSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillReminderDao extends AbstractDao<BillReminderDto>
{
    /**
     * Stage names that doesBrExist matches case-insensitively; only AUTO_CREATED and NONE are
     * recognised as its targets.
     */
    private String AUTO_CREATED = "AUTO_CREATED";
    private String USER_CREATED = "USER_CREATED";
    private String USER_CONFIRMED = "USER_CONFIRMED";
    private String NONE = "NONE";
    public BillReminderDao(MintDBFactory factory)
    {
        super(factory);
        // Direct construction adds the DAO to daoList only under unit tests; otherwise only
        // getInstance registers instances.
        if (App.getDelegate().isUnitTest()) {
            daoList.add(this);
        }
    }

    public static BillReminderDao getInstance()
    {
        // Holding DAO_LOCK across the lookup and the creation keeps two threads from each creating
        // and registering a separate instance.
        synchronized (DAO_LOCK) {
            BillReminderDao dao = (BillReminderDao) getDao(BillReminderDao.class);
            if (dao == null) {
                dao = new BillReminderDao(MintPFMDBFactory.createInstance());
                daoList.add(dao);
            }
            return dao;
        }

    }

    @Override
    protected Schema getInsertSchema()
    {
        return BillReminderSchema.getInstance();
    }

    @Override
    public long getDtoIdFromJson(JSONObject json) throws JSONException
    {
        // Strips every underscore from the string id before parsing, e.g. "12_345" becomes 12345;
        // a missing "id" makes getString throw JSONException, and text that still isn't a decimal
        // long makes Long.parseLong throw NumberFormatException.
        return Long.valueOf(Long.parseLong(json.getString("id").replace("_", "")));
    }

    public void syncDataBase()
    {
        startSyncDatabase();
    }

    @Override
    public BillReminderDto createDto()
    {
        return new BillReminderDto();
    }

    /**
     * return a list of the top upcoming bill reminders
     * @param topX : number of results to return
     * @param maxNoOfDays : max number of days in the future that the result should be. e.g. Get all bill reminders that will happen in the next 90 days
     * @param addNullDate : unused; BRs with null dates are never added.
     */
    public List<BillReminderDto> getUpcomingBRs(int maxNoOfDays, int topX, boolean addNullDate) {
        List<BillReminderDto> brList = new ArrayList<BillReminderDto>();
        List<BillReminderDto> allBrList = getAllDtos();
        int count = 0;
        long currentDate = Calendar.getInstance().getTimeInMillis();
        // Cast to long before multiplying: 90 days is 90 * 86,400,000 = 7,776,000,000 ms, which
        // would overflow int arithmetic.
        long maxDateinMillis = (long) maxNoOfDays * 24 * 3600 * 1000;
        for (BillReminderDto br : allBrList) {
            // A topX of 0 means no limit on the count; results keep the order getAllDtos returns,
            // with no sorting here.
            if (topX!=0 && count >= topX){
                break;
            }
            if (br.getNextBillPayDate()!= null) {
                long diff = br.getNextBillPayDate().getTime() - currentDate;
                // A maxNoOfDays of 0 turns off the day window; past-due dates give a negative diff
                // and are always kept. The bound is exclusive, so with 90 days a date exactly
                // 7,776,000,000 ms away is left out.
                if(maxDateinMillis != 0 && diff >= maxDateinMillis)
                    continue;
                brList.add(br);
                count++;
            } 
        }
        return brList;
    }

    /**
     * return the bill reminders with the given status that are not dismissed
     * @param billType - the status to match
     */
    public List<BillReminderDto> getBillsByType(String billType) {
        List<BillReminderDto> brList = new ArrayList<BillReminderDto>();
        List<BillReminderDto> allBrList = getAllDtos();
        for (BillReminderDto br : allBrList) {
            // Null entries and reminders without a status are skipped, so equalsIgnoreCase is
            // never called on a null status.
            if (br == null || br.getStatus() == null) {
                continue;
            }      
            // The status match ignores case, so "active" matches "ACTIVE"; a reminder with a null
            // stage is left out just like one whose stage is DISMISSED.
            if (                 
                 br.getStatus().equalsIgnoreCase(billType)
                 && br.getStage() != null && !br.getStage().equalsIgnoreCase("DISMISSED"))
            {
                brList.add(br);
            }
        }
        return brList;
    }
    
    
    /**
     * return true if you have a bill in the current month or the following month
     * @param billsDueMonthly - the bills to check
     */
    public Boolean billsDueNextTwoMonths(List<BillReminderDto> billsDueMonthly) {
        Calendar rightNow = Calendar.getInstance();
        int str = rightNow.get(Calendar.MONTH); // Jan = 0, dec = 11
        int strYear = rightNow.get(Calendar.YEAR);
        // Calendar.add rolls December into January of the next year, so the year is captured with
        // each month; the year checks below keep a bill in the same month of another year from
        // matching.
        rightNow.add(Calendar.MONTH, 1);  
        int nextStr = rightNow.get(Calendar.MONTH); // Jan = 0, dec = 11
        int nextMonthYear = rightNow.get(Calendar.YEAR);
        Boolean hasBillInNextTwoMonths = false;
        
        // An empty list gives false; the loop stops at the first bill found in either month.
        for (BillReminderDto br : billsDueMonthly) {
            // The same Calendar is reused for each bill once both windows are captured; only month
            // and year are compared, so day and time don't matter.
            rightNow.setTime(br.getNextBillPayDate());
            int billMonth = rightNow.get(Calendar.MONTH);  // Jan = 0, dec = 11
            int billYear = rightNow.get(Calendar.YEAR);
            if (billMonth == str && billYear==strYear) {
                hasBillInNextTwoMonths =  true;
                break;
            }
            if (billMonth == nextStr && billYear==nextMonthYear) {
                hasBillInNextTwoMonths =  true;
                break;
            }
        }
        return hasBillInNextTwoMonths;
    }

    /**
     * for AUTO_CREATED: return true if there are not any manual bill reminders but there are auto bill reminders;
     * for NONE: return true if there are no bill reminders of any of these stages
     */
    public Boolean doesBrExist(String target) {
        int autoBills = 0, userBills = 0, userConfirmedBills = 0;
        Boolean hasBillInNextTwoMonths = false;
        
        List<BillReminderDto> allBrList = getAllDtos();
        // Reminders without a stage, and stages other than the three named ones, are not
        // counted.
        for (BillReminderDto br : allBrList) {
            if(br.getStage() == null)
                continue;
            if(br.getStage().equalsIgnoreCase(AUTO_CREATED))
                autoBills += 1;
            else if(br.getStage().equalsIgnoreCase(USER_CREATED))
                userBills += 1;
            else if(br.getStage().equalsIgnoreCase(USER_CONFIRMED))
                userConfirmedBills += 1;
        }
        
        // Any other target, such as USER_CREATED, leaves the result false. For example, counts of
        // 2 auto, 0 user and 0 confirmed give true for AUTO_CREATED and false for NONE.
        if(target.equalsIgnoreCase(AUTO_CREATED)) {
            if(autoBills > 0 && userBills == 0  && userConfirmedBills==0)
                hasBillInNextTwoMonths = true;
        }
        else if(target.equalsIgnoreCase(NONE)) {
            if(autoBills == 0 && userBills == 0  && userConfirmedBills==0)
                hasBillInNextTwoMonths = true;
        }
        return hasBillInNextTwoMonths;
    }
    
	@Override
	protected BillReminderDto fillFromCursor(MintCursor cur) {
		
		
		BillReminderDto dto = new BillReminderDto();
		
		// Column indices 0 to 14 must match the order bindDto binds them in; dates are stored as
		// strings and parsed back by MintFormatUtils.
		dto.setId(cur.getLong(0));
		dto.setStrId(cur.getString(1));
		dto.setBillingMerchantId(cur.getInt(2));
		dto.setBillingMerchantName(cur.getString(3));
		dto.setBillAmount(cur.getCurrency(4));
		dto.setBillPayStartDate(MintFormatUtils.parseDateFromString(cur.getString(5)));
		dto.setFreqUnit(cur.getString(6));
		dto.setFreqNumber(cur.getInt(7));
		dto.setNextBillPayDate(MintFormatUtils.parseDateFromString(cur.getString(8)));
		dto.setDoesAmountVary(cur.getBoolean(9));
		dto.setStatus(cur.getString(10));
		dto.setStage(cur.getString(11));
		dto.setCreatedBy(cur.getString(12));
		dto.setPaymentState(cur.getString(13));
		dto.setBillDescription(cur.getString(14));

		return dto;
	}

	@Override
	protected String getUserDataKey() {

		return "EventReminder";
	}	

	@Override
	protected boolean fillFromJson(BillReminderDto dto, JSONObject json)
			throws JSONException {

		// Setters are combined with |= rather than ||, so every setter runs and the result is true
		// if any one reports a change; the id set first is not counted.
		boolean changed = false;

		dto.setId(getDtoIdFromJson(json));
		changed |= dto.setStrId(json.getString("id"));
		
		int merchantId = 0;
		String merchantName = null;
		// Without merchantRef the merchant id and name are set to 0 and null rather than left as
		// they were.
		if(json.has("merchantRef")) {
		    merchantId = json.getJSONObject("merchantRef").optInt("merchantId");
		    merchantName= json.getJSONObject("merchantRef").optString("merchantName");
		}
		changed |= dto.setBillingMerchantId(merchantId);
		changed |= dto.setBillingMerchantName(merchantName);
		changed |= dto.setBillAmount(new BigDecimal(json.optDouble("amount", 0)));
		changed |= dto.setBillPayStartDate(MintFormatUtils.parseDateFromString(json.optString("startDate", null)));;
		// frequency is required: getJSONObject throws JSONException when it is absent, while the
		// other fields fall back to the defaults given.
		changed |= dto.setFreqUnit(json.getJSONObject("frequency").optString("unit", null));
		changed |= dto.setFreqNumber(json.getJSONObject("frequency").optInt("number", 0));
		changed |= dto.setNextBillPayDate(MintFormatUtils.parseDateFromString(json.optString("nextReminderDate", null)));;
		changed |= dto.setDoesAmountVary(json.optBoolean("amountVaries", false));
		changed |= dto.setStatus(json.optString("status", null ));
		changed |= dto.setStage(json.optString("stage", null ));
		changed |= dto.setCreatedBy(json.optString("createdBy", null ));
		changed |= dto.setPaymentState(json.optString("paymentState", null));
		changed |= dto.setBillDescription(json.optString("description", null));

		return changed;
	}

	@Override
	protected boolean copyDto(BillReminderDto src, BillReminderDto dest) {
		// Copies every field except the id, with the same change tracking as fillFromJson.
		boolean changed = false;
		changed |= dest.setStrId(src.getStrId());
		changed |= dest.setBillingMerchantId(src.getBillingMerchantId());
		changed |= dest.setBillingMerchantName(src.getBillingMerchantName());
		changed |= dest.setBillAmount(src.getBillAmount());
		changed |= dest.setBillPayStartDate(src.getBillPayStartDate());
		changed |= dest.setFreqUnit(src.getFreqUnit());
		changed |= dest.setFreqNumber(src.getFreqNumber());
		changed |= dest.setNextBillPayDate(src.getNextBillPayDate());
		changed |= dest.setDoesAmountVary(src.isDoesAmountVary());
		changed |= dest.setStatus(src.getStatus());
		changed |= dest.setStage(src.getStage());
		changed |= dest.setCreatedBy(src.getCreatedBy());
		changed |= dest.setPaymentState(src.getPaymentState());
		changed |= dest.setBillDescription(src.getBillDescription());
		
		return changed;	
	}

	@Override
	protected void bindDto(MintDB.Statement st, AbstractDtoRef<BillReminderDto> ref,
			BillReminderDto dto) {

				// The index order mirrors fillFromCursor; both dates go through formatDateForDB so
				// that parseDateFromString can read them back.
				st.bindLong(0, dto.getId());
				st.bindString(1, dto.getStrId());
				st.bindLong (2, dto.getBillingMerchantId());
				st.bindString(3, dto.getBillingMerchantName());
				st.bindCurrency(4, dto.getBillAmount());
				st.bindString(5, MintFormatUtils.formatDateForDB(dto.getBillPayStartDate()));
				st.bindString(6, dto.getFreqUnit());
				st.bindLong(7, dto.getFreqNumber());
				st.bindString(8, MintFormatUtils.formatDateForDB(dto.getNextBillPayDate()));
				st.bindBoolean(9, dto.isDoesAmountVary());
				st.bindString(10, dto.getStatus());
				st.bindString(11, dto.getStage());
				st.bindString(12, dto.getCreatedBy());
				st.bindString(13, dto.getPaymentState());
				st.bindString(14, dto.getBillDescription());

	}	
}
