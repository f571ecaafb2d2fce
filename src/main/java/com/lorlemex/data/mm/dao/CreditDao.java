/*
 * Maps credit reports between server JSON, in-memory dtos and the local database through the
 * AbstractDao hooks. JSON arrives in fillFromJson, which sets report fields and builds one section
 * per aggregates entry. bindDto writes the report row and its sections, and fillFromCursor
 * rebuilds them through the CreditJoin query. Beside the stored reports, the singleton holds
 * credit-monitor state (next states, relation, challenge set, personal info) in memory only. It
 * also holds a static vendor list, shared by every instance, that getInstance fills from
 * CreditVendorDataCache when that cache is ready.
 */
package com.lorlemex.data.mm.dao;

import android.text.TextUtils;

import com.intuit.service.Log;
import com.lorlemex.data.db.CreditJoin;
import com.lorlemex.data.db.CreditReportSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.mm.dto.CreditSectionDto;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.service.rest.NextStates;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DB interface for credit report objects
 */
public class CreditDao extends AbstractDao<CreditReportDto>
{
	//////////////////////////////////////////////////
	// Static DAO accessor
	//////////////////////////////////////////////////

	public static CreditDao getInstance()
	{
		// Lookup and creation run under DAO_LOCK so two callers cannot both build and register an
		// instance; vendor data is loaded only for a newly created instance.
		synchronized(DAO_LOCK)
		{
			CreditDao dao = (CreditDao) getDao(CreditDao.class);
			if(dao == null)
			{
				dao = new CreditDao(MintPFMDBFactory.createInstance());
				daoList.add(dao);
				dao.setVendorData();
			}
			return dao;
		}
	}

	/**
	 * In unit-test mode the constructor registers the instance itself, so instances built directly
	 * with a test factory are also put in daoList.
	 */
	public CreditDao(MintDBFactory dbFactory)
	{
		super(dbFactory);

		if(App.getDelegate().isUnitTest())
		{
			daoList.add(this);
		}
	}

	/**
	 * The cm fields below are never bound in bindDto, so they live only as long as this instance;
	 * vendors is static and shared.
	 */
	private NextStates cmNextStates;
	private String cmRelation;
	private ChallengeSet cmChallengeSet;
	private Map<String, String> cmPersonalInfoMap;
	private static List <VendorDto> vendors;

	public static class ChallengeSet
	{
		private String quizId;
		private String transactionKey;
		/**
		 * Each key maps to an array of ChallengeObjects; the map is stored and returned as given.
		 */
		private Map<ChallengeObject, ChallengeObject[]> challengeMap;


		public ChallengeSet()
		{
		}


		public String getQuizId()
		{
			return quizId;
		}


		public void setQuizId(String quizId)
		{
			this.quizId = quizId;
		}


		public String getTransactionKey()
		{
			return transactionKey;
		}


		public void setTransactionKey(String transactionKey)
		{
			this.transactionKey = transactionKey;
		}


		public Map<ChallengeObject, ChallengeObject[]>  getChallengeMap()
		{
			return challengeMap;
		}


		public void setChallengeMap(Map<ChallengeObject, ChallengeObject[]> challengeMap)
		{
			this.challengeMap = challengeMap;
		}
	}

	public static class ChallengeObject
	{
		private long id;
		private String text;
		/**
		 * Defaults to false until setCorrectAnswer is called.
		 */
		private boolean correctAnswer = false;

		public ChallengeObject()
		{
		}

		public long getId()
		{
			return id;
		}


		public void setId(long id)
		{
			this.id = id;
		}


		public String getText()
		{
			return text;
		}


		public void setText(String text)
		{
			this.text = text;
		}

		public boolean isCorrectAnswer()
		{
			return correctAnswer;
		}

		public void setCorrectAnswer(boolean correctAnswer)
		{
			this.correctAnswer = correctAnswer;
		}
	}

	@Override
	protected Schema getInsertSchema()
	{
		return CreditReportSchema.getInstance();
	}

	@Override
	protected Schema getQuerySchema()
	{
		return CreditJoin.getInstance();
	}


	/**
	 * Fixed positions are read: 0-3 year, 5-6 month, 8-9 day, giving year*10000 + month*100 + day.
	 * A shorter string throws StringIndexOutOfBoundsException and a non-digit throws
	 * NumberFormatException.
	 */
	private static long parseRefreshDate(String date)
	{
		// parse date in the form "YYYY-MM-DD" as long (YYYYMMDD)
		return Integer.parseInt(date.substring(0, 4)) * 10000L +
			Integer.parseInt(date.substring(5, 7)) * 100L +
			Integer.parseInt(date.substring(8, 10));
	}


	/**
	 * The id packs the vendor above the date: vendor 3 gives 3*100000000 plus the eight-digit
	 * YYYYMMDD value. The date part stays below 100000000, so it never reaches the vendor digits.
	 * A report without refreshDate gets -1.
	 */
	@Override
	public long getDtoIdFromJson(JSONObject jo)
		throws JSONException
	{
		final int vendor = jo.getJSONObject("creditScoreProviderRef").getInt("id");
		if(!jo.has("refreshDate"))
		{
			return -1L;
		}
		return vendor * 100000000L + parseRefreshDate(jo.getString("refreshDate"));
	}

