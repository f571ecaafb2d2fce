/*
 * Builds the fixed list of security questions offered at sign-up; nothing is read or parsed from
 * outside. Each entry pairs a hard-coded English question with that question's text, looked up
 * through the Context from the app's string resources.
 */
package com.intuit.spc.authorization.parser;

import android.content.Context;

import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.dto.SecurityQuestionMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to return the list of Security question meta data
 */
public class SecurityQuestionMetaDataParser {

    /**
     * Used only by parseJson to look up string resources, so it must be non-null before that call.
     */
    private Context context;

    public SecurityQuestionMetaDataParser(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new ArrayList of eleven entries in a fixed order, so a caller may
     * reorder or trim its copy without changing later results.
     */
    public List<SecurityQuestionMetaData> parseJson() {
        List<SecurityQuestionMetaData> securityQuestionsList = new ArrayList<>();
        // The first argument never changes, while the second is looked up again on every call, so
        // it follows the Context's current resource configuration, such as its locale.
        securityQuestionsList.add(new SecurityQuestionMetaData("What is the name of your best friend from childhood?", context.getString(R.string.sign_up_question_childhood_bestfriend)));
        securityQuestionsList.add(new SecurityQuestionMetaData("Who was your childhood hero?", context.getString(R.string.sign_up_question_childhood_hero)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What is your favorite vacation spot?", context.getString(R.string.sign_up_question_vacation_spot)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What is the name of your favorite musician?", context.getString(R.string.sign_up_question_musician)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What was your first teacher's last name?", context.getString(R.string.sign_up_question_first_teachers_lastname)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What was the name of your first boss?", context.getString(R.string.sign_up_question_first_boss)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What was the name of your first pet?", context.getString(R.string.sign_up_question_first_pet)));
        securityQuestionsList.add(new SecurityQuestionMetaData("Where did you spend your childhood summers?", context.getString(R.string.sign_up_question_childhood_summer_spot)));
        securityQuestionsList.add(new SecurityQuestionMetaData("Who is your all-time favorite movie character?", context.getString(R.string.sign_up_question_movie_character)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What was the name of your first boyfriend/girlfriend?", context.getString(R.string.sign_up_question_first_friend)));
        securityQuestionsList.add(new SecurityQuestionMetaData("What is the name of your all-time favorite book?", context.getString(R.string.sign_up_question_book)));
        return securityQuestionsList;
    }
}
