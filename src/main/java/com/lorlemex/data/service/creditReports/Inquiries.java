/*
 * Credit inquiry response: the "inquiry" JSON key maps to a list of Inquiry records, each with an
 * id, inquirer name, amount, description, kind of business and a date string. Inquiry turns the
 * date string into a Date using a fixed pattern and formats that Date for display.
 */
package com.lorlemex.data.service.creditReports;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Inquiries
{
	/**
	 * Binds the field to the JSON key "inquiry" explicitly, so renaming the field does not change
	 * the key that is read.
	 */
	@SerializedName("inquiry")
    private List<Inquiry> inquiry;
    public Inquiries() {
        super();
    }

    public List<Inquiry> getInquiry() {
        return inquiry;
    }
    
    public static class Inquiry {

        private long id;
        private String inquirerName;
        private String inquiryDate;
        private KindOfBusiness kindOfBusiness;
        private long inquiryAmount;
        private String description;

        public Inquiry() {
            super();
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getInquirerName() {
            return inquirerName;
        }

        public void setInquirerName(String inquirerName) {
            this.inquirerName = inquirerName;
        }

        public String getInquiryDate() {
            return inquiryDate;
        }
        
        /**
         * Parses the pattern yyyy-MM-dd'T'HH:mm:ss in the default time zone; on a ParseException
         * it prints the stack trace and returns the current time, so a malformed date appears as
         * now instead of failing.
         */
        public Date getRawDate() {
            // A fresh formatter is built on each call because SimpleDateFormat keeps mutable state
            // and cannot be shared safely across threads.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            
            Date date = new Date();
            
            try
            {
            	 date = formatter.parse(inquiryDate);
            }
            catch (ParseException e)
            {
            	e.printStackTrace();
            }

            return date;
        }
        
        /**
         * Formats as abbreviated month, day and four-digit year, with the month name from the
         * default locale; because of getRawDate's fallback, a malformed date string shows today's
         * date.
         */
        public String getFormattedDate() {
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");

            return formatter.format(getRawDate());
        }

        public void setInquiryDate(String inquiryDate) {
            this.inquiryDate = inquiryDate;
        }

        public KindOfBusiness getKindOfBusiness() {
            return kindOfBusiness;
        }

        public void setKindOfBusiness(KindOfBusiness kindOfBusiness) {
            this.kindOfBusiness = kindOfBusiness;
        }

        public long getInquiryAmount() {
            return inquiryAmount;
        }

        public void setInquiryAmount(long inquiryAmount) {
            this.inquiryAmount = inquiryAmount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


    }

}