	@Override
	public CreditReportDto createDto()
	{
		return new CreditReportDto();
	}

	@Override
	protected CreditReportDto fillFromCursor(MintCursor c)
	{
		// Column 0 is the report id; the other scalar columns are read through CreditJoin's index
		// constants, and the score is decoded with getEncodedInt.
		final long creditId = c.getLong(0);
		final CreditReportDto dto = new CreditReportDto();
		dto.setId(creditId);
		dto.setVendorId(c.getInt(CreditJoin.idxVendor));
		dto.setRefreshDate(c.getLong(CreditJoin.idxRefreshDate));
		dto.setNextRefreshDate(c.getLong(CreditJoin.idxNextRefreshDate));
		dto.setScore(c.getEncodedInt(CreditJoin.idxScore));
		dto.setBandId(c.getInt(CreditJoin.idxBandId));

		final CreditJoin join = CreditJoin.getInstance();
		final String where = join.getIdColumn()[0] + "=" + creditId;
		// A second query over the same join, filtered to this report id, yields one row per
		// section property: column 1 is the section type, 2 the property name, 3 its value.
		final MintCursor sectionCursor = getDB().query(join, where);

		if(sectionCursor != null)
		{
			while(sectionCursor.moveToNext())
			{
				try
				{
					final int type = sectionCursor.getInt(1);

					// get/create the section, and set the property
					CreditSectionDto sec = dto.getSection(type);
					if(sec == null)
					{
						// Sections are created lazily, so several rows of one type fill the same
						// section object.
						sec = CreditSectionDto.createDto(creditId, type);
						dto.setSection(sec);
					}

					sec.setProperty(sectionCursor.getString(2), sectionCursor.getString(3));
				}
				catch(Exception exc)
				{
					// A failing row is logged and skipped, so one bad property does not stop the
					// rest of the report from loading.
					Log.w("com.lorlemex.data", "Unable to load credit section from DB", exc);
				}
			}
			sectionCursor.close();
		}

		return dto;
	}

	@Override
	protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<CreditReportDto> ref, CreditReportDto dto)
	{
		// Indexes 0 to 5 follow the insert schema column order; the score is stored encoded,
		// matching getEncodedInt in fillFromCursor.
		stmt.bindLong(0, dto.getId());
		stmt.bindLong(1, dto.getVendorId());
		stmt.bindLong(2, dto.getRefreshDate());
		stmt.bindLong(3, dto.getNextRefreshDate());
		stmt.bindEncodedLong(4, dto.getScore());
		stmt.bindLong(5, dto.getBandId());

		// write sections to the DB
		dto.saveSections();
	}

	@Override
	protected boolean fillFromJson(CreditReportDto dto, JSONObject jo)
		throws JSONException
	{
		final long id = dto.getId();
		// Every setter returns whether the value changed, and any change sets dirty. getJSONObject
		// and getInt throw JSONException when the key is missing.
		boolean dirty = dto.setVendorId(jo.getJSONObject("creditScoreProviderRef").getInt("id"));

		if(dto.setScore(jo.getInt("creditScore")))
		{
			dirty = true;
		}

		if(dto.setBandId(jo.getString("bandReference")))
		{
			dirty = true;
		}

		// the dates come as string YYYY-MM-DD, need to turn this into a long
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// Dates are parsed as midnight in the America/Los_Angeles zone and stored as epoch
		// milliseconds, unlike the YYYYMMDD number used in the id.
		fmt.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
		try
		{
			if(dto.setRefreshDate(fmt.parse(jo.getString("refreshDate")).getTime()))
			{
				dirty = true;
			}

			if(dto.setNextRefreshDate(fmt.parse(jo.getString("nextRefreshDate")).getTime()))
			{
				dirty = true;
			}
		}
		catch(ParseException ex)
		{
			// On a parse failure both dates may keep their old values, and the method goes on to
			// the sections.
			Log.w("com.lorlemex.data", "Date parse exception in age of credit CreditSectionDto");
		}

		// aggregates is required and throws when absent; each section entry inside it is optional.
		final JSONObject aggregates = jo.getJSONObject("aggregates");
		final int sectionCount = CreditSectionDto.getNumSections();

		for(int i = 0; i < sectionCount; ++i)
		{
			// read aggregates object that corresponds to this section
			final JSONObject secJo = aggregates.optJSONObject(CreditSectionDto.getSectionJsonName(i));
			// A section with no aggregate entry is left untouched, not removed.
			if(secJo != null)
			{
				// get the section for this aggregate
				CreditSectionDto section = dto.getSection(i);
				if(section == null)
				{
					section = CreditSectionDto.createDto(id, i);
					dto.setSection(section);
					dirty = true;
				}

				// update section data
				if(section.fillFromJson(secJo))
				{
					dirty = true;
				}
			}
		}

		return dirty;
	}

	@Override
	protected boolean copyDto(CreditReportDto src, CreditReportDto dst)
	{
		// Uses |= rather than ||, so every setter runs even after an earlier one has reported a
		// change.
		boolean dirty = dst.setVendorId(src.getVendorId());
		dirty |= dst.setRefreshDate(src.getRefreshDate());
		dirty |= dst.setNextRefreshDate(src.getNextRefreshDate());
		dirty |= dst.setScore(src.getScore());
		dirty |= dst.setBandId(src.getBandId());
		dirty |= dst.copySectionsFrom(src);
		return dirty;
	}

	//////////////////////////////////////////////////
	// DAO methods
	//////////////////////////////////////////////////

	/**
	 * @return the most recent credit report
	 */
	public CreditReportDto getLatestReport()
	{
		// Sorts by CreditReportDto's natural order and takes the first element; returns null when
		// no report is stored.
		final List<CreditReportDto> list = getAllDtos();
		if(list.size() > 0)
		{
			Collections.sort(list);
			return list.get(0);
		}
		return null;
	}

	/**
	 * @return the report before the most recent one
	 */
	public CreditReportDto getPrevReport()
	{
		// Needs at least two reports; returns the second element in the same order used by
		// getLatestReport.
		final List<CreditReportDto> list = getAllDtos();
		if(list.size() > 1)
		{
			Collections.sort(list);
			return list.get(1);
		}
		return null;
	}

	public NextStates getCMNextStates()
	{
		return this.cmNextStates;
	}

	public void setCMNextStates(NextStates nextStates)
	{
		this.cmNextStates = nextStates;
	}

	public String getCMRelation()
	{
		return cmRelation;
	}

	public Map<String, String> getCmPersonalInfoMap()
	{
		return cmPersonalInfoMap;
	}

	public void setCmPersonalInfoMap(Map<String, String> cmPersonalInfoMap)
	{
		this.cmPersonalInfoMap = cmPersonalInfoMap;
	}

	public void setCMRelation(String cmRelation)
	{
		this. cmRelation = cmRelation;
	}

	public ChallengeSet getCMChallengeSet()
	{
		return cmChallengeSet;
	}

	public void setCMChallengeSet(ChallengeSet challengeSet)
	{
		this.cmChallengeSet = challengeSet;
	}
	public void setVendorDtos(List<VendorDto> vendorList)
	{
		vendors = vendorList;
	}

	/**
	 * Linear scan with no early exit, so if ids repeat, the last match wins. Returns null when the
	 * list is unset or no id matches.
	 */
	public VendorDto getVendorDto(int id)
	{
		VendorDto vendorDto = null;
		if(vendors != null)
		{
			for (VendorDto v : vendors)
			{
				if(v.getId() == id)
				{
					vendorDto = v;
				}
			}
		}
		return vendorDto;
	}

	private VendorDto getVendorDtoByIndex(int index)
	{
		// Returns null for a negative index, an index past the end, or an unset list.
		return vendors != null && index>=0 && vendors.size() > index ? vendors.get(index) : null;
	}

	public List<VendorDto> getAllVendors()
	{
		return vendors;
	}

	public static boolean isCreditScoreEnabled()
	{
		return MintSharedPreferences.getCreditMonitorSupported() && MintSharedPreferences.getCreditMonitorInvited();
	}

	public static boolean shouldCreditScoreBeShown()
	{
		CreditMonitorService.CreditMonitorStatus creditMonitorStatus;
		String status = MintSharedPreferences.getCreditMonitorStatus();

		// A missing or empty stored status counts as USER_NOT_REGISTERED, so creditMonitorStatus
		// is never null before the final check.
		if (TextUtils.isEmpty(status))
		{
			creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.USER_NOT_REGISTERED;
		}
		else
		{
			creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(status);
		}

		// Requires the feature to be both supported and invited, and then either registration open
		// or registration already complete.
		return isCreditScoreEnabled() && (MintSharedPreferences.getCreditMonitorRegistrationEnabled() || creditMonitorStatus.isRegistrationComplete());
	}

	public boolean isSupportTuMigration()
	{
		return App.getDelegate().supports(64);
	}

	public VendorDto getRelevantVendor()
	{
		// When the delegate supports flag 64, the first vendor in list order is used; otherwise
		// the vendor is looked up by id 2.
		if(isSupportTuMigration()) {
			return getVendorDtoByIndex(0);
		}
		else
		{
			return getVendorDto(2);
		}
	}

	private void setVendorData()
	{
		// Runs only when the cache is ready and no list has been set yet, so an existing static
		// vendor list is never overwritten.
		if(CreditVendorDataCache.isCreditVendorCacheReady() && getAllVendors() == null)
		{
			setVendorDtos(CreditVendorDataCache.getVendorDtos());
		}
	}

	@Override
	protected String getUserDataKey()
	{
		return "creditReportList";
	}
}
